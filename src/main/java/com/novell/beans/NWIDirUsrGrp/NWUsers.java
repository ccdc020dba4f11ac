/*
 * Keeps an in-memory list of user entries read from an LDAP directory through an NWIDirUsrGrp
 * bean, and keeps that list in step with the directory on add and remove. The constructor fetches
 * the schema and calls refresh, which searches with the bean's base, scope, filter and limits and
 * builds one NWUser per entry. A shared cursor, m_currentIndex, drives the enumeration methods and
 * is rewound when a pass ends and after each removal. addElement and removeElement write to the
 * directory first and only then change the list and fire the bean's user events.
 */
package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.Vector;

public class NWUsers implements NWCollection
{

	/**
	 * Null until the constructor's refresh runs; each refresh replaces it with a new Vector, so
	 * the other methods depend on construction having completed.
	 */
	private Vector m_users;

	/**
	 * Position of the element the next call to next() returns, kept between 0 and the list size.
	 */
	private int m_currentIndex;

	private NWIDirUsrGrp m_usrgrpBean;

	/**
	 * Attribute names requested by the search in refresh, so each loaded NWUser carries at most
	 * these fields.
	 */
	private String m_userFields[] = null;

	static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;

	NWUsers(NWIDirUsrGrp bean) throws NWBeanException
	{
		m_users = null;
		m_currentIndex = 0;
		m_userFields = (new String[] { "description", "facsimileTelephoneNumber", "givenName", "initials", "mail", "ou",
				"l", "sn", "telephoneNumber", "title", "fullName", "groupMembership", "securityEquals", "street",
				"postOfficeBox", "physicalDeliveryOfficeName", "st", "postalCode" });
		if (bean == null)
		{
			throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL"));
		}
		else
		{
			m_usrgrpBean = bean;
			// The schema is fetched before refresh, because refresh asks the bean through
			// isStringType how to read each attribute.
			m_usrgrpBean.fetchSchema();
			refresh();
			return;
		}
	}

	boolean isStringType(String key) throws NWBeanException, NWLDAPException
	{
		return m_usrgrpBean.isStringType(key);
	}

	public int getCount()
	{
		if (m_users.isEmpty())
		{
			return 0;
		}
		else
		{
			return m_users.size();
		}
	}

