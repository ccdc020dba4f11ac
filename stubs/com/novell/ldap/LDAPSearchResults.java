/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.SearchResultEntry;

import java.util.Iterator;
import java.util.List;

/**
 * The entries a search returned. When the search ended in an error, such as a size or time limit,
 * next() gives the entries that arrived first and then throws that error.
 */
public class LDAPSearchResults
{
    private final Iterator<SearchResultEntry> entries;
    private LDAPException error;

    LDAPSearchResults(List<SearchResultEntry> entries, LDAPException error)
    {
        this.entries = entries.iterator();
        this.error = error;
    }

    public boolean hasMore()
    {
        return entries.hasNext() || error != null;
    }

    public LDAPEntry next() throws LDAPException
    {
        if (!entries.hasNext() && error != null)
        {
            LDAPException e = error;
            error = null;
            throw e;
        }
        SearchResultEntry entry = entries.next();
        LDAPAttributeSet attributes = new LDAPAttributeSet();
        for (com.unboundid.ldap.sdk.Attribute attribute : entry.getAttributes())
            attributes.add(LDAPAttribute.fromSdk(attribute));
        return new LDAPEntry(entry.getDN(), attributes);
    }
}
