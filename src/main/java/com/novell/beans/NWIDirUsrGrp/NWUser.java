package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *NWUser class is used to perform all the management tasks on an existing user 
 *in eDirectory. This is used to do operations on eDirectory properties
 * of a User.
 *
 **/

public class NWUser extends NWObjUtil{

	private String 			m_fullName				= ""; 
	private String 			m_shortName				= "";
	private NWIDirUsrGrp 	m_usrgrpBean 	  		= null;
	
	private String[] 		m_firstName 			= null;
	private String 			m_initials 				= "";
	private String			m_lastName				= "";

	private String			m_userFullName			= "";
	private String[] 		m_description 			= null;
	private String[] 		m_title 				= null;
	private String[] 		m_department 			= null;
	private String[] 		m_location 				= null;
	private String[] 		m_phoneNumber 			= null;
	private String[] 		m_faxNumber 			= null;
	private String[] 		m_emailAddress 			= null;
	private String[] 		m_userFields 			= null;
	private NWNetworkNames	m_netnames    			= null;
	static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;
      
	/**
	* Constructor - NWUser.<br>
	* Creates an NWUser object with the specified full name.<br>
	* @param		fullName full name of user
	* @return		returns an NWUser object.
	*/
	public NWUser(String fullName) throws NWBeanException
	{
		// Only null and "" are rejected here. A malformed name is left for ResourceComponents to
		// reject.
		if((fullName == null)||("".equalsIgnoreCase(fullName))){
		  throw new NWBeanException(msgFil.getString("NULL_FULLNAME"));}
	
		//Parsed only so that a malformed full name is rejected.
		ResourceComponents comp = new ResourceComponents(fullName);
		m_fullName = fullName;
		// This is the attribute list that refresh() reads in one search. A getter for an attribute
		// not listed here still works, but each cache miss costs its own directory read through
		// getFieldValue.
		m_userFields = new String[]{
			"description", "facsimileTelephoneNumber",
			"givenName", "initials", "mail",
            "ou", "l", "sn",
            "telephoneNumber", "title", "fullName",
            "groupMembership", "securityEquals",
			"street", "postOfficeBox", "physicalDeliveryOfficeName",
			"st", "postalCode"};          
	}
   
   /**
    * This function returns a String, full name of the user object.
    * @return String   full name of User object  
    */
   public String getFullName(){
      return m_fullName;}
    
   /**
    * This function returns a String, short name of the user object.<br>
    * Short name of an object refers to simple name of an object without
    * the container information.<br>
    * Ex: for the object with the DN 
    * "cn=ABC,o=org", short name refers "ABC".
    * @return String   Short name of an User object.
    */
   public String getShortName()throws NWFullNameException{ 
      ResourceComponents comp = new ResourceComponents(m_fullName);
      //get the searchbase from fullname
      String temp = comp.getSearchBaseFromFullName(comp.getFullName());
      //No need to check for exception, as one will be raised by previous step
      //get the first token before ",", without its attribute type. This will be treated as shortname
      StringTokenizer str = new StringTokenizer(temp,",");
       // nextToken throws NoSuchElementException when the search base is empty or holds only
       // commas. That exception is not an NWFullNameException.
       m_shortName = str.nextToken();
       m_shortName = m_shortName.substring(m_shortName.indexOf('=') + 1);
      return m_shortName;
   }

// Generic Methods for updating 

   /**
    * This function sets value to an attribute of an user object.
    * This may be used for setting non-existing attributes or
    * attributes that do not have methods to set. If the attribute
    * is multi valued then all the values must be set at once using this
    * method. This will not update in the directory until update method 
    * is invoked
    * @param	attributename String, attribute name of the attribute which is to be set.
    * @param	values Object, values to be set to the given attribute name.
    * @exception NWBeanException Thrown if no value is set to the attribute.
    */
   public void setFieldValue(String attrname, Object Values) throws NWBeanException
   {
		super.setFieldValue(attrname, Values);
   }

/**
    * This function returns an object of values specified to an attribute of an user object.
    * This may be used for getting non-existing attributes or
    * attributes that do not have methods to get. This will not update in 
	* the directory until update method is invoked
    * @param	attributename String, attribute name of the attribute which is to return.
    * @return	Object of values of a requested attribute name
    * @exception NWBeanException Thrown if reading of values fails.
    */
	public Object getFieldValue(String attrname) throws NWBeanException
	{
		// A null from the cache means the attribute was never read or has no value. Either case
		// triggers a fresh read.
		Object values = super.getFieldValue(attrname);
		if(values!=null)	//found in cache
			return values;
		else				//reading from Directory
		{
			// Base scope with an inetOrgPerson filter reads only this entry, and only if it has
			// that object class. Otherwise nothing is cached and null comes back.
			int scope = NWSearchScope.ugSearchBase;
			String _searchFilter = "(objectClass=inetOrgPerson)";
			String[] _attr= new String[1];
			_attr[0] = attrname;
			ResourceComponents comp = new ResourceComponents(m_fullName);
			// get the search base from fullname
			String searchbase = comp.getSearchBaseFromFullName(comp.getFullName());
			super.refresh(searchbase,scope,_searchFilter,_attr);
			// A second null after the read means the entry has no value. Callers treat null as
			// absent.
			return super.getFieldValue(attrname);
		}
	}

