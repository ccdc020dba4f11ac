/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * A directory entry: its dn and its attributes.
 */
public class LDAPEntry
{
    private final String dn;
    private final LDAPAttributeSet attributes;

    public LDAPEntry(String dn, LDAPAttributeSet attributes)
    {
        this.dn = dn;
        this.attributes = attributes;
    }

    public String getDN()
    {
        return dn;
    }

    public LDAPAttributeSet getAttributeSet()
    {
        return attributes;
    }
}
