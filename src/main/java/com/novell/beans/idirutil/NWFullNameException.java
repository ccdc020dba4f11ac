package com.novell.beans.idirutil;

/**
 * Thrown when a full name is missing or is not of the form LDAP://server/dn.
 */
public class NWFullNameException extends NWBeanException
{
    public NWFullNameException(String message)
    {
        super(message);
    }
}
