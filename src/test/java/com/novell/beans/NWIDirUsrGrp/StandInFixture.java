package com.novell.beans.NWIDirUsrGrp;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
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
        server = DirectoryStandIn.start(0);
        bean = newBean();
    }

    @AfterEach
    void stopDirectory()
    {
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
        return "LDAP://localhost/" + dn;
    }
}
