/*
 * Stand-in, not the real LDAP client library: a small replacement for the classes and members of
 * com.novell.ldap that the beans call, which hands the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import java.util.ArrayList;

/**
 * The attributes of an entry.
 */
public class LDAPAttributeSet extends ArrayList<LDAPAttribute>
{
}
