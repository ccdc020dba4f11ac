/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * An attribute type of the server's schema.
 */
public class LDAPAttributeSchema
{
    private final String[] names;
    private final String syntax;

    LDAPAttributeSchema(String[] names, String syntax)
    {
        this.names = names;
        this.syntax = syntax;
    }

    public String[] getNames()
    {
        return names;
    }

    /**
     * @return the syntax OID, with its length bound in braces where the schema gives one.
     */
    public String getSyntaxString()
    {
        return syntax;
    }
}
