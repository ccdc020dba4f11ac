package com.novell.beans.idirutil;

import java.io.Serializable;

/**
 * Splits the full name of a directory object into its parts. A full name is
 * <code>LDAP://server/dn</code>, where the dn is written with slashes in place of commas, for
 * example <code>LDAP://host/cn=admin/ou=engg/o=abc</code>; the comma form of the dn
 * (<code>cn=admin,ou=engg,o=abc</code>) is the search base, and is taken after the server too. A
 * slash inside a value is escaped as <code>\/</code> in the slash form.
 */
public class ResourceComponents implements Serializable
{
    private static final String LDAP_WITH_SLASH = "LDAP://";

    private String m_server = "";
    private String m_searchBase = "";

    public ResourceComponents()
    {
    }

    /**
     * @param fullName a full name, its dn in slash or comma form.
     * @exception NWFullNameException if the name is null or not of the form LDAP://server/dn.
     */
    public ResourceComponents(String fullName) throws NWFullNameException
    {
        String[] parts = split(fullName);
        if (parts == null)
            throw new NWFullNameException(String.valueOf(fullName));
        m_server = parts[0];
        m_searchBase = parts[1];
    }

    /**
     * @return the full name in its normal form, LDAP://server/ and the dn in slash form; "" for an
     * object made without a name.
     */
    public String getFullName()
    {
        if ("".equals(m_server))
            return "";
        return fullNameFromServerAndSearchBase(m_server, m_searchBase);
    }

    /**
     * @return the dn of the full name in comma form, or "" if the name is malformed.
     */
    public String getSearchBaseFromFullName(String fullName)
    {
        String[] parts = split(fullName);
        return (parts == null) ? "" : parts[1];
    }

    /**
     * @return the server of the full name, or "" if the name is malformed.
     */
    public String getServerFromFullName(String fullName)
    {
        String[] parts = split(fullName);
        return (parts == null) ? "" : parts[0];
    }

    public String fullNameFromServerAndSearchBase(String server, String searchBase)
    {
        return LDAP_WITH_SLASH + server + "/" + CommaToSlashFormat(searchBase);
    }

    /**
     * Turns a dn from comma form into slash form: "cn=a,o=b" gives "cn=a/o=b".
     */
    public String CommaToSlashFormat(String dn)
    {
        StringBuilder out = new StringBuilder(dn.length());
        for (int i = 0; i < dn.length(); i++)
        {
            char c = dn.charAt(i);
            if (c == '\\' && i + 1 < dn.length())
                out.append(c).append(dn.charAt(++i));
            else if (c == ',')
                out.append('/');
            else if (c == '/')
                out.append("\\/");
            else
                out.append(c);
        }
        return out.toString();
    }

    // The reverse of CommaToSlashFormat. Commas are kept, so a dn already in comma form passes
    // unchanged.
    private static String slashToCommaFormat(String dn)
    {
        StringBuilder out = new StringBuilder(dn.length());
        for (int i = 0; i < dn.length(); i++)
        {
            char c = dn.charAt(i);
            if (c == '\\' && i + 1 < dn.length())
            {
                char next = dn.charAt(++i);
                if (next != '/')
                    out.append(c);
                out.append(next);
            }
            else if (c == '/')
                out.append(',');
            else
                out.append(c);
        }
        return out.toString();
    }

    // Returns {server, search base in comma form}, or null if the name is malformed.
    private static String[] split(String fullName)
    {
        if (fullName == null)
            return null;
        String name = fullName.trim();
        if (!name.regionMatches(true, 0, LDAP_WITH_SLASH, 0, LDAP_WITH_SLASH.length()))
            return null;
        name = name.substring(LDAP_WITH_SLASH.length());
        int slash = name.indexOf('/');
        String server = (slash == -1) ? name : name.substring(0, slash);
        if ("".equals(server))
            return null;
        String dn = (slash == -1) ? "" : name.substring(slash + 1);
        if (dn.endsWith("/") && !dn.endsWith("\\/"))
            dn = dn.substring(0, dn.length() - 1);
        return new String[] { server, slashToCommaFormat(dn) };
    }
}
