/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * An attribute name and its values, kept as bytes; strings travel as UTF-8.
 */
public class LDAPAttribute
{
    private final String name;
    private final List<byte[]> values = new ArrayList<>();

    public LDAPAttribute(String name, String value)
    {
        this(name, new String[] { value });
    }

    public LDAPAttribute(String name, String[] values)
    {
        this.name = name;
        for (String value : values)
            this.values.add(value.getBytes(StandardCharsets.UTF_8));
    }

    public LDAPAttribute(String name, byte[] value)
    {
        this.name = name;
        values.add(value);
    }

    public void addValue(byte[] value)
    {
        values.add(value);
    }

    public String getName()
    {
        return name;
    }

    public int size()
    {
        return values.size();
    }

    public Enumeration getStringValues()
    {
        List<String> strings = new ArrayList<>();
        for (byte[] value : values)
            strings.add(new String(value, StandardCharsets.UTF_8));
        return Collections.enumeration(strings);
    }

    public Enumeration getByteValues()
    {
        return Collections.enumeration(values);
    }

    com.unboundid.ldap.sdk.Attribute toSdk()
    {
        return new com.unboundid.ldap.sdk.Attribute(name, values.toArray(new byte[0][]));
    }

    static LDAPAttribute fromSdk(com.unboundid.ldap.sdk.Attribute attribute)
    {
        LDAPAttribute result = new LDAPAttribute(attribute.getName(), new String[0]);
        for (byte[] value : attribute.getValueByteArrays())
            result.addValue(value);
        return result;
    }
}
