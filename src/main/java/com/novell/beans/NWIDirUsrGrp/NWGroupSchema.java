/*
 * Maps the group bean's readable field names to the LDAP attribute names it reads and writes, such
 * as department to "ou".
 */
package com.novell.beans.NWIDirUsrGrp;

/** Attribute names of the group schema.
 */
public class NWGroupSchema {
    public static final String description = "description";
    public static final String organization = "o";
    public static final String department = "ou";
    public static final String location = "l";
    public static final String groupMembers ="member";
    public static final String owners ="owner";
    /**
     * Not fetched with the other group fields; each member added or removed is written to this
     * attribute on the group entry.
     */
    public static final String equivalentToMe ="equivalentToMe";
}