   //Getter and Setter methods for user attributes

   /**
    * This function returns a String array, given name values of an User.
    * @return String[]  given names of an User
    * @exception NWBeanException Thrown if reading of values fails.
    */
   public String[] getFirstName()throws NWBeanException{
		// Returns null, not an empty array, when no value exists. The other array getters behave
		// the same way.
		String []Values=(String[])getFieldValue("givenName");
		if (Values!= null)
			m_firstName=Values;
		else
			m_firstName=null;
      return m_firstName;}

	/**
	 * This function sets an array of strings to given name values of an User.
	 * This will not update in the directory until update method is invoked.
	 * @param		names given names to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setFirstName(String[] names)throws NWBeanException{
	   	// The array is passed on as given. Null or empty handling is left to
	   	// NWObjUtil.setFieldValue.
	   	setFieldValue("givenName", names);
		return;
	}

   /**
    * This function returns a String, last name values of an User.
    * @return String		last name of an User
    * @exception NWBeanException Thrown if reading of values fails.
    */
   public String getLastName()throws NWBeanException{
   		// Only the first value of a multi-valued attribute is returned, and an absent attribute
   		// gives "". getInitials and getUserFullName follow the same pattern.
   		String []Values=(String[])getFieldValue("sn");
		if (Values!= null)
			m_lastName=Values[0];
		else
			m_lastName="";
    	return m_lastName;}

	/**
	 * This function sets a string to user's last name value of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		name last name to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setLastName(String name)throws NWBeanException{
		String[] Values=new String[1];
		// Unlike initials and fullName, an empty last name is rejected instead of clearing the
		// attribute.
		if((name==null) || ("".equalsIgnoreCase(name)))
			throw new NWBeanException(msgFil.getString("LASTNAME_NULL"));
		else
		{
			Values[0]=name;
	    	setFieldValue("sn", Values);
		}
		return;
	}

	/**
	* This function returns a String, initials values of an User.
	* @return		initials of an User
	* @exception	NWBeanException Thrown if reading of values fails.
    */
   public String getInitials()throws NWBeanException{
   		String []Values=(String[])getFieldValue("initials");
		if (Values!= null)
			m_initials=Values[0];
		else
			m_initials="";
    	return m_initials;}

	/**
	 * This function sets a string to initials value of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		name initials to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setInitials(String name)throws NWBeanException{
		String[] Values=new String[1];
		// Null or "" clears initials with a zero-length array rather than storing an empty value.
		if((name==null) || ("".equalsIgnoreCase(name)))
			setFieldValue("initials",new String[0]);
		else
		{
			Values[0]=name;
	    	setFieldValue("initials", Values);
		}
		return;
	}

	/**
	 * This function returns a String, full name value of an User.
	 * @return		fullname of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
    */
   public String getUserFullName()throws NWBeanException{
   		String []Values=(String[])getFieldValue("fullName");
		if (Values!= null)
			m_userFullName=Values[0];
		else
			m_userFullName="";
    	return m_userFullName;}

	/**
	 * This function sets a string to full name value of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		name full name to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setUserFullName(String name)throws NWBeanException{
		String[] Values=new String[1];
		if((name==null) || ("".equalsIgnoreCase(name)))
			setFieldValue("fullName",new String[0]);
		else
		{
			Values[0]=name;
	    	setFieldValue("fullName", Values);
		}
		return;
	}

   /**
    * This function returns a String array, descriptions of an User.
    * @return String[]  descriptions of an User
    * @exception NWBeanException Thrown if reading of values fails.
    */
   public String[] getDescription()throws NWBeanException{
   		String []Values=(String[])getFieldValue("description");
		if (Values!= null)
			m_description=Values;
		else
			m_description=null;
      return m_description;}

