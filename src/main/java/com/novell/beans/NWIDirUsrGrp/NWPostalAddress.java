package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;

import java.util.PropertyResourceBundle;

/**
 * This class is a subcomponent of NWUser. It encapsulates
 *the details of Postal Address of User object in eDirectory.<br>
 *<p>
 *Following is an example of how to get Postal Address of a User<br>
 *<b>NWIDirUsrGrp</b> usrgrp = new NWIDirUsrGrp(ldapconnection);<br>
 *NWUser user = usrgrp.findUser("cn=admin.o=org", ugSearchSubtree,"cn=*");<br>
 *NWPostalAddress postaladdress = user.getPostalAddress();<br>
 *String street = postaladdress.getStreet();<br>
 *String postOfficeBox = postaladdress.getPostOfficeBox(); 
 *</p>
 *
 **/


public class NWPostalAddress{

	private String m_street="";				// street address
	private String m_postOfficeBox="";		// PO Box
	private String m_city="";				// City
	private String m_state="";				// State
	private String m_zipcode="";			// Zip Code
	private String m_value="";				// Entire Postal Address value in string
	private NWUser m_user =null;			// User Object
	/**
	 * Read once when this class initializes, so a later change to NWIDirUsrGrp.msgFil is not seen
	 * here.
	 */
	static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;
	
	/**
	 * Constructor - NWPostalAddress<br>
	 * Creates a NWPostalAddress component of the specified user.
	 * @param		user NWUser object
	 * @return		returns an NWPostalAddress component.
	 * @exception	NWBeanException Thrown for user which is null.
	 */

	public NWPostalAddress(NWUser user) throws NWBeanException
	{
		// All five fields start as "", and nothing is read from the directory here. Use
		// NWUser.getPostalAddress() to get the stored values.
		if(user ==null)
			throw new NWBeanException(msgFil.getString("USER_OBJECT_NULL"));
		// store the user object to access it from this class 
		m_user = user;

	}

	/**
	 * Constructor - NWPostalAddress<br>
	 * This constructor will be used by this package NWIDirUsrGrp itself.
	 * The users can only get NWPostalAddress object through NWUser.getPostalAddress().
	 * @param		user NWUser object
	 * @param		street street value of Postal Address
	 * @param		postOfficeBox postOfficeBox value of Postal Address
	 * @param		city city value of Postal Address
	 * @param		state state value of Postal Address
	 * @param		zipcode zipcode value of Postal Address
	 * @exception	NWBeanException Thrown for user which is null.
	 */
	NWPostalAddress(NWUser user,String street,String postOfficeBox, String city,String state, String zipcode) throws NWBeanException
	{
		// Values are stored as given, with no null check; NWUser.getPostalAddress passes "" for
		// any attribute that is absent.
		if(user ==null)
			throw new NWBeanException(msgFil.getString("USER_OBJECT_NULL"));
		// store the user object to access it from this class 
		m_user = user;
		m_street = street;
		m_postOfficeBox = postOfficeBox;
		m_city = city;
		m_state = state;
		m_zipcode = zipcode;
	}
	
	/**
	 * This function returns a String, street value of Postal Address of an User.
	 * @return		String, street value of Postal Address of an User
	 */
	public String getStreet()
	{
		return m_street;
	}
	
	/**
	 * This function sets a string to street value of Postal Address of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		street value of Postal Address of an User
	 * @exception	NWBeanException Thrown if the attribute specified to is not single valued.
	 */
	public void setStreet(String street) throws NWBeanException
	{
		// Null or "" clears the attribute by passing the user a zero-length array; any other value
		// becomes the single value. The change waits in the user's pending set until
		// NWUser.update() runs.
		if(street == null ||"".equalsIgnoreCase(street)) 
		{
			String[] temp = new String[0];
			m_user.setFieldValue("street",temp);
		}
		else
		{
			String[] temp = new String[1];
			temp[0] = street;
			m_user.setFieldValue("street",temp);
		}
		// The local copy is set only after setFieldValue returns, so a rejected value leaves the
		// getter unchanged. A null argument is kept as null here, not turned into "".
		m_street = street;
		return;
	}

