package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.LoadResourceBundle;
import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.NWSchema;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.beans.nwidirauthentication.NWIDirAuthentication;
import com.novell.ldap.LDAPAttributeSchema;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSchema;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
*   This class is the interface to all the group persistence and user persistence 
*   operations in an Novell Directory.<P>
*   Provides access to procedures that operate on users and groups.
*/
public class NWIDirUsrGrp extends NWIDirAuthentication implements Serializable, NWSearchScope
{
    final static String DEF_USERFILTER     = "(objectClass=inetOrgPerson)";       //default filter for search
    final static String DEF_GROUPFILTER    = "(objectClass=groupOfNames)";        //default filter for search
    final static int    DEF_SCOPE          = ugSearchSubordinates;                //default search scope is One Level

    /**
     * This is null until a resource bundle has loaded. Every error path reads its message text
     * from it.
     */
    static PropertyResourceBundle msgFil = null;
    static String resBundleName = "com.novell.beans.idirutil.NWIDirUsrGrp";

    private int                         m_timeLimit             = 0;            //search time limit
    private int                         m_maxResults            = 0;            //maximum results to be returned
    private NWUsers                     m_users                 = null;         //initialized to null. On-demand creation
    private NWGroups                    m_groups                = null;         //initialized to null. On-demand creation
    private Vector                      m_usrgrpListeners       = null;         //register event listeners
    private int                         m_userSearchScope       = DEF_SCOPE;    //search scope used to search for users
    private int                         m_groupSearchScope      = DEF_SCOPE;    //search scope used to search for groups
    private String                      m_userFilter            = DEF_USERFILTER; //filter for search of users
    private String                      m_groupFilter           = DEF_GROUPFILTER; //filter for search of groups
    /**
     * Maps every name of a schema attribute, aliases included, to its syntax string. A null value
     * means the schema has not been fetched yet.
     */
    private Hashtable                   attributesSchema        = null;