	public boolean hasMoreElements()
	{
		// Rewinds the cursor when the list is empty or exhausted, so the next pass starts at the
		// first element; with 3 users, after three next() calls the index is 3, this returns false
		// and the index becomes 0.
		if (m_users.size() <= 0 || m_currentIndex >= m_users.size())
		{
			m_currentIndex = 0;
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean hasMore()
	{
		return hasMoreElements();
	}

	public Object nextElement()
	{
		return next();
	}

	public NWUser next()
	{
		if (m_users.size() == 0)
		{
			return null;
		}
		// Increments first and returns the element before the new index: from index 0 it returns
		// element 0 and leaves the index at 1.
		if (m_currentIndex < m_users.size())
		{
			m_currentIndex++;
			return (NWUser) m_users.elementAt(m_currentIndex - 1);
		}
		else
		{
			return null;
		}
	}

	public NWUser getElement(String fullName) throws NWFullNameException, NWBeanException
	{
		if (fullName == null || "".equalsIgnoreCase(fullName))
		{
			throw new NWBeanException(msgFil.getString("INVALID_INDEX"));
		}
		if (m_users.size() == 0)
		{
			return null;
		}
		// The requested name and each stored name both go through ResourceComponents.getFullName,
		// and the first case-insensitive match is returned.
		ResourceComponents rescomp = new ResourceComponents(fullName);
		String fname = rescomp.getFullName();
		NWUser usr = null;
		for (int i = 0; i < m_users.size(); i++)
		{
			usr = (NWUser) m_users.elementAt(i);
			rescomp = new ResourceComponents(usr.getFullName());
			String full = rescomp.getFullName();
			if (full.equalsIgnoreCase(fname))
			{
				return usr;
			}
		}

		return null;
	}

	public NWUser getElement(int index)
	{
		if (m_users.size() == 0)
		{
			return null;
		}
		if (index < 0 || index >= m_users.size())
		{
			return null;
		}
		else
		{
			return (NWUser) m_users.elementAt(index);
		}
	}

	public void refresh() throws NWBeanException, NWLDAPException
	{
		// The old list is dropped before searching, so if the search fails with another LDAP error
		// the list holds only the users read before the failure.
		m_users = new Vector(0);
		LDAPSearchConstraints cons = new LDAPSearchConstraints();
		cons.setTimeLimit(m_usrgrpBean.getTimeLimit());
		cons.setMaxResults(m_usrgrpBean.getMaxResults());
		try
		{
			LDAPSearchResults results = m_usrgrpBean.getConnection().search(m_usrgrpBean.getSearchBase(),
					m_usrgrpBean.getUserSearchScope(), m_usrgrpBean.getUserFilter(), m_userFields, false, cons);
			while (results.hasMore())
			{
				LDAPEntry entry = results.next();
				String dn = entry.getDN();
				ResourceComponents rescomp = new ResourceComponents();
				String prefix = msgFil.getString("LDAP_WITH_SLASH");
				String server = m_usrgrpBean.getServerFromFullName(m_usrgrpBean.getFullName());
				String slashDn = rescomp.CommaToSlashFormat(dn);
				// The full name is the bundle's prefix, then the server taken from the bean's own
				// full name, a slash, and the DN rewritten from comma form to slash form.
				String full = prefix + server + "/" + slashDn;
				NWUser user = new NWUser(full);
				for (Iterator i = entry.getAttributeSet().iterator(); i.hasNext();)
				{
					LDAPAttribute attr = (LDAPAttribute) i.next();
					int numVals = attr.size();
					String key = attr.getName();
					if (isStringType(key))
					{
						Enumeration vals = attr.getStringValues();
						// Sized from attr.size() and filled in enumeration order; the byte branch
						// below follows the same pattern.
						String values[] = new String[numVals];
						for (int j = 0; vals.hasMoreElements(); j++)
						{
							values[j] = (String) vals.nextElement();
						}

						user.setFieldValue(key, values);
					}
					else
					{
						Enumeration vals = attr.getByteValues();
						byte values[][] = new byte[numVals][];
						for (int j = 0; vals.hasMoreElements(); j++)
						{
							values[j] = (byte[]) vals.nextElement();
						}

						user.setFieldValue(key, values);
					}
				}

				user.setBeanObject(m_usrgrpBean);
				// Resets the changed-field tracking after loading, so the values just read from
				// the directory are not treated as edits.
				user.makeChangedFieldsZero();
				m_users.addElement(user);
			}
		}
		catch (LDAPException e)
		{
			// The users collected before a size or time limit hit stay in the list, so a partial
			// result is returned without error.
			if (e.getResultCode() == LDAPException.SIZE_LIMIT_EXCEEDED
					|| e.getResultCode() == LDAPException.TIME_LIMIT_EXCEEDED)
			{
				return;
			}
			else
			{
				throw new NWLDAPException(e.toString());
			}
		}
		return;
	}

	public NWUser addElement(NWUser entry) throws NWBeanException, NWLDAPException
	{
		if (entry == null)
		{
			throw new NWBeanException(msgFil.getString("ADD_NULL_ENTRY"));
		}
		ResourceComponents rescomp = new ResourceComponents(entry.getFullName());
		String fname = rescomp.getFullName();
		String server = rescomp.getServerFromFullName(fname);
		// The new entry must name the same server as the bean, compared without regard to case;
		// otherwise nothing is sent.
		if (!server.equalsIgnoreCase(m_usrgrpBean.getServerFromFullName(m_usrgrpBean.getFullName())))
		{
			throw new NWBeanException(msgFil.getString("SAME_AUTH_SERVERNAME"));
		}
		LDAPAttribute attribute = null;
		// The DN used for the add is derived from the entry's normalized full name.
		String keyName = rescomp.getSearchBaseFromFullName(fname);
		String objectClass[] = { "inetOrgperson", "person", "organizationalPerson", "top" };
		// The fixed object classes are stored as an ordinary field so they pass through the same
		// attribute loop as the other fields.
		entry.setFieldValue("objectClass", objectClass);
		LDAPAttributeSet entryAttrSet = new LDAPAttributeSet();
		Hashtable fields = entry.getEntryFields();
		String key;
		String values[];
		for (Enumeration e = fields.keys(); e.hasMoreElements();)
		{
			key = (String) e.nextElement();
			Object fieldValues = fields.get(key);
			values = null;
			byte byteValues[][] = null;
			// only attributes changed since the last sync are sent
			if (!entry.hasChanged(key))
			{
				continue;
			}
			if (isStringType(key))
			{
				values = (String[]) fieldValues;
				attribute = new LDAPAttribute(key, values);
			}
			else
			{
				byteValues = (byte[][]) fieldValues;
				// A binary attribute is created with its first value, and each further value is
				// appended in order.
				attribute = new LDAPAttribute(key, byteValues[0]);
				if (byteValues.length > 1)
				{
					for (int k = 1; k < byteValues.length; k++)
					{
						attribute.addValue(byteValues[k]);
					}

				}
			}
			entryAttrSet.add(attribute);
		}

		LDAPEntry entryToAdd = new LDAPEntry(keyName, entryAttrSet);
		try
		{
			// The directory add comes before any local change; if it fails, an NWLDAPException is
			// thrown and the list and the entry's bean link stay as they were.
			m_usrgrpBean.getConnection().add(entryToAdd);
			entry.makeChangedFieldsZero();
		}
		catch (LDAPException e)
		{

			throw new NWLDAPException(e.toString());
		}
		entry.setBeanObject(m_usrgrpBean);
		m_users.addElement(entry);
		// Listeners are notified only after the entry is in the local list.
		m_usrgrpBean.onUserAddition(new NWIDirUserEvent(m_usrgrpBean, entry));
		return entry;
	}

	public void removeElement(int index) throws NWBeanException, NWLDAPException
	{
		if (index < 0 || index >= m_users.size())
		{
			throw new NWBeanException(msgFil.getString("BAD_INDEX"));
		}
		NWUser user = (NWUser) m_users.elementAt(index);
		ResourceComponents rescomp = new ResourceComponents(user.getFullName());
		String searchBase = rescomp.getFullName();
		// The DN to delete is derived from the stored user's full name.
		searchBase = rescomp.getSearchBaseFromFullName(searchBase);
		try
		{
			m_usrgrpBean.getConnection().delete(searchBase);
		}
		catch (LDAPException e)
		{
			// Unlike the other wrappers in this class, this one keeps the LDAP result code.
			throw new NWLDAPException(e.toString(), e.getResultCode());
		}
		// The local entry is removed only after the directory delete succeeds; the cursor is
		// rewound because later indices have shifted.
		m_users.removeElementAt(index);
		reset();
		m_usrgrpBean.onUserRemoval(new NWIDirUserEvent(m_usrgrpBean, user));
		return;
	}

	public void removeElement(String obj) throws NWBeanException, NWLDAPException
	{
		if (obj == null || "".equals(obj))
		{
			throw new NWBeanException(msgFil.getString("INVALID_INDEX"));
		}
		NWUser user = null;
		ResourceComponents rescomp = new ResourceComponents(obj);
		String tempname = rescomp.getFullName();
		int index = -1;
		for (int i = 0; i < m_users.size(); i++)
		{
			user = (NWUser) m_users.elementAt(i);
			rescomp = new ResourceComponents(user.getFullName());
			String full = rescomp.getFullName();
			if (full.equalsIgnoreCase(tempname))
			{
				index = i;
				break;
			}
		}

		// An unknown name fails with BAD_INDEX; a match is handed to the index overload, which
		// does the delete, the cursor reset and the event.
		if (index == -1)
		{
			throw new NWBeanException(msgFil.getString("BAD_INDEX"));
		}
		else
		{
			removeElement(index);
			return;
		}
	}

	public void reset()
	{
		m_currentIndex = 0;
	}

}