	/**
	 * This function sets an array of strings to descriptions of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		description descriptions to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setDescription(String[] description)throws NWBeanException{
	    	setFieldValue("description", description);
		return;
	}
    
   /**
    * This function returns an array of strings, titles (or job titles) of an User.
    * @return String[]  Titles of an User
    * @exception NWBeanException Thrown if reading of values fails.
    */
   public String[] getTitle()throws NWBeanException{
	   	String []Values=(String[])getFieldValue("title");
		if (Values!= null)
			m_title=Values;
		else
			m_title=null;
      return m_title;}

	/**
	 * This function sets anarray of strings to Titles (or job titles) of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		title Titles (or job titles) to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setTitle(String[] title)throws NWBeanException{
	    	setFieldValue("title", title);
		return;
	}

	/**
	 * This function returns a String array, departments of an User.
	 * @return		departments of an User
	 * @exception NWBeanException Thrown if reading of values fails.
	 */
	public String[] getDepartment()throws NWBeanException{
   		String []Values=(String[])getFieldValue("ou");
		if (Values!= null)
			m_department=Values;
		else
			m_department=null;
      return m_department;}

	/**
	 * This function sets an array of strings to departments of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		department Departments to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setDepartment(String[] department)throws NWBeanException{
	    	setFieldValue("ou", department);
		return;
	}

	/**
	 * This function returns a String array, location values of an User.
	 * @return		location of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
    */
   public String[] getLocation()throws NWBeanException{
		String []Values=(String[])getFieldValue("l");
		if (Values!= null)
			m_location=Values;
		else
			m_location=null;
      return m_location;}

	/**
	 * This function sets an array of strings to location of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		location Locations to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setLocation(String[] location)throws NWBeanException
	{
   		setFieldValue("l", location);
   		return;
	}

	/**
	* This function returns a String array, phone numbers of an User.
	* @return	Phone numbers of an User
	* @exception	NWBeanException Thrown if reading of values fails.
    */
   public String[] getPhoneNumber()throws NWBeanException{
   		String []Values=(String[])getFieldValue("telephoneNumber");
		if (Values!= null)
			m_phoneNumber=Values;
		else
			m_phoneNumber=null;
      return m_phoneNumber;}

	/**
	 * This function sets an array of strings to phone numbers of an User.
	 * This will not update in the directory until update method is invoked.
	 * @param		phone Phone numbers to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute.
	 */
	public void setPhoneNumber(String[] phone)throws NWBeanException{
	    	setFieldValue("telephoneNumber", phone);
		return;
	}

	/**
	 * This function returns a String array, fax numbers of an User.
	 * @return		Fax numbers of an User
	 * @exception NWBeanException Thrown if reading of values fails.
	 */
	public String[] getFaxNumber()throws NWBeanException{
   		String []Values=(String[])getFieldValue("facsimileTelephoneNumber");
		if (Values!= null)
			m_faxNumber=Values;
		else
			m_faxNumber=null;
      return m_faxNumber;}

	/**
	 * This function sets an array of strings to fax numbers of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		faxNumber Fax number to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setFaxNumber(String[] faxNumber)throws NWBeanException{
		setFieldValue("facsimileTelephoneNumber", faxNumber);   
		return;
	}

	/**
	 * This function returns a String array, Email addresses of an User.
	 * @return		array of Email addresses of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
	 */
	public String[] getEmailAddress()throws NWBeanException{
   		String []Values=(String[])getFieldValue("mail");
		if (Values!= null)
			m_emailAddress=Values;
		else
			m_emailAddress=null;
    	return m_emailAddress;}

	/**
	 * This function sets an array of strings to email address an User.

	 * This will not update in the directory until update method is invoked
	 * @param		emailAddress Email addresses to set to an User
	 * @exception	NWBeanException is thrown if the user tries to set or delete required attribute
	 */
	public void setEmailAddress(String[] emailAddress)throws NWBeanException{
	    	setFieldValue("mail", emailAddress);
		return;
	}

