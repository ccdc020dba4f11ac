/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * Limits of a search, both sent to the server; 0 means no limit.
 */
public class LDAPSearchConstraints
{
    int timeLimit = 0;
    int maxResults = 0;

    /**
     * @param seconds the time the server may spend on the search.
     */
    public void setTimeLimit(int seconds)
    {
        timeLimit = seconds;
    }

    public void setMaxResults(int maxResults)
    {
        this.maxResults = maxResults;
    }
}
