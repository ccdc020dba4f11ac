package com.novell.beans.NWIDirUsrGrp;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.DirectoryStandIn;

/**
 * Starts a fresh directory stand-in on a free port for each test, and makes beans pointed at it
 * the way a calling program does.
 */
abstract class StandInFixture
{
    InMemoryDirectoryServer server;
    NWIDirUsrGrp bean;

    @BeforeEach
    void startDirectory() throws Exception
    {
        // Port 0 lets the server pick a free port, which newBean reads back with getListenPort.
        server = DirectoryStandIn.start(0);
        bean = newBean();
    }

    @AfterEach
    void stopDirectory()
    {
        // Passing true also closes any client connections still open.
        server.shutDown(true);
    }

    NWIDirUsrGrp newBean() throws Exception
    {
        NWIDirUsrGrp b = new NWIDirUsrGrp();
        b.setPortNumber(server.getListenPort());
        b.setUserName(DirectoryStandIn.BIND_DN);
        b.setPassword(DirectoryStandIn.BIND_PASSWORD);
        b.setFullName(name("o=org"));
        return b;
    }

    static String name(String dn)
    {
        // The server is always localhost; the dn may be in slash or comma form and is passed on as
        // written.
        return "LDAP://localhost/" + dn;
    }

    /**
     * Values of an attribute as a new bean reads them from the directory.
     */
    String[] userValues(String dn, String attribute) throws Exception
    {
        // A fresh bean reads what the directory now holds, independent of any state in the test's
        // own bean; an attribute the entry lacks comes back as null.
        return (String[]) newBean().findUser(name(dn)).getFieldValue(attribute);
    }

    String[] groupValues(String dn, String attribute) throws Exception
    {
        return (String[]) newBean().findGroup(name(dn)).getFieldValue(attribute);
    }

    /**
     * Records each event as "method shortName".
     */
    static class Recorder implements NWIDirUsrGrpListener
    {
        final List<String> events = new ArrayList<>();

        private void user(String kind, NWIDirUserEvent e)
        {
            // Any failure of getShortName is rethrown unchecked so that the test fails with it.
            try { events.add(kind + " " + e.getUser().getShortName()); } catch (Exception x) { throw new RuntimeException(x); }
        }

        private void group(String kind, NWIDirGroupEvent e)
        {
            try { events.add(kind + " " + e.getGroup().getShortName()); } catch (Exception x) { throw new RuntimeException(x); }
        }

        public void userAdded(NWIDirUserEvent e) { user("userAdded", e); }
        public void userModified(NWIDirUserEvent e) { user("userModified", e); }
        public void userDeleted(NWIDirUserEvent e) { user("userDeleted", e); }
        public void groupAdded(NWIDirGroupEvent e) { group("groupAdded", e); }
        public void groupModified(NWIDirGroupEvent e) { group("groupModified", e); }
        public void groupDeleted(NWIDirGroupEvent e) { group("groupDeleted", e); }
        /**
         * A refreshViews event carries no user or group name, so only the method name is recorded.
         */
        public void refreshViews(NWIDirUsrGrpEvent e) { events.add("refreshViews"); }
    }

    /**
     * The message that the bean's bundle holds under key.
     */
    static String message(String key)
    {
        // msgFil is the bean's static bundle, so tests compare against the same text that the bean
        // puts in its exceptions.
        return NWIDirUsrGrp.msgFil.getString(key);
    }
}
