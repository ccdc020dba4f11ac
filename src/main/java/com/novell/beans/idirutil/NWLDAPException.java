package com.novell.beans.idirutil;

/**
 * Carries a failure reported by the LDAP server, with its LDAP result code where the caller gave
 * one.
 */
public class NWLDAPException extends NWBeanException
{
    private int m_resultCode = 0;

    public NWLDAPException(String message)
    {
        super(message);
    }

    public NWLDAPException(String message, int resultCode)
    {
        super(message);
        m_resultCode = resultCode;
    }

    /**
     * @return the LDAP result code of the failed operation, or 0 when none was given.
     */
    public int getResultCode()
    {
        return m_resultCode;
    }
}