	/**
	 * This function returns NWNetworkNames object which consist group memberships
	 * of an User.This returned object can be updated and on calling update 
	 * operation on the User object will update the groups in the userobject.
	 * @return		array of group memberships of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
	 */
	public NWNetworkNames getGroupMembership() throws NWBeanException
	{
		// Each call builds a new NWNetworkNames and replaces m_netnames. Only the add and remove
		// lists of the most recently returned object are sent by update(); changes on earlier
		// objects are dropped.
		String[] Values = (String[])getFieldValue("groupMembership");
		if(Values!=null)
			m_netnames = new NWNetworkNames(this,"groupMembership",Values);
		else
			m_netnames = new NWNetworkNames(this,"groupMembership");
		return m_netnames;
	}

	/**
	 * This function returns NWNetworkNames object which consist Security equal"s of an User.
	 * This returned object can be updated and on calling update operation on the User 
	 * object will update the groups in the userobject.
	 * @return		array of Security equal of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
	 */
	public NWNetworkNames getSecurityEquals() throws NWBeanException
	{
		// The result is not stored in m_netnames, so updateGroupmems never sees changes made to
		// it.
		String[] Values = (String[])getFieldValue("securityEquals");
		NWNetworkNames _netnames = null;
		if(Values!=null)
			_netnames = new NWNetworkNames(this,"securityEquals",Values);
		else
			_netnames = new NWNetworkNames(this,"securityEquals");
		return _netnames;
	}

	/**
	 * This function returns NWPostalAddress object which consist Postal Address
	 * of an User.This returned object can be updated and on calling update 
	 * operation on the User object will update the Postal Address in the userobject.
	 * @return		Postal Address of an User
	 * @exception	NWBeanException Thrown if reading of values fails.
	 */

	public NWPostalAddress getPostalAddress()throws NWBeanException
	{
		String Street = "";
		String POBox = "";
		String City = "";
		String State = "";
		String Zipcode = "";
		String []Values = null;
		// Each of the five attributes may cost a separate directory read on a cache miss. Only the
		// first value is kept, and a missing attribute becomes "".
		Values=(String[])getFieldValue("street");
		if (Values!= null)  	Street = Values[0];
		Values=(String[])getFieldValue("postOfficeBox");
		if (Values!= null) 		POBox = Values[0];
		Values=(String[])getFieldValue("physicalDeliveryOfficeName");
		if (Values!= null) 		City = Values[0];
		Values=(String[])getFieldValue("st");
		if (Values!= null) 		State = Values[0];
		Values=(String[])getFieldValue("postalCode");
		if (Values!= null) 		Zipcode = Values[0];
		NWPostalAddress _postaladdress = new NWPostalAddress(this,Street,POBox,City,State,Zipcode);
		return _postaladdress;
		
	}
	/**
	 * Package-level pass-throughs that let other classes in this package reach the change tracking
	 * of NWObjUtil.
	 */
	void makeChangedFieldsZero()
	{
		super.makeChangedFieldsZero();
		return;
	}
	boolean hasChanged(String attributename)
	{
		return super.hasChanged(attributename);
	}
	
	 /**
	 *	Intended for use only between the classes of the
	 *	NWIDirUsrGrp package to set the parent (enclosing bean object)
	 *	for this object to propagate events with the correct source to 
	 *	listeners.
	 */
	void setBeanObject(NWIDirUsrGrp bean)
	{
		m_usrgrpBean = bean;
		// Kept here as well because update(), updateGroupmems and both password methods use
		// m_usrgrpBean for the connection and for events.
		super.setBeanObject(bean);
		return; 
	}
	/**
	 * Returns a hashtable containing all the attribute values read from 
	 * eDirectory as Strings. Every attribute name(String) is a key
	 * while the corresponding attribute values are stored in a String[].
	 * <BR><B>IMPORTANT:</B> The hashtable will contain only those attributes 
	 * whose values were read from the directory while refreshing. So if
	 * refresh() is not called or called and fails due to communication
	 * error then this can return an empty hashtable(even after an entry is 
	 * added). 
	 * @return Hashtable containing all the attributes whose values are 
	 * read and their values as Strings in eDirectory.
	 */
	Hashtable getEntryFields()
	{
		return super.getEntryFields();
	}

