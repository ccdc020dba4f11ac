/*
 * Exercises the user side of the directory bean against the seeded tree: walking and narrowing the
 * user list, adding and removing users, reading and changing attributes, the postal address, group
 * links, security equals, passwords and binary values. Most tests act through the fixture's bean
 * and then read back through a second bean from newBean(). That way a check passes only when the
 * change reached the directory, not just the object in memory. Listener events are caught by a
 * Recorder that is registered before the action it watches.
 */
package com.novell.beans.NWIDirUsrGrp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import java.util.List;
import org.junit.jupiter.api.Test;

class UserTest extends StandInFixture
{
    /**
     * Full names appear in slash form here, while raw attribute values use comma form; expected
     * names also go through name(), so comparisons match whatever form name() yields.
     */
    static final String JSMITH = "cn=jsmith/o=org";
    static final String MJONES = "cn=mjones/o=org";

    @Test
    void listsUsersAndWalksTheCollection() throws Exception
    {
        NWUsers users = bean.getUsers();
        assertEquals(2, users.getCount());
        assertEquals(name(JSMITH), users.next().getFullName());
        assertEquals(name(MJONES), users.next().getFullName());
        // The walk wraps around: after the last element hasMore() is false, yet the next call to
        // next() returns the first user again.
        assertFalse(users.hasMore());
        assertEquals(name(JSMITH), users.next().getFullName());
        users.reset();
        assertEquals(name(JSMITH), users.next().getFullName());
        assertEquals(name(MJONES), users.getElement(1).getFullName());
        // Lookup by name takes comma form and ignores case: "cn=MJONES,o=org" still finds mjones.
        assertEquals(name(MJONES), users.getElement(name("cn=MJONES,o=org")).getFullName());
        assertNull(users.getElement(name("cn=nobody/o=org")));

        // The user is added through a separate bean, so this list only sees it after refresh()
        // re-reads the directory, taking the count from 2 to 3.
        newBean().getUsers().addElement(newUser(name("cn=new/o=org")));
        users.refresh();
        assertEquals(3, users.getCount());
    }

    @Test
    void scopeFilterAndMaxResultsNarrowTheList() throws Exception
    {
        NWUsers users = bean.getUsers();
        // Subtree scope also reaches ou=sales, so alee joins as the third user at index 2;
        // settings take effect only on refresh().
        bean.setUserSearchScope(NWSearchScope.ugSearchSubtree);
        users.refresh();
        assertEquals(3, users.getCount());
        assertEquals(name("cn=alee/ou=sales/o=org"), users.getElement(2).getFullName());

        bean.setUserFilter("(sn=Lee)");
        users.refresh();
        assertEquals(1, users.getCount());

        // An empty filter clears "(sn=Lee)", and a limit of 2 then caps the three subtree users at
        // two.
        bean.setUserFilter("");
        bean.setMaxResults(2);
        users.refresh();
        assertEquals(2, users.getCount());
    }

    @Test
    void addsAUser() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWUsers users = bean.getUsers();
        // addElement returns the user as the list holds it, which is the same one later found by
        // name.
        NWUser added = users.addElement(newUser(name("cn=new/o=org")));