	/**
	 * This function returns a String, PO Box value of Postal Address of an User.
	 * @return		String, PO Box value of Postal Address of an User
	 */
	public String getPostOfficeBox()
	{
			return m_postOfficeBox;
	}

	/**
	 * This function sets a String to PO Box value of Postal Address of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		postOfficeBox value of Postal Address of an User
	 * @exception	NWBeanException Thrown if the attribute specified to is not single valued.
	 */
	public void setPostOfficeBox(String postOfficeBox)  throws NWBeanException
	{
		if(postOfficeBox == null ||"".equalsIgnoreCase(postOfficeBox))
		{
			String[] temp = new String[0];
			m_user.setFieldValue("postOfficeBox",temp);
		}
		else 
		{
			String[] temp = new String[1];
			temp[0] = postOfficeBox;
			m_user.setFieldValue("postOfficeBox",temp);
		}
		m_postOfficeBox = postOfficeBox;
		return;
	}

		/**
	 * This function returns a String, city value of Postal Address of an User.
	 * @return		String, city value of Postal Address of an User
	 */
	public String getCity()
	{
		return m_city;
	}
	
/**
	 * This function sets a String to city value of Postal Address of an User.
	 * This will not update in the directory until update method is invoked.
	 * @param		city value of Postal Address of an User
	 * @exception	NWBeanException Thrown if the attribute specified to is not single valued.
	 */
	public void setCity(String city)  throws NWBeanException
	{
		if(city == null ||"".equalsIgnoreCase(city))
		{
			String[] temp = new String[0];
			// City is stored in physicalDeliveryOfficeName, the same mapping as NWUserSchema.city.
			m_user.setFieldValue("physicalDeliveryOfficeName",temp);
		}
		else
		{
			String[] temp = new String[1];
			temp[0] = city;
			m_user.setFieldValue("physicalDeliveryOfficeName",temp);
		}
		m_city = city;
		return;
	}

	/**
	 * This function returns a String, state value of Postal Address of an User.
	 * @return		String, state value of Postal Address of an User
	 */
	public String getState()
	{
		return m_state;
	}
	
/**
	 * This function sets a String to state value of Postal Address of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		state value of Postal Address of an User
	 * @exception	NWBeanException Thrown if the attribute specified to is not single valued.
	 */
	public void setState(String state)  throws NWBeanException
	{
		if(state == null ||"".equalsIgnoreCase(state))
		{
			String[] temp = new String[0];
			m_user.setFieldValue("st",temp);
		}
		else
		{
			String[] temp = new String[1];
			temp[0] = state;
			m_user.setFieldValue("st",temp);
		}
		m_state = state;
		return;
	}

	/**
	* This function returns a String, zipcode value of Postal Address of an User.
	 * @return		String, zipcode value of Postal Address of an User
	 */
	public String getZipcode()
	{
		return m_zipcode;
	}
	
	/**
	 * This function sets a String to zipcode value of Postal Address of an User.
	 * This will not update in the directory until update method is invoked
	 * @param		zipcode value of Postal Address of an User
	 * @exception	NWBeanException Thrown if the attribute specified to is not single valued.
	 */
	public void setZipcode(String zipcode)  throws NWBeanException
	{
		if(zipcode == null ||"".equalsIgnoreCase(zipcode))
		{
		
			String[] temp = new String[0];
			m_user.setFieldValue("postalCode",temp);
		}
		else 
		{
			String[] temp = new String[1];
			temp[0] = zipcode;
			m_user.setFieldValue("postalCode",temp);
		}
		m_zipcode = zipcode;
		return;
	}

	/**
	 * This function returns a string, value of all fields in Postal Address
	 * seperated by comma in the order<br>
	 * <b>Street,POBox,City,State,Zipcode</b>
	 * @return		String String which is comma separated list of Postal Address. 
	 */
	
	public String getValue()
	{
		StringBuffer ret = new StringBuffer();
		// Fields are joined in fixed order with no escaping. Example: street "1 Main St", city
		// "Springfield", the rest empty gives "1 Main St,,Springfield,,". A null field appears as
		// the text "null", and a comma inside a field makes the result split into the wrong parts.
		ret.append(m_street).append(",").append(m_postOfficeBox).append(",").append(m_city).append(",").append(m_state).append(",").append(m_zipcode);
		return ret.toString();
	}
	
	
}
