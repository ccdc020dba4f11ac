/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * A failed LDAP operation, with the LDAP result code that the server or the SDK gave.
 */
public class LDAPException extends Exception
{
    public static final int TIME_LIMIT_EXCEEDED = 3;
    public static final int SIZE_LIMIT_EXCEEDED = 4;

    private final int resultCode;

    LDAPException(com.unboundid.ldap.sdk.LDAPException e)
    {
        super(e.getMessage(), e);
        resultCode = e.getResultCode().intValue();
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public String toString()
    {
        return "LDAPException: " + getMessage() + " (" + resultCode + ")";
    }
}