        assertEquals(added, users.getElement(name("cn=new/o=org")));
        assertEquals(List.of("userAdded new"), recorder.events);
        NWUser read = newBean().findUser(name("cn=new/o=org"));
        assertEquals("New", read.getLastName());
        assertArrayEquals(new String[] { "Nora" }, read.getFirstName());
        assertArrayEquals(new String[] { "Tester" }, read.getTitle());
    }

    @Test
    void removesUsersByIndexAndByName() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWUsers users = bean.getUsers();
        // Removing index 0 drops jsmith, and mjones is then removed by name; the events follow the
        // order of the calls.
        users.removeElement(0);
        users.removeElement(name("cn=mjones,o=org"));

        assertEquals(0, users.getCount());
        assertEquals(List.of("userDeleted jsmith", "userDeleted mjones"), recorder.events);
        // A fresh bean also sees no users, so both deletes were written to the directory.
        assertEquals(0, newBean().getUsers().getCount());
    }

    @Test
    void findsAndReadsAUser() throws Exception
    {
        NWUser user = bean.findUser(name(JSMITH));
        assertArrayEquals(new String[] { "John" }, user.getFirstName());
        assertEquals("Smith", user.getLastName());
        assertEquals("JS", user.getInitials());
        assertEquals("John Smith", user.getUserFullName());
        assertArrayEquals(new String[] { "Administrator of the office" }, user.getDescription());
        assertArrayEquals(new String[] { "Manager" }, user.getTitle());
        assertArrayEquals(new String[] { "engineering" }, user.getDepartment());
        assertArrayEquals(new String[] { "Provo" }, user.getLocation());
        assertArrayEquals(new String[] { "+1 801 555 0101" }, user.getPhoneNumber());
        assertArrayEquals(new String[] { "+1 801 555 0102" }, user.getFaxNumber());
        assertArrayEquals(new String[] { "jsmith@org.example" }, user.getEmailAddress());
        // getFieldValue returns Object; a string attribute comes back as String[] and needs the
        // cast.
        assertArrayEquals(new String[] { "jsmith" }, (String[]) user.getFieldValue("cn"));
        assertEquals("jsmith", user.getShortName());

        // A change committed by another bean appears in this object only after refresh().
        NWUser other = newBean().findUser(name(JSMITH));
        other.setTitle(new String[] { "Director" });
        other.update();
        user.refresh();
        assertArrayEquals(new String[] { "Director" }, user.getTitle());
    }

    @Test
    void changesAUser() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        NWUser user = bean.findUser(name(JSMITH));
        user.setLastName("Smythe");
        // An empty initials value is accepted and reads back as "", unlike an empty last name,
        // which is refused.
        user.setInitials("");
        user.setUserFullName("John Smythe");
        user.setDescription(new String[] { "Changed" });
        user.setDepartment(new String[] { "sales" });
        user.setLocation(new String[] { "Orem" });
        user.setPhoneNumber(new String[] { "+1 801 555 0199" });
        user.setFaxNumber(new String[] { "+1 801 555 0198" });
        user.setEmailAddress(new String[] { "john@org.example", "js@org.example" });
        user.setFieldValue("employeeNumber", new String[] { "42" });
        user.addFieldValue("title", new String[] { "Owner" });
        user.removeFieldValue("mail", new String[] { "js@org.example" });
        user.update();

        assertEquals(List.of("userModified jsmith"), recorder.events);
        NWUser read = newBean().findUser(name(JSMITH));
        assertEquals("Smythe", read.getLastName());
        assertEquals("", read.getInitials());
        assertEquals("John Smythe", read.getUserFullName());
        assertArrayEquals(new String[] { "Changed" }, read.getDescription());
        assertArrayEquals(new String[] { "sales" }, read.getDepartment());
        assertArrayEquals(new String[] { "Orem" }, read.getLocation());
        assertArrayEquals(new String[] { "+1 801 555 0199" }, read.getPhoneNumber());
        assertArrayEquals(new String[] { "+1 801 555 0198" }, read.getFaxNumber());
        assertArrayEquals(new String[] { "john@org.example" }, read.getEmailAddress());
        assertArrayEquals(new String[] { "42" }, (String[]) read.getFieldValue("employeeNumber"));
        assertArrayEquals(new String[] { "Manager", "Owner" }, read.getTitle());
        // After update() the local object also holds the committed values, not only a freshly read
        // copy.
        assertArrayEquals(new String[] { "Manager", "Owner" }, user.getTitle());
    }

    @Test
    void aChangedUserReadsItsCommittedValues() throws Exception
    {
        NWUser user = bean.findUser(name(MJONES));
        user.addFieldValue("employeeType", new String[] { "full" });
        user.addFieldValue("mail", new String[] { "second@org.example" });
        // Removing the only fullName value leaves getUserFullName() returning "" rather than null.
        user.removeFieldValue("fullName", new String[] { "Mary Jones" });
        user.update();
        assertArrayEquals(new String[] { "mjones@org.example", "second@org.example" }, user.getEmailAddress());
        assertEquals("", user.getUserFullName());
    }

    @Test
    void readsAndChangesThePostalAddress() throws Exception
    {
        NWUser user = bean.findUser(name(JSMITH));
        NWPostalAddress address = user.getPostalAddress();
        // getValue() joins street, post office box, city, state and zip code with commas, in that
        // order.
        assertEquals("1 Main Street,100,Provo,UT,84601", address.getValue());
        address.setStreet("2 Oak Road");
        // An empty post office box is stored and reads back as "".
        address.setPostOfficeBox("");
        address.setCity("Orem");
        address.setState("CA");
        address.setZipcode("90210");
        user.update();

        NWPostalAddress read = newBean().findUser(name(JSMITH)).getPostalAddress();
        assertEquals("2 Oak Road", read.getStreet());
        assertEquals("", read.getPostOfficeBox());
        assertEquals("Orem", read.getCity());
        assertEquals("CA", read.getState());
        assertEquals("90210", read.getZipcode());
    }

    @Test
    void joinsAndLeavesAGroup() throws Exception
    {
        NWUser user = bean.findUser(name(MJONES));
        NWNetworkNames groups = user.getGroupMembership();
        // The new group is only written on update(). Membership is then written on both sides:
        // mjones gains groupMembership, and the group's member and equivalentToMe lists gain
        // mjones next to jsmith.
        groups.addElement(new NWNetworkName(name("cn=staff/o=org")));
        user.update();
        assertArrayEquals(new String[] { "cn=staff,o=org" }, userValues(MJONES, "groupMembership"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org", "cn=mjones,o=org" }, groupValues("cn=staff/o=org", "member"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org", "cn=mjones,o=org" }, groupValues("cn=staff/o=org", "equivalentToMe"));

        // A later, unrelated update must not add the group again; the member list still holds
        // exactly two names.
        user.setTitle(new String[] { "Member" });
        user.update();
        NWUser fresh = newBean().findUser(name(MJONES));
        assertArrayEquals(new String[] { "Member" }, fresh.getTitle());
        assertEquals(name("cn=staff/o=org"), fresh.getGroupMembership().getElement(0).getFullName());
        assertArrayEquals(new String[] { "cn=jsmith,o=org", "cn=mjones,o=org" }, groupValues("cn=staff/o=org", "member"));

        // Removing the group clears both sides: mjones has no groupMembership attribute left
        // (null), and the group lists shrink back to jsmith.
        groups.removeElement(name("cn=staff/o=org"));
        user.update();
        assertNull(userValues(MJONES, "groupMembership"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org" }, groupValues("cn=staff/o=org", "member"));
        assertArrayEquals(new String[] { "cn=jsmith,o=org" }, groupValues("cn=staff/o=org", "equivalentToMe"));
    }

    @Test
    void listsSecurityEquals() throws Exception
    {
        NWNetworkNames equals = bean.findUser(name(JSMITH)).getSecurityEquals();
        assertEquals(1, equals.getCount());
        assertEquals(name("cn=staff/o=org"), equals.next().getFullName());
    }

    @Test
    void setsPasswords() throws Exception
    {
        NWUser user = bean.findUser(name(MJONES));
        // The one-argument form sets the password outright. The two-argument form needs the
        // current one, so a wrong old password throws and "third" keeps working.
        user.setUserPassword("second");
        assertTrue(bindsAsMjones("second"));
        user.setUserPassword("second", "third");
        assertTrue(bindsAsMjones("third"));
        assertFalse(bindsAsMjones("second"));
        assertThrows(NWLDAPException.class, () -> user.setUserPassword("wrong", "fourth"));
        assertTrue(bindsAsMjones("third"));
    }

    @Test
    void binaryAttributesRoundTrip() throws Exception
    {
        // Bytes such as 0xff survive the round trip as byte[][], and setting null removes the
        // attribute entirely.
        byte[][] certificate = { { 0, 1, 2, (byte) 0xff, 0x7f } };
        NWUser user = bean.findUser(name(JSMITH));
        user.setFieldValue("userSMIMECertificate", certificate);
        user.update();
        assertArrayEquals(certificate, (byte[][]) newBean().findUser(name(JSMITH)).getFieldValue("userSMIMECertificate"));
        user.setFieldValue("userSMIMECertificate", null);
        user.update();
        assertNull(newBean().findUser(name(JSMITH)).getFieldValue("userSMIMECertificate"));
    }

    @Test
    void refusesBadUserRequests() throws Exception
    {
        NWUsers users = bean.getUsers();
        NWUser user = users.getElement(0);
        assertEquals(message("SAME_AUTH_SERVERNAME"), assertThrows(NWBeanException.class,
                () -> users.addElement(newUser("LDAP://elsewhere/cn=new/o=org"))).getMessage());
        // With two users only indexes 0 and 1 are valid. Removing an unknown name gives the same
        // BAD_INDEX message.
        assertEquals(message("BAD_INDEX"), assertThrows(NWBeanException.class, () -> users.removeElement(2)).getMessage());
        assertEquals(message("BAD_INDEX"), assertThrows(NWBeanException.class,
                () -> users.removeElement(name("cn=nobody/o=org"))).getMessage());
        assertEquals(message("LASTNAME_NULL"), assertThrows(NWBeanException.class, () -> user.setLastName("")).getMessage());
        assertEquals(message("PASSWORD_NULL"), assertThrows(NWBeanException.class, () -> user.setUserPassword(null)).getMessage());
        NWNetworkNames groups = user.getGroupMembership();
        // jsmith already belongs to staff, so adding the group again is refused.
        assertEquals(message("ENTRY_EXISTS"), assertThrows(NWBeanException.class,
                () -> groups.addElement(new NWNetworkName(name("cn=staff/o=org")))).getMessage());
        // A fresh bean still counts two users, so none of the refused requests changed the
        // directory.
        assertEquals(2, newBean().getUsers().getCount());
    }

    /**
     * Builds an unsaved user with a last name, which cannot be empty, plus the first name and
     * title that addsAUser reads back.
     */
    NWUser newUser(String fullName) throws Exception
    {
        NWUser user = new NWUser(fullName);
        user.setLastName("New");
        user.setFirstName(new String[] { "Nora" });
        user.setTitle(new String[] { "Tester" });
        return user;
    }

    /**
     * Opens a new bean bound as mjones; a listing that returns the two seeded users counts as a
     * working bind.
     */
    boolean bindsAsMjones(String password) throws Exception
    {
        NWIDirUsrGrp b = newBean();
        b.setUserName("cn=mjones,o=org");
        b.setPassword(password);
        try
        {
            return b.getUsers().getCount() == 2;
        }
        catch (NWLDAPException e)
        {
            // A failed bind surfaces as NWLDAPException, which is reported as false rather than
            // thrown.
            return false;
        }
    }
}
