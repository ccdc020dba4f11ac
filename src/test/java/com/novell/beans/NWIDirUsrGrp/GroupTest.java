package com.novell.beans.NWIDirUsrGrp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import java.util.List;
import org.junit.jupiter.api.Test;

class GroupTest extends StandInFixture
{
    static final String STAFF = "cn=staff/o=org";
    static final String BOARD = "cn=board/o=org";

    @Test
    void listsGroupsAndWalksTheCollection() throws Exception
    {
        NWGroups groups = bean.getGroups();
        // Another bean adds board, but the listing fetched earlier still counts one until it is
        // refreshed.
        newBean().getGroups().addElement(newGroup(name(BOARD)));
        assertEquals(1, groups.getCount());
        groups.refresh();
        assertEquals(2, groups.getCount());
        // After two calls to next the cursor is spent; a further next starts again at the first
        // group, just as reset does.
        NWGroup first = groups.next();
        NWGroup second = groups.next();
        assertFalse(groups.hasMore());
        assertEquals(first, groups.next());
        groups.reset();
        assertEquals(first, groups.next());
        assertEquals(second, groups.getElement(1));
        // The lookup matches board's slash-form name even though the key is in comma form with a
        // capital B.
        assertEquals(name(BOARD), groups.getElement(name("cn=Board,o=org")).getFullName());
        // An unknown name gives null rather than an exception.
        assertNull(groups.getElement(name("cn=nobody/o=org")));
    }

    @Test
    void scopeFilterAndMaxResultsNarrowTheList() throws Exception
    {
        // board sits directly under o=org and sellers under ou=sales. The default scope finds
        // staff and board (2), subtree adds sellers (3), the filter (cn=s*) keeps staff and
        // sellers (2), and a maximum of 1 leaves one.
        NWGroups groups = bean.getGroups();
        groups.addElement(newGroup(name(BOARD)));
        groups.addElement(newGroup(name("cn=sellers/ou=sales/o=org")));
        groups.refresh();
        assertEquals(2, groups.getCount());

        bean.setGroupSearchScope(NWSearchScope.ugSearchSubtree);
        groups.refresh();
        assertEquals(3, groups.getCount());

        bean.setGroupFilter("(cn=s*)");
        groups.refresh();
        assertEquals(2, groups.getCount());

        bean.setMaxResults(1);
        groups.refresh();
        assertEquals(1, groups.getCount());
    }

    @Test
    void addsAGroupWithoutMembers() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWGroups groups = bean.getGroups();
        // addElement writes the group to the directory and returns the group now held in the
        // collection.
        NWGroup added = groups.addElement(newGroup(name(BOARD)));

