/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * One change of a modify request; the operation codes are those of the LDAP protocol.
 */
public class LDAPModification
{
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int REPLACE = 2;

    private final int op;
    private final LDAPAttribute attribute;

    public LDAPModification(int op, LDAPAttribute attribute)
    {
        this.op = op;
        this.attribute = attribute;
    }

    com.unboundid.ldap.sdk.Modification toSdk()
    {
        com.unboundid.ldap.sdk.Attribute a = attribute.toSdk();
        return new com.unboundid.ldap.sdk.Modification(
            com.unboundid.ldap.sdk.ModificationType.valueOf(op), a.getName(), a.getValueByteArrays());
    }
}
