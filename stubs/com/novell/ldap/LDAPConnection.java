/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.schema.Schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to an LDAP server. The SDK speaks LDAP version 3 only, so the version given to
 * bind is not sent.
 */
public class LDAPConnection
{
    public static final int SCOPE_BASE = 0;
    public static final int SCOPE_ONE = 1;
    public static final int SCOPE_SUB = 2;

    private final com.unboundid.ldap.sdk.LDAPConnection conn = new com.unboundid.ldap.sdk.LDAPConnection();

    public void connect(String host, int port) throws LDAPException
    {
        sdk(() -> { conn.connect(host, port); return null; });
    }

    public void bind(int version, String dn, byte[] password) throws LDAPException
    {
        sdk(() -> conn.bind(new com.unboundid.ldap.sdk.SimpleBindRequest(dn, password)));
    }

    public boolean isConnected()
    {
        return conn.isConnected();
    }

    public void disconnect()
    {
        conn.close();
    }

    public LDAPSearchResults search(String base, int scope, String filter, String[] attrs,
                                    boolean typesOnly, LDAPSearchConstraints cons) throws LDAPException
    {
        SearchRequest request = sdk(() -> new SearchRequest(base, SearchScope.valueOf(scope), filter, attrs));
        request.setTypesOnly(typesOnly);
        request.setSizeLimit(cons.maxResults);
        request.setTimeLimitSeconds(cons.timeLimit);
        try
        {
            return new LDAPSearchResults(conn.search(request).getSearchEntries(), null);
        }
        catch (LDAPSearchException e)
        {
            return new LDAPSearchResults(e.getSearchEntries(), new LDAPException(e));
        }
    }

    public void add(LDAPEntry entry) throws LDAPException
    {
        List<com.unboundid.ldap.sdk.Attribute> attributes = new ArrayList<>();
        for (LDAPAttribute attribute : entry.getAttributeSet())
            attributes.add(attribute.toSdk());
        sdk(() -> conn.add(new com.unboundid.ldap.sdk.Entry(entry.getDN(), attributes)));
    }

    public void delete(String dn) throws LDAPException
    {
        sdk(() -> conn.delete(dn));
    }

    public void modify(String dn, LDAPModification mod) throws LDAPException
    {
        modify(dn, new LDAPModification[] { mod });
    }

    public void modify(String dn, LDAPModification[] mods) throws LDAPException
    {
        List<com.unboundid.ldap.sdk.Modification> changes = new ArrayList<>();
        for (LDAPModification mod : mods)
            changes.add(mod.toSdk());
        sdk(() -> conn.modify(dn, changes));
    }

    /**
     * @return the dn of the server's subschema entry, named by its root DSE.
     */
    public String getSchemaDN() throws LDAPException
    {
        return sdk(() -> conn.getRootDSE().getSubschemaSubentryDN());
    }

    public LDAPSchema fetchSchema(String schemaDN) throws LDAPException
    {
        return sdk(() -> new LDAPSchema(new Schema(conn.getEntry(schemaDN, Schema.SCHEMA_REQUEST_ATTRS))));
    }

    private interface SdkCall<T>
    {
        T run() throws com.unboundid.ldap.sdk.LDAPException;
    }

    // Runs a call of the SDK, turning its exception into this package's.
    private static <T> T sdk(SdkCall<T> call) throws LDAPException
    {
        try
        {
            return call.run();
        }
        catch (com.unboundid.ldap.sdk.LDAPException e)
        {
            throw new LDAPException(e);
        }
    }
}
