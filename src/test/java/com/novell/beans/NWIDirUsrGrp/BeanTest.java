package com.novell.beans.NWIDirUsrGrp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;
import standin.DirectoryStandIn;

class BeanTest extends StandInFixture
{
    @Test
    void pointsTheBeanAtADirectory() throws Exception
    {
        Recorder recorder = new Recorder();
        NWIDirUsrGrp b = new NWIDirUsrGrp();
        b.addNWIDirUsrGrpListener(recorder);
        b.setPortNumber(server.getListenPort());
        b.setFullName(name("ou=sales/o=org"));
        b.setFullName(name("ou=sales/o=org"));
        assertEquals("ou=sales,o=org", b.getSearchBase());
        // Across the port change and the two identical full-name settings, exactly one
        // refreshViews is expected.
        assertEquals(List.of("refreshViews"), recorder.events);
        // Only one user lies under ou=sales.
        assertEquals(1, b.getUsers().getCount());

        b.setFullName(name("o=org"));
        // The refresh makes the listing read again from the new base o=org, where the two seeded
        // users are expected.
        b.getUsers().refresh();
        assertEquals(2, b.getUsers().getCount());

        // An empty full name is accepted and read back as "", unlike null, which
        // refusesBadSettings sees refused; a real name can be set again afterwards.
        b.setFullName("");
        assertEquals("", b.getFullName());
        b.setFullName(name("o=org"));
        assertEquals(name("o=org"), b.getFullName());
    }

    @Test
    void connectionChangesReachTheNewDirectory() throws Exception
    {
        InMemoryDirectoryServer other = DirectoryStandIn.start(0);
        try
        {
            other.delete("cn=mjones,o=org");
            // The bean lists against the original directory before the port is switched, so the
            // refresh below must reach the new one and give one user instead of two.
            bean.getUsers();
            bean.setPortNumber(other.getListenPort());
            bean.getUsers().refresh();
            assertEquals(1, bean.getUsers().getCount());

            bean.setUserName("cn=mjones,o=org");
            bean.setPassword("wrong");
            // Binding as a dn with a wrong password makes the refresh fail with NWLDAPException;
            // the next assertion shows that a first listing fails the same way.
            assertThrows(NWLDAPException.class, () -> bean.getUsers().refresh());
            assertThrows(NWLDAPException.class, () -> newBeanWithPassword("wrong").getUsers());
        }
        finally
        {
            // Passing true also closes any client connections still open to this server.
            other.shutDown(true);
        }
    }

    @Test
    void searchSettingsAreStoredAndHonoured() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        // Seven setter calls follow and six events are expected.
        bean.setUserSearchScope(NWSearchScope.ugSearchSubtree);
        bean.setUserSearchScope(NWSearchScope.ugSearchSubtree);
        bean.setGroupSearchScope(NWSearchScope.ugSearchBase);
        bean.setUserFilter("(sn=Lee)");
        bean.setGroupFilter("(cn=staff)");
        // A user or group filter is ANDed with the object-class filter, and null or "" leaves the
        // object-class filter on its own.
        assertEquals("(&(objectClass=inetOrgPerson)(sn=Lee))", bean.getUserFilter());
        assertEquals("(&(objectClass=groupOfNames)(cn=staff))", bean.getGroupFilter());
        bean.setUserFilter(null);
        bean.setGroupFilter("");
        assertEquals("(objectClass=inetOrgPerson)", bean.getUserFilter());
        assertEquals("(objectClass=groupOfNames)", bean.getGroupFilter());
        assertEquals(6, recorder.events.size());