    private String[] m_userFields           = null;
    private String[] m_groupFields          = null;

/**
*   Constructor of NWIDirUsrGrp.
*   This initializes the search conditions and sets the fields of user and group entry.
*/
    public NWIDirUsrGrp()
    {
        super();
        // The search base is empty until setFullName derives one from the full name.
        m_searchBase        = "";
        m_timeLimit         = 0;
        m_maxResults        = 0;
        m_users             = null;
        // Created here and never replaced. The event and listener methods rely on it being
        // non-null.
        m_usrgrpListeners   = new Vector(0);
        // These are the attributes read when findGroup loads a group.
        m_groupFields       = new String[] {"description","o","ou","l","member","owner"};//fields of a group
        // These are the attributes read when findUser loads a user.
        m_userFields        = new String[] {"description","facsimileTelephoneNumber","givenName","initials", "mail","ou","l","sn",  //fields of a user
                                                "telephoneNumber","title","fullName","groupMembership","securityEquals",
                                                "street", "postOfficeBox", "physicalDeliveryOfficeName", "st", "postalCode" };

        // A failed bundle load is ignored, so msgFil keeps whatever an earlier load set. It is
        // static, so every instance shares it, and each new instance loads it again.
        try
        {
            // The bundle name is set only when it differs, so constructing more instances does not
            // reset the loader on every call.
            if (LoadResourceBundle.getResourceBundleName() != resBundleName) // set the resource bundle only once
                LoadResourceBundle.setResourceBundleName(resBundleName);

            msgFil = LoadResourceBundle.getInstance();
        }
        catch (NWBeanException busyExp)
        {
        }

    }

/**
*   This procedure returns the search base for the NWIDirUsrGrp entry. 
*   Search base is the subtree in which the user entry will be searched.
*   @return the string representing the search base for User or Group.
*   SearchBase is the portion in the DN/CN which specifies the subtree
*/
    public String getSearchBase()
    {
        return m_searchBase;
    }

/**
*   Sets the fully distinguished name of the user or group.
*   @param fullName Full name of the user or group.<BR>
*   Example: "cn=Administrator.ou=engg.o=abc" specifies a user named
*   administrator who exists in organization unit engg which is organization abc.<P>
*   "cn=abc,ou=xyz,o=pqr" specifies the group abc which exists in organization unit
*   named xyz  which is an organization pqr.
*/
    public void setFullName(String fullName) throws NWFullNameException
    {
        // A null name clears the stored full name before throwing, so getFullName then returns "".
        if (fullName == null)
        {
            m_fullName = "";
            throw new NWFullNameException(msgFil.getString("NULL_FULLNAME"));
        }

        // fullName = uidattribute=treename|treename:fully distinguished name
        // or      : fullName = "" can be set

        if ("".equalsIgnoreCase(fullName))
        {
            // An empty name clears the stored full name only. The superclass and the search base
            // are left as they were, and no refresh is fired.
            m_fullName = "";
            return;
        }

        // The name is reduced to its full-name component so it can be compared with what the
        // superclass holds.
        ResourceComponents resComp = new ResourceComponents(fullName);
        String resFullName = resComp.getFullName();

        // if same as the present full name return success
        if (!(super.getFullName()).equalsIgnoreCase(resFullName))
        {
            // NWIDirAuthentication has got a Resource; initialize it
            super.setFullName(fullName);
            // This runs only if super.setFullName did not throw, so a rejected name leaves the
            // search base and m_fullName unchanged. m_fullName stores the caller's string as
            // given, not resFullName.
            m_searchBase = super.getSearchBaseFromFullName(fullName);
            m_fullName = fullName; // success; set the fullName

            // fire an event to repoulate the UI
            onRefreshViews(new NWIDirUsrGrpEvent(this));
        }
    } // setFullName

/**
*   Gives the full name of the user or group which is associated with this object.
*   @return Full name of the user or group the RE(Resource Entity).<BR>
*   Example: "cn=Administrator.ou=engg.o=abc"
*/
    public String getFullName()
    {
        return m_fullName;
    }

/**
*   Gives the time limit for operations on the resource like search.
*   @return the time limit.
*/
    public int getTimeLimit()
    {
        return m_timeLimit;
    }

/**
*   Sets the time limit for which search and other operations wait for a reply from server.
*   @param timeLim the time limit
*/
    public void setTimeLimit(int timeLim) throws NWBeanException
    {
        // Zero is accepted; only negative values are rejected.
        if (timeLim<0)
           throw new NWBeanException(msgFil.getString("INVALID_TIME_LIMIT"));

      m_timeLimit = timeLim;
    }

/**
*   Gives the number of maximum results to be returned by the search operation.
*   @return Maximum results after which the search operation will return.
*/
    public int getMaxResults()
    {
        return m_maxResults;
    }

/**
*   Sets the maximum number of search results to be returned by the search operation.
*/
   public void setMaxResults(int maxRes) throws NWBeanException
   {
       // Zero is accepted; only negative values are rejected.
       if (maxRes<0)
          throw new NWBeanException(msgFil.getString("INVALID_MAXRESULTS"));

       m_maxResults=maxRes;
   }

/**
*   This procedure returns the search scope of the base DN in which 
*   the user entry will be searched. 
*   @return the SearchScope value representing the search scope used to search for a user.
*/
    public int getUserSearchScope()
    {
        return m_userSearchScope;
    }

/**
*   This procedure sets the search scope of the base DN in which the user entry will
*   be searched.
*   Setting search scope would regenerate the user views(NWUser[])
*   @param scope The type of search scope to be used. 
*   <Table>
*   <TR><TD>Search Scope constant</TD><TD>Description</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_BASE</TD><TD>Search target is the base DN itself</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_ONE_LEVEL</TD><TD>Search target is immediate children of base DN</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_SUB</TD><TD>Search target is all children, grandchildren, etc. of base DN</TD></TR>
*   </Table>
*/
    public void setUserSearchScope(int scope) throws NWBeanException
    {
        // An unchanged value returns before the range check and fires no event. Only the three
        // NWSearchScope values are accepted.
        if (scope != m_userSearchScope)
        {
            if ( scope < ugSearchBase || scope > ugSearchSubtree )
                throw new NWBeanException(msgFil.getString("INVALID_SEARCHSCOPE"));

            m_userSearchScope = scope;
            onRefreshViews(new NWIDirUsrGrpEvent(this));
        }
    }

/**
*   This procedure returns the search scope of the base DN in which 
*   the group will be searched. 
*   @return the SearchScope value representing the search scope used to search for a group.
*/
    public int getGroupSearchScope()
    {
        return m_groupSearchScope;
    }

/**
*   This procedure sets the search scope of the base DN in which the group will
*   be searched.
*   Setting search scope would regenerate the group views(NWGroup[])
*   @param scope The type of search scope to be used. 
*   <Table>
*   <TR><TD>Search Scope constant</TD><TD>Description</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_BASE</TD><TD>Search target is the base DN itself</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_ONE_LEVEL</TD><TD>Search target is immediate children of base DN</TD></TR>
*   <TR><TD>NWSearchScope.SCOPE_SUB</TD><TD>Search target is all children, grandchildren, etc. of base DN</TD></TR>
*   </Table>
*/
    public void setGroupSearchScope(int scope) throws NWBeanException
    {
        // An unchanged value returns before the range check and fires no event. Only the three
        // NWSearchScope values are accepted.
        if (scope != m_groupSearchScope)
        {
            if ( scope < ugSearchBase || scope > ugSearchSubtree )
                throw new NWBeanException(msgFil.getString("INVALID_SEARCHSCOPE"));

            m_groupSearchScope = scope;
            onRefreshViews(new NWIDirUsrGrpEvent(this));
        }
    }

/**
*   Gives the search filter conditions for users.
*   @return a String which represents the filter conditions for the search.
*/
    public String getUserFilter()
    {
        return m_userFilter;
    }

/**
*   Sets the LDAP search filter params used while searching
*   users in Novell Directory.<BR>
*   Searches are done according to the user filters to restrict
*   the search results. User defined and default filters are ANDed.
*/
    public void setUserFilter(String userFilter)
    {
        // The stored value is the ANDed form, so it may not equal the caller's string. For
        // example, setUserFilter("(sn=Smith)") stores "(&(objectClass=inetOrgPerson)(sn=Smith))".
        // Calling it again with "(sn=Smith)" compares unequal, so the filter is rebuilt and
        // another refresh is fired.
        if (! m_userFilter.equalsIgnoreCase(userFilter))
        {
            // user filter should have ( and ) as the first and last characters
            if ( userFilter == null || userFilter.equalsIgnoreCase("") )
                m_userFilter = DEF_USERFILTER;
            else
                // and with default filter, just to make sure user always gets what is expected
                m_userFilter = "(&" + DEF_USERFILTER + userFilter + ")";

            onRefreshViews(new NWIDirUsrGrpEvent(this));
        }
    }

/**
*   Sets the LDAP search filter params used while searching
*   groups in Novell Directory.<P>
*   Searches are done according to the group filters to restrict
*   the search results. User defined and default filters are ANDed.
*/
    public void setGroupFilter(String groupFilter)
    {
        // As with the user filter, the stored value is the ANDed form. Repeating the same group
        // filter therefore fires another refresh.
        if (! m_groupFilter.equalsIgnoreCase(groupFilter))
        {
            // group filter should have ( and ) as the first and last characters
            if ( groupFilter == null || groupFilter.equalsIgnoreCase("") )
                m_groupFilter = DEF_GROUPFILTER;
            else
                // and with default filter, just to make sure that the user gets what is expected
                m_groupFilter = "(&" + DEF_GROUPFILTER + groupFilter + ")";

            onRefreshViews(new NWIDirUsrGrpEvent(this));
        }
    }

/**
*   This procedure returns the search filter param for the groups. 
*   Search filter param is used for refining the search for groups.
*   @return the string representing the groups search filter.
*/
    public String getGroupFilter()
    {
        return m_groupFilter;
    }

/**
*   Gives <I>NWUsers</I> entity containing all the users currently present in eDirectory.
*   @return NWUsers which contains all the rendered users in <I>NWUser</I> view form.
*/
    public NWUsers getUsers() throws NWBeanException
    {
        // Created on first call, then the same instance is always returned. Later scope or filter
        // changes reach it only through refreshViews events.
        if (m_users == null)
            m_users = new NWUsers(this);

        return m_users;
    }

/**
*   Gives <I>NWGroups</I> entity containing all the groups currently present in eDirectory.
*   @return NWGroups which contains all the groups rendered
*/
    public NWGroups getGroups() throws NWBeanException
    {
        // Created on first call, then the same instance is always returned.
        if (m_groups == null)
            m_groups = new NWGroups(this);

        return m_groups;
    }

/**
*   Returns the <B>NWUser</B> with the given user ID from the database present in NDS database
*   @param userId userid of the user for which NWUser has to be got
*   @return NWUser which has the fields representing the fields of user entry specified by user-ID.
*   All the changes on the NWUser will be reflected in the NDS database, if updated.
*/
    public NWUser findUser(String userId) throws NWBeanException
    {
        NWUser user = null;
        // The id is reduced to its full name before the cache lookup, so any decorated form of the
        // same entry finds the cached NWUser.
        ResourceComponents res = new ResourceComponents(userId);
        String fullName = res.getFullName();

        if (m_users != null)
            user = m_users.getElement(fullName);
        
        if (user != null)
            return user;

        int scope = ugSearchBase;
        
        // A miss searches the entry itself with the default filter. The configured user scope,
        // search base and filter set on this bean are not used here.
        String filter = DEF_USERFILTER;

        ResourceComponents rescom = new ResourceComponents(fullName);
        String searchBase = rescom.getSearchBaseFromFullName(fullName);
 
        // here userid = full user name, that is, fully distinguished name
        user = new NWUser(userId);
        user.setBeanObject(this);
        user.refresh(searchBase,scope, filter, m_userFields);
        // This runs after refresh. The user built here is not stored in m_users, so each cache
        // miss builds and refreshes a new NWUser.
        user.makeChangedFieldsZero();

        return user;
    }

/**
*   Returns the <B>NWGroup</B> with the given group ID from the database present in NDS database
*   @param grpid id of the group for which NWGroup has to be returned
*   @return NWGroup object which has the fields representing the fields of group entry specified by the group ID.
*   All the changes on the NWGroup will be reflected in the NDS database, if updated.
*/
    public NWGroup findGroup(String grpid) throws NWBeanException
    {
        NWGroup grp = null;
        ResourceComponents res = new ResourceComponents(grpid);
        String fullName = res.getFullName();

        if (null != m_groups)
            grp = (NWGroup) m_groups.getElement(fullName);
        
        if (grp != null)
            return grp;
        
        int scope = ugSearchBase;
        
        // A miss searches the entry itself with the default group filter. The configured group
        // scope and filter are ignored.
        String filter = DEF_GROUPFILTER;

        ResourceComponents rescom = new ResourceComponents(fullName);
        String searchBase = rescom.getSearchBaseFromFullName(fullName);
 
        // here grpid = full group name, that is, fully distinguished name
        grp = new NWGroup(grpid);
        grp.setBeanObject(this);
        grp.refresh(searchBase,scope, filter, m_groupFields);
        // This runs after refresh. The group built here is not added to m_groups.
        grp.makeChangedFieldsZero();

        return grp;
    }

/**
* This procedure retrieves the schema for the LDAP directory on the LDAP server
*/
    void fetchSchema() throws NWLDAPException, NWBeanException
    {
        // The schema is fetched only once per instance. The table is created after the fetch
        // succeeds, so a missing connection or a failed fetch is tried again on the next call. If
        // the schema is null, the table stays empty and every attribute reads as unsupported and
        // as a string.
        if (this.attributesSchema == null)
        {
            LDAPSchema schema = null;
            LDAPConnection conn = null;

            try
            {
                conn = getConnection();
                if (conn == null)
                    throw new NWBeanException(msgFil.getString("NO_CONNECTION"));

                schema = conn.fetchSchema(conn.getSchemaDN());

            }
            catch (LDAPException e)
            {
                // Only the text of the LDAP exception is carried into NWLDAPException.
                throw new NWLDAPException(e.toString());
            }

            attributesSchema = new Hashtable();
            if (schema == null) return;

            Enumeration attrSchemas = schema.getAttributeSchemas();
            while (attrSchemas.hasMoreElements())
            {
                LDAPAttributeSchema attrSchema = (LDAPAttributeSchema) attrSchemas.nextElement();
                String[] names = attrSchema.getNames();
                String syntaxStr = attrSchema.getSyntaxString();

                // Schema entries without names or without a syntax are skipped.
                if (syntaxStr == null || names == null)
                    continue;

                for (int i=0; i<names.length; i++)
                {
                    // A name that appears again overwrites the syntax stored earlier under it.
                    attributesSchema.put(names[i], syntaxStr);
                }
            }
        }
    }

/**
* This procedure return true if the specified attribute is supported by the server
*/
    boolean isAttrSupported(String attrName) throws NWBeanException
    {
        if (this.attributesSchema == null)
            fetchSchema();

        String syntaxStr = (String) this.attributesSchema.get(attrName);
        System.out.println("Supported attr :" + syntaxStr);

        // An attribute counts as supported only if the schema gave it a syntax.
        if (syntaxStr == null)
            return false;
        else
            return true;
    }

/**
* This procedure return true if the attribute value is of type string
*/
    boolean isStringType(String attrName) throws NWLDAPException, NWBeanException
    {
        if (this.attributesSchema == null)
            fetchSchema();

        String syntaxStr = (String) this.attributesSchema.get(attrName);
        // An attribute missing from the schema is treated as a string.
        if (syntaxStr == null)
            return true; // by default return strings as type String when syntax is not in the schema

        String indeterminateStr = null;
        // Any "{...}" suffix on the syntax is cut off before matching. For example, "abc{32}" is
        // compared as "abc".
        int n = syntaxStr.indexOf('{');
        if (n != -1)
            indeterminateStr = syntaxStr.substring(0,n);
        else
            indeterminateStr = syntaxStr;

        // Only the binary and integer syntaxes give false. Every other syntax counts as a string,
        // including one that matches none of the branches.
        boolean isItString = true;

        if (indeterminateStr.equalsIgnoreCase(NWSchema.binaryString) )
            isItString = false;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.intString))
            isItString = false;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.dnString))
            isItString = true;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.telephoneString))
            isItString = true;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.cesString))
            isItString = true;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.cisString))
            isItString = true;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.facsimileTelephoneString))
            isItString = true;
        else if (indeterminateStr.equalsIgnoreCase(NWSchema.unknownString))
            isItString = true;

        return isItString;
    }

