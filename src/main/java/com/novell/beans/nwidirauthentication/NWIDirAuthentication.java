package com.novell.beans.nwidirauthentication;

import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Holds the directory that a bean works on and the account it binds with: the full name
 * (LDAP://server/dn) names the server and the search base, and the port number, LDAP version,
 * user name (the dn to bind as) and password complete the connection.
 */
public class NWIDirAuthentication implements Serializable
{
    protected String m_fullName     = "";
    protected String m_searchBase   = "";

    private int     m_portNumber    = 389;
    private int     m_version       = 3;
    private String  m_userName      = "";
    private String  m_password      = "";
    // Made on demand, and dropped whenever the directory or the credentials change.
    private transient LDAPConnection m_connection = null;

    public String getFullName()
    {
        return m_fullName;
    }

    /**
     * @param fullName LDAP://server/dn of the directory object to work on.
     * @exception NWFullNameException if the name is malformed.
     */
    public void setFullName(String fullName) throws NWFullNameException
    {
        new ResourceComponents(fullName);
        m_fullName = fullName;
        m_searchBase = getSearchBaseFromFullName(fullName);
        dropConnection();
    }

    public String getSearchBaseFromFullName(String fullName)
    {
        return new ResourceComponents().getSearchBaseFromFullName(fullName);
    }

    public String getServerFromFullName(String fullName)
    {
        return new ResourceComponents().getServerFromFullName(fullName);
    }

    public int getPortNumber()
    {
        return m_portNumber;
    }

    public void setPortNumber(int portNumber)
    {
        m_portNumber = portNumber;
        dropConnection();
    }

    public int getVersion()
    {
        return m_version;
    }

    public void setVersion(int version)
    {
        m_version = version;
        dropConnection();
    }

    public String getUserName()
    {
        return m_userName;
    }

    /**
     * @param userName the dn to bind as; null or "" binds anonymously.
     */
    public void setUserName(String userName)
    {
        m_userName = (userName == null) ? "" : userName;
        dropConnection();
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = (password == null) ? "" : password;
        dropConnection();
    }

    /**
     * Connects to the server of the full name on the port number and binds with the user name and
     * password, once, then hands back the same connection until one of them changes.
     * @return the connection, or null when no full name is set.
     * @exception LDAPException if the server cannot be reached or refuses the bind.
     */
    public LDAPConnection getConnection() throws LDAPException
    {
        String server = getServerFromFullName(m_fullName);
        if ("".equals(server))
            return null;
        if (m_connection != null && m_connection.isConnected())
            return m_connection;

        LDAPConnection conn = new LDAPConnection();
        conn.connect(server, m_portNumber);
        try
        {
            if (!"".equals(m_userName))
                conn.bind(m_version, m_userName, m_password.getBytes(StandardCharsets.UTF_8));
        }
        catch (LDAPException e)
        {
            conn.disconnect();
            throw e;
        }
        m_connection = conn;
        return conn;
    }

    private void dropConnection()
    {
        if (m_connection != null)
            m_connection.disconnect();
        m_connection = null;
    }
}