        assertEquals(added, groups.getElement(name(BOARD)));
        assertEquals(List.of("groupAdded board"), recorder.events);
        assertArrayEquals(new String[] { "The board" }, groupValues(BOARD, "description"));
        // No member attribute is written for a group added without members.
        assertNull(groupValues(BOARD, "member"));
    }

    @Test
    void removesGroupsByIndexAndByName() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWGroups groups = bean.getGroups();
        groups.addElement(newGroup(name(BOARD)));
        // Removes board, the last element, by index, then staff by its comma-form name. Each
        // removal raises groupDeleted, and a fresh bean then sees no groups.
        groups.removeElement(groups.getCount() - 1);
        groups.removeElement(name("cn=staff,o=org"));

        assertEquals(0, groups.getCount());
        assertEquals(List.of("groupAdded board", "groupDeleted board", "groupDeleted staff"), recorder.events);
        assertEquals(0, newBean().getGroups().getCount());
    }

    @Test
    void findsAndReadsAGroup() throws Exception
    {
        NWGroup group = bean.findGroup(name(STAFF));
        // These are staff's seeded values. getOwner gives a collection of names whose first entry
        // is mjones, and getShortName gives the cn value.
        assertArrayEquals(new String[] { "org" }, group.getOrganization());
        assertArrayEquals(new String[] { "Everyone on the staff" }, group.getDescription());
        assertArrayEquals(new String[] { "engineering" }, group.getDepartment());
        assertArrayEquals(new String[] { "Provo" }, group.getLocation());
        assertEquals(name("cn=mjones/o=org"), group.getOwner().getElement(0).getFullName());
        assertArrayEquals(new String[] { "staff" }, (String[]) group.getFieldValue("cn"));
        assertEquals("staff", group.getShortName());

        // A second bean changes the location; refresh makes the first group object read the new
        // value back.
        NWGroup other = newBean().findGroup(name(STAFF));
        other.setLocation(new String[] { "Orem" });
        other.update();
        group.refresh();
        assertArrayEquals(new String[] { "Orem" }, group.getLocation());
    }

    @Test
    void changesAGroup() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWGroup group = bean.findGroup(name(STAFF));
        // All of these changes are written by the one update below, which raises a single
        // groupModified event.
        group.setOrganization(new String[] { "org", "org2" });
        group.setDescription(new String[] { "Changed" });
        group.setDepartment(new String[] { "sales" });
        group.setLocation(new String[] { "Orem" });
        group.setFieldValue("businessCategory", new String[] { "support" });
        // The owner starts as mjones alone, so adding jsmith and removing mjones leaves only
        // jsmith.
        group.addFieldValue("owner", new String[] { "cn=jsmith,o=org" });
        group.removeFieldValue("owner", new String[] { "cn=mjones,o=org" });
        group.update();

        assertEquals(List.of("groupModified staff"), recorder.events);
        NWGroup read = newBean().findGroup(name(STAFF));
        assertArrayEquals(new String[] { "org", "org2" }, read.getOrganization());
        assertArrayEquals(new String[] { "Changed" }, read.getDescription());
        assertArrayEquals(new String[] { "sales" }, read.getDepartment());
        assertArrayEquals(new String[] { "Orem" }, read.getLocation());
        assertArrayEquals(new String[] { "support" }, (String[]) read.getFieldValue("businessCategory"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org" }, (String[]) read.getFieldValue("owner"));
    }

    @Test
    void addsAndRemovesMembers() throws Exception
    {
        NWGroup group = bean.findGroup(name(STAFF));
        NWNetworkNames members = group.getGroupMembers();
        // After update, the added member also appears in the group's equivalentToMe and in
        // mjones's groupMembership.
        members.addElement(new NWNetworkName(name("cn=mjones/o=org")));
        group.update();
        assertArrayEquals(new String[] { "cn=jsmith,o=org", "cn=mjones,o=org" }, groupValues(STAFF, "member"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org", "cn=mjones,o=org" }, groupValues(STAFF, "equivalentToMe"));
        assertArrayEquals(new String[] { "cn=staff,o=org" }, userValues("cn=mjones/o=org", "groupMembership"));

        // An update that changes only the description still leaves two members and a single
        // groupMembership value on mjones, so memberships are neither doubled nor dropped.
        group.setDescription(new String[] { "Everyone" });
        group.update();
        NWGroup fresh = newBean().findGroup(name(STAFF));
        assertArrayEquals(new String[] { "Everyone" }, fresh.getDescription());
        assertEquals(2, fresh.getGroupMembers().getCount());
        assertArrayEquals(new String[] { "cn=staff,o=org" }, userValues("cn=mjones/o=org", "groupMembership"));

        // Index 0 must hold jsmith, since mjones is then removed by name. After update, the
        // group's member and equivalentToMe and both users' groupMembership are gone.
        members.removeElement(0);
        members.removeElement(name("cn=mjones/o=org"));
        group.update();
        assertNull(groupValues(STAFF, "member"));
        assertNull(groupValues(STAFF, "equivalentToMe"));
        assertNull(userValues("cn=jsmith/o=org", "groupMembership"));
        assertNull(userValues("cn=mjones/o=org", "groupMembership"));
    }

    @Test
    void networkNamesGiveFullAndShortNames() throws Exception
    {
        NWNetworkName member = new NWNetworkName(name("cn=alee/ou=sales/o=org"));
        assertEquals(name("cn=alee/ou=sales/o=org"), member.getFullName());
        // The short name is the value of the first component, cn=alee.
        assertEquals("alee", member.getShortName());
    }

    @Test
    void refusesBadGroupRequests() throws Exception
    {
        NWGroups groups = bean.getGroups();
        // A group on a server other than the bean's is refused with SAME_AUTH_SERVERNAME, and so
        // is a member on another server below.
        assertEquals(message("SAME_AUTH_SERVERNAME"), assertThrows(NWBeanException.class,
                () -> groups.addElement(newGroup("LDAP://elsewhere/cn=board/o=org"))).getMessage());
        // Only staff is listed, so index 1 is out of range, and an unknown name gives the same
        // BAD_INDEX message.
        assertEquals(message("BAD_INDEX"), assertThrows(NWBeanException.class, () -> groups.removeElement(1)).getMessage());
        assertEquals(message("BAD_INDEX"), assertThrows(NWBeanException.class,
                () -> groups.removeElement(name("cn=nobody/o=org"))).getMessage());
        NWNetworkNames members = groups.getElement(0).getGroupMembers();
        assertEquals(message("SAME_AUTH_SERVERNAME"), assertThrows(NWBeanException.class,
                () -> members.addElement(new NWNetworkName("LDAP://elsewhere/cn=mjones/o=org"))).getMessage());
        // staff's only seeded member is jsmith, so removing mjones fails.
        assertEquals(message("REM_NAME_NOTFOUND"), assertThrows(NWBeanException.class,
                () -> members.removeElement(name("cn=mjones/o=org"))).getMessage());
        assertEquals(message("NULL_FULLNAME"), assertThrows(NWBeanException.class, () -> new NWNetworkName("")).getMessage());
        assertEquals(message("NULL_FULLNAME"), assertThrows(NWBeanException.class, () -> new NWNetworkName(null)).getMessage());
        // A missing group surfaces as NWLDAPException. None of the refusals has changed the
        // directory, which still holds one group.
        assertThrows(NWLDAPException.class, () -> newBean().findGroup(name("cn=nobody/o=org")));
        assertEquals(1, newBean().getGroups().getCount());
    }

    /**
     * Builds a group object that is not yet in the directory, with the description that
     * addsAGroupWithoutMembers reads back.
     */
    NWGroup newGroup(String fullName) throws Exception
    {
        NWGroup group = new NWGroup(fullName);
        group.setDescription(new String[] { "The board" });
        return group;
    }
}