/*
*   Registers for the user and group events from the NWIDirUsrGrp.
*   @param l an IDirUsrGrpListener object
*   @exception NWBeanException Listener already registered
*/
    public void addNWIDirUsrGrpListener(NWIDirUsrGrpListener l) throws NWBeanException
    {
        // Registering the same listener twice throws instead of adding a duplicate.
        if (m_usrgrpListeners.contains(l))
            throw new NWBeanException(msgFil.getString("LISTERNER_EXISTS"));

        m_usrgrpListeners.addElement(l);
    }

/**
*   Unregisters for the user and group events from an IDir object
*   @param l a IDirUsrGrpListener object
*   @exception NWBeanException If not already registered
*/
    public void removeNWIDirUsrGrpListener(NWIDirUsrGrpListener l) throws NWBeanException
    {
        // Removing a listener that is not registered throws.
        if (! m_usrgrpListeners.contains(l))
            throw new NWBeanException(msgFil.getString("UNREGISTERED_LISTENER"));

        m_usrgrpListeners.removeElement(l);
    }

/**
*   Called when a user is added
*   <BR> Fires NWIDirUser events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onUserAddition(NWIDirUserEvent evt)
    {
        int i;
        Vector targets;

        // The empty check reads the list without the lock. A listener added at the same moment may
        // miss this one event.
        if (m_usrgrpListeners.size() <= 0)
            return;

        // The listener list is copied under the lock and the copy is then iterated. A listener
        // that adds or removes listeners during dispatch therefore does not change the current
        // round. Listeners are called outside the lock. The other event methods follow the same
        // pattern.
        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).userAdded(evt);
    }

/**
*   Called when a user is modified
*   <BR> Fires NWIDirUser events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onUserModification(NWIDirUserEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).userModified(evt);
    }

/**
*   Called when a user is deleted.
*   <BR> Fires event to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onUserRemoval(NWIDirUserEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).userDeleted(evt);
    }

/**
*   Called when a group is added
*   <BR> Fires NWGroup events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onGroupAddition(NWIDirGroupEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).groupAdded(evt);
    }

/**
*   Called when a group is modified
*   <BR> Fires NWGroup events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onGroupModification(NWIDirGroupEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).groupModified(evt);
    }

/**
*   Called when a group is deleted
*   <BR> Fires NWGroup events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onGroupRemoval(NWIDirGroupEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).groupDeleted(evt);
    }

/**
*   Called when the views have to be regenerated
*   <BR> Fires refresh events to listeners
*   registered using the NWIDirUsrGrp.addNWIDirUsrGrpListener method
*
*/
    void onRefreshViews(NWIDirUsrGrpEvent evt)
    {
        int i;
        Vector targets;

        if (m_usrgrpListeners.size() <= 0)
            return;

        synchronized(this)
        {
            targets = (Vector) m_usrgrpListeners.clone();
        }

        // Fired by setFullName and by the scope and filter setters whenever their value changes.
        for (i=0; i < targets.size(); i++)
            ((NWIDirUsrGrpListener)targets.elementAt(i)).refreshViews(evt);
    }
}