	 /**
	 * Updates the changes made to the NWuser object by sending corresponding 
	 * modifications to eDirectory.<BR>
	 * <b>IMPORTANT:</b>
	 * <ul>
	 * <li> Refreshes the data after updating. Also, if the getBeanChangedListener
	 * event was used and listeners were added then appropriate events are posted.
	 * </ul>
	 */
	 public void update() throws NWBeanException,NWLDAPException
	  {

			 // Entry attributes are written first, then group entries, then the event is posted.
			 // If the group step throws, the attribute changes are already written and no event is
			 // posted. m_usrgrpBean must have been set through setBeanObject first.
			 ResourceComponents comp = new ResourceComponents(getFullName());
	    super.update(comp.getFullName());
		 //Update group memberships
		 updateGroupmems();
		 m_usrgrpBean.onUserModification(new NWIDirUserEvent(m_usrgrpBean,this));
		 return;
	  }
  /**
   * This function adds value to an attribute of an user object.
   * This may be used for adding non-existing attributes or
   * attributes that do not have methods to set. This will not update 
   * in the directory until update method is invoked
   * @param  attributename String, attribute name of the attribute which is to be set.
   * @param  values Object, values to be set to the given attribute name.
   * @exception NWBeanException Thrown if no value is set to the attribute.
   */
   public void addFieldValue(String attrname, Object Values) throws NWBeanException
   {
		super.addFieldValue(attrname,Values);
   }
   /**
   * This function removes value to an attribute of an user object.
   * This may be used for removing non-existing attributes or
   * attributes that do not have methods to remove. This will not 
   * update in the directory until update method is invoked
   * @param  attributename String, attribute name of the attribute which is to be removed.
   * @param  values Object, values to be removed to the given attribute name.
   * @exception NWBeanException Thrown if no value is set to the attribute.
   */
  public void removeFieldValue(String attrname, Object Values) throws NWBeanException
	{
			super.removeFieldValue(attrname,Values);
   }
  /**
   * Updates the changes made to the NWuser object by reading the user values from
   * eDirectory.
   */
   public void refresh()throws NWBeanException
   {
	   	// Reads every attribute in m_userFields from this single entry, using the same base scope
	   	// and filter as getFieldValue.
	   	int scope = NWSearchScope.ugSearchBase;
		String _searchFilter = "(objectClass=inetOrgPerson)";
		ResourceComponents comp = new ResourceComponents(m_fullName);
		// get the search base from fullname
		String searchbase = comp.getSearchBaseFromFullName(comp.getFullName());
		super.refresh(searchbase,scope,_searchFilter,m_userFields);
   }

