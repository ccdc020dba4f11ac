package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.ResourceComponents;

import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

public class NWNetworkName
{

    private String m_fullName = "";
    private String m_shortName = "";

    private ResourceComponents m_res = null;

    static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;

    /**
     * Null or empty names are rejected. ResourceComponents is built before the name is stored, so
     * if it fails no instance is produced.
     */
    public NWNetworkName(String fullName) throws NWBeanException 
    {
        if( fullName == null || "".equalsIgnoreCase(fullName) ) 
        {
            throw new NWBeanException(msgFil.getString("NULL_FULLNAME") );
        }

        m_res = new ResourceComponents(fullName);

        m_fullName = fullName;
    }

    /**
    * Returns the full name of this network object.
    *
    */
    public String getFullName() 
    {
        return m_fullName;
    }
    /**
    * Returns the short name of this network object.
    *
    */
    public String getShortName()
    {
        // The short name is the value of the first RDN of the search base, so "cn=a,o=b" gives
        // "a". An empty or all-comma base makes nextToken throw NoSuchElementException. The value
        // is recomputed on every call.
        String s = m_res.getSearchBaseFromFullName( m_res.getFullName() );
        StringTokenizer st = new StringTokenizer( s, ",");
        m_shortName = st.nextToken();
        m_shortName = m_shortName.substring(m_shortName.indexOf('=') + 1);
        return m_shortName;
    }
}
