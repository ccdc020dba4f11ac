package com.novell.beans.NWIDirUsrGrp;

/**
 * Attribute names used by this package. NWUser and NWPostalAddress spell the same names as
 * literals instead of using these constants, so renaming one here changes nothing there; both
 * places must be kept in step. city maps to physicalDeliveryOfficeName. userPassword and
 * equivalentToMe are the names written directly by the password and group code in NWUser.
 */
public class NWUserSchema {

  /**
   *Attribute to store description of an User.
   */
    public static final String description = "description";
   /**
   *Attribute for storing the user's fax number
   */
   public static final String faxNumber = "facsimileTelephoneNumber";

   /**
   *Used for representing  first name of an User.
   */
   public static final String givenName = "givenName";

   /**
   *Attribute for the User's initials
   */
	public static final String initials = "initials";

  /**
   *Used for representing email address of an User.
   */
	public static final String emailAddress = "mail";

  /**
   *Used for representing  department of an User.
   */
    public static final String department = "ou";

  /**
   *Used for representing  location of an User.
   */
	public static final String location = "l";

  /**
   *Used for representing  last name of an User.
   */
    public static final String surname = "sn";

  /**
   *Used for representing  phone number of an User.
   */
    public static final String phoneNumber = "telephoneNumber";

  /**
   *Used for representing title (or Job title) of an User.
   */
  public static final String titles = "title";

  /**
   *Used for representing the user's full name
   */
   public static final String fullName = "fullName";

  /**
   *Used for representing the objects to which a user belongs
   */
   public static final String groupMembership = "groupMembership";
  /**
   *Used for representing the objects to which a user equals in security (rights and permissions)
   */
   public static final String securityEquals = "securityEquals";


  /**
   *Used for representing the street address of the user
   */
   public static final String street = "street";

  /**
   *Used for representing the post office box of the user
   */
   public static final String postOfficeBox = "postOfficeBox";

  /**
   *Used for representing the city that the user lives in.
   */
   public static final String city = "physicalDeliveryOfficeName";

  /**
   *Used for representing the state that the user lives in
   */
   public static final String state = "st";

  /**
   *Used for representing the postal code of the user
   */
   public static final String postalCode = "postalCode";

  /**
   *Used for representing the user's Password
   */
   public static final String userPassword = "userPassword";

  /**
   *Used for representing the object equal to me
   */
   public static final String equivalentToMe = "equivalentToMe";

}