   /**
	 * Updates the changed group memberships to the User object. 
	 * This function is internally used by the <b>update</b> function.
	 * @exception	NWBeanException If bean information is not sufficient to update.
	 * @exception	NWLDAPException Thrown if updating group membership of an User fails.
	 */
	 void updateGroupmems() throws NWBeanException,NWLDAPException
	{
		LDAPModification modify = null;
		LDAPModification[] Values = null;
		// Nothing is sent unless getGroupMembership has been called on this object.
		if(m_netnames != null) 
		{
			Vector addlist = m_netnames.getAddlist();
			Vector removelist = m_netnames.getRemovelist();
			ResourceComponents comp = new ResourceComponents(m_fullName);
			// get the search base from fullname
			String searchbase = comp.getSearchBaseFromFullName(comp.getFullName());
			// The value written to each group is the DN derived from this user's full name. Each
			// modify targets the group named by element 0 of a list entry.
			String[] add = {searchbase};
			// An LDAP error stops processing at that group. Groups already changed stay changed,
			// and the remaining groups are not tried.
			try
			{
				if(addlist != null) //Add to register
				{
					// Adds run before removes. A group that is in both lists ends without this
					// user, provided both modifies succeed.
					for (int i =0;i<addlist.size();i++)
					{
						String[] _addlist = (String[])addlist.elementAt(i);
						ArrayList attributeset = new ArrayList();
						
						// member and equivalentToMe change together in one modify per group, so
						// both lists on that group are updated in the same request.
						LDAPAttribute attribute = new LDAPAttribute("member", add);
						modify = new LDAPModification(LDAPModification.ADD, attribute);
						attributeset.add(modify);
						LDAPAttribute attribute1 = new LDAPAttribute("equivalentToMe", add);
						modify = new LDAPModification(LDAPModification.ADD, attribute1);
						attributeset.add(modify);
						if(attributeset.size() != 0)
						{
							Values = (LDAPModification[])attributeset.toArray(new LDAPModification[attributeset.size()]);
							m_usrgrpBean.getConnection().modify(_addlist[0], Values);
						}
					}
					// Sent changes are no longer pending; the caller's collection keeps this vector.
					addlist.removeAllElements();
				}			
				if(removelist != null) // remove from register
				{
					for (int i =0;i<removelist.size();i++)
					{
						String[] _removelist = (String[])removelist.elementAt(i);
						ArrayList attributeset = new ArrayList();

						LDAPAttribute attribute = new LDAPAttribute("member", add);
						modify = new LDAPModification(LDAPModification.DELETE, attribute);
						attributeset.add(modify);
						LDAPAttribute attribute1 = new LDAPAttribute("equivalentToMe", add);
						modify = new LDAPModification(LDAPModification.DELETE, attribute1);
						attributeset.add(modify);

						if(attributeset.size() != 0)
						{
							Values = (LDAPModification[])attributeset.toArray(new LDAPModification[attributeset.size()]);
							m_usrgrpBean.getConnection().modify(_removelist[0], Values);
						}
					}
					removelist.removeAllElements();
				}
			}
			catch(LDAPException ldapex)
			{throw new NWLDAPException(ldapex.toString());}
		}
	}	
	    /**
	  * This method clears old password and add new password of an User.
	  * User should has privileges to write clear text password in eDirectory.
	  * This will update in the directory immediately, no need to call update() method.
	  * @param		newPassword New password for an user after removing old password
	  * @exception	NWBeanException is thrown if the user tries to set a null password.
	  * @exception	NWLDAPException is thrown if replacing the password fails.
	  */ 
	 public void setUserPassword(String newPassword) throws NWBeanException,NWLDAPException
	{
		// Only null is rejected; an empty string is sent as it is.
		if(newPassword == null){
				throw new NWBeanException(msgFil.getString("PASSWORD_NULL"));}
		LDAPAttribute attribute=null;		
		ResourceComponents comp = new ResourceComponents(m_fullName);
		// get the search base from fullname
		String searchbase = comp.getSearchBaseFromFullName(comp.getFullName());
		String[] attr = {newPassword};

		try
		{
			attribute = new LDAPAttribute("userPassword", attr);
			// REPLACE needs no old password. The change is written at once, without update().
			LDAPModification _modification = new LDAPModification(LDAPModification.REPLACE, attribute);
			m_usrgrpBean.getConnection().modify(searchbase, _modification);
		}
		catch(LDAPException ldapex)
		{throw new NWLDAPException(ldapex.toString());}
	}
	/**
	 * This method removes old password and adds new password of an User.
	 * The old password is removed first, then the new password is added.
	 * This will update in the directory immediately, no need to call update() method.
	 * @param		oldPassword The old password of the user.
	 * @param		newPassword New password for an user after removing old password
	 * @exception	NWBeanException is thrown if the user tries to set a null password.
	 * @exception	NWLDAPException is thrown if changing the password fails
	 */
	 public void setUserPassword(String oldPassword,String newPassword) throws NWBeanException,NWLDAPException
	{
		if(oldPassword == null)
			throw new NWBeanException(msgFil.getString("PASSWORD_NULL"));
		if(newPassword == null)
			throw new NWBeanException(msgFil.getString("PASSWORD_NULL"));
		LDAPModification[] modify=null;
		ResourceComponents comp = new ResourceComponents(m_fullName);
		// get the search base from fullname
		String searchbase = comp.getSearchBaseFromFullName(comp.getFullName());

		try
		{
			ArrayList attributeset = new ArrayList();
	
			// The DELETE with the old value and the ADD with the new one go in a single modify
			// request, which LDAP applies as a whole. If the old value does not match, the request
			// fails and the stored password stays unchanged.
			LDAPAttribute attribute1 = new LDAPAttribute("userPassword", oldPassword);
			attributeset.add(new LDAPModification(LDAPModification.DELETE, attribute1));
			LDAPAttribute attribute2 = new LDAPAttribute("userPassword", newPassword);
			attributeset.add(new LDAPModification(LDAPModification.ADD, attribute2));

			if(attributeset.size() != 0)
			{
				modify = (LDAPModification[])attributeset.toArray(new LDAPModification[attributeset.size()]);
				m_usrgrpBean.getConnection().modify(searchbase, modify);
			}
		}
		catch(LDAPException ldapex)
		{throw new NWLDAPException(ldapex.toString());}	
		return;
	}
}
