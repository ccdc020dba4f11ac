/*
 * Stand-in for the host directory server (eDirectory): UnboundID's in-memory directory server,
 * with eDirectory's user and group attributes added to its standard schema (schema.ldif), one
 * bind account, and a small seed tree (seed.ldif).
 */
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.ldif.LDIFReader;

import java.net.InetAddress;

public class DirectoryStandIn
{
    public static final String BASE_DN = "o=org";
    public static final String BIND_DN = "cn=admin,o=org";
    public static final String BIND_PASSWORD = "secret";

    /**
     * Starts the server on this machine's loopback address.
     * @param port the port to listen on; 0 takes a free one (see getListenPort).
     */
    public static InMemoryDirectoryServer start(int port) throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        config.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(),
                Schema.getSchema(DirectoryStandIn.class.getResourceAsStream("schema.ldif"))));
        config.addAdditionalBindCredentials(BIND_DN, BIND_PASSWORD);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), port, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, new LDIFReader(DirectoryStandIn.class.getResourceAsStream("seed.ldif")));
        server.startListening();
        return server;
    }

    /**
     * Runs the server until the process is stopped. Argument: the port.
     */
    public static void main(String[] args) throws Exception
    {
        InMemoryDirectoryServer server = start(Integer.parseInt(args[0]));
        System.out.println("Directory stand-in on localhost:" + server.getListenPort() + ", base " + BASE_DN
                + ", bind as " + BIND_DN + " / " + BIND_PASSWORD);
        Thread.currentThread().join();
    }
}