        // The schema is queried before the server is slowed, so only the search below meets the
        // delay.
        assertTrue(bean.isAttrSupported("mail"));
        server.setProcessingDelayMillis(1200);
        bean.setTimeLimit(1);
        // With every request delayed 1200 ms and a time limit of 1, the search is expected to give
        // an empty list rather than an exception.
        assertEquals(0, bean.getUsers().getCount());
    }

    @Test
    void listenersGetEventsUntilRemoved() throws Exception
    {
        Recorder kept = new Recorder();
        Recorder removed = new Recorder();
        bean.addNWIDirUsrGrpListener(kept);
        bean.addNWIDirUsrGrpListener(removed);
        bean.setUserSearchScope(NWSearchScope.ugSearchSubtree);
        bean.removeNWIDirUsrGrpListener(removed);
        bean.setUserSearchScope(NWSearchScope.ugSearchBase);
        // kept sees both scope changes, and removed sees only the one made before it was removed.
        assertEquals(List.of("refreshViews", "refreshViews"), kept.events);
        assertEquals(List.of("refreshViews"), removed.events);
    }

    @Test
    void attributeTypesComeFromTheSchema() throws Exception
    {
        assertTrue(bean.isAttrSupported("mail"));
        assertFalse(bean.isAttrSupported("madeUpAttribute"));
        // userSMIMECertificate has binary syntax and supportedLDAPVersion has integer syntax, so
        // neither counts as a string type, while member, with dn syntax, does.
        assertFalse(bean.isStringType("userSMIMECertificate"));
        assertFalse(bean.isStringType("supportedLDAPVersion"));
        assertTrue(bean.isStringType("member"));
        assertTrue(bean.isStringType("fullName"));
    }

    @Test
    void builderToolsIntrospectTheBean() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(NWIDirUsrGrp.class);
        // A TreeMap keyed by display name makes the names come out sorted; "version" is the only
        // property whose display name is not spaced and capitalised.
        Map<String, PropertyDescriptor> properties = new TreeMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            properties.put(p.getDisplayName(), p);
        assertEquals(List.of("Full Name", "Group Filter", "Group Search Scope", "Groups", "Maximum Results", "Password",
                "Port Number", "Time Limit", "User Filter", "User Name", "User Search Scope", "Users", "version"),
                new ArrayList<>(properties.keySet()));
        // Properties are driven through their reflected methods, as a builder tool would drive
        // them: the write method sets the port, and the read method of Users lists two users.
        properties.get("Port Number").getWriteMethod().invoke(bean, server.getListenPort());
        assertEquals(2, ((NWUsers) properties.get("Users").getReadMethod().invoke(bean)).getCount());

        List<String> events = new ArrayList<>();
        for (EventSetDescriptor e : info.getEventSetDescriptors())
            events.add(e.getDisplayName() + " " + e.getListenerMethods().length);
        events.sort(null);
        assertEquals(List.of("Group 3", "Refresh Views 1", "User 3"), events);
        assertEquals("Users and Groups", info.getBeanDescriptor().getDisplayName());
        // ICON_COLOR_16x16 through ICON_MONO_32x32 are the constants 1 to 4, so all four icon
        // kinds are checked.
        for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++)
            assertNotNull(info.getIcon(kind));
    }

    @Test
    void refusesBadSettings() throws Exception
    {
        Recorder recorder = new Recorder();
        bean.addNWIDirUsrGrpListener(recorder);
        // Each refusal's message must equal the bundle text under its key.
        assertEquals(message("NULL_FULLNAME"), assertThrows(NWBeanException.class, () -> bean.setFullName(null)).getMessage());
        assertEquals(message("INVALID_TIME_LIMIT"), assertThrows(NWBeanException.class, () -> bean.setTimeLimit(-1)).getMessage());
        assertEquals(message("INVALID_MAXRESULTS"), assertThrows(NWBeanException.class, () -> bean.setMaxResults(-1)).getMessage());
        assertEquals(message("INVALID_SEARCHSCOPE"), assertThrows(NWBeanException.class, () -> bean.setUserSearchScope(3)).getMessage());
        assertEquals(message("INVALID_SEARCHSCOPE"), assertThrows(NWBeanException.class, () -> bean.setGroupSearchScope(-1)).getMessage());
        // Registering the same listener twice is refused.
        assertEquals(message("LISTERNER_EXISTS"), assertThrows(NWBeanException.class,
                () -> bean.addNWIDirUsrGrpListener(recorder)).getMessage());
        assertEquals(message("UNREGISTERED_LISTENER"), assertThrows(NWBeanException.class,
                () -> bean.removeNWIDirUsrGrpListener(new Recorder())).getMessage());
        // No refused setting raises an event, and the defaults remain: time limit and maximum
        // results 0, and both scopes 1.
        assertEquals(List.of(), recorder.events);
        assertArrayEquals(new int[] { 0, 0, 1, 1 }, new int[] { bean.getTimeLimit(), bean.getMaxResults(),
                bean.getUserSearchScope(), bean.getGroupSearchScope() });
    }

    NWIDirUsrGrp newBeanWithPassword(String password) throws Exception
    {
        NWIDirUsrGrp b = newBean();
        b.setPassword(password);
        return b;
    }
}
