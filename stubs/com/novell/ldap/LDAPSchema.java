/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.Schema;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The attribute types of the server's schema, each with the syntax it has or inherits.
 */
public class LDAPSchema
{
    private final Vector<LDAPAttributeSchema> attributes = new Vector<>();

    LDAPSchema(Schema schema)
    {
        for (AttributeTypeDefinition type : schema.getAttributeTypes())
            attributes.add(new LDAPAttributeSchema(type.getNames(), type.getSyntaxOID(schema)));
    }

    public Enumeration getAttributeSchemas()
    {
        return attributes.elements();
    }
}
