package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;

import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
 * Instances of this class are the collection of strings (derived from the NWNetworkName objects)
 * associated with an NWUser or NWGroup object.
 * A collection of this type is obtained by the getGroups function of an NWUser object
 * or by the getMembers function of an NWGroup object.
 * @see NWNetworkName
 */
public class NWNetworkNames
    implements NWCollection
{
    /**
     * m_currentIndex is the index of the element the next call to next() returns. Each constructor
     * sets exactly one of m_user and m_group, and every other method works on whichever one is
     * non-null.
     */
    private Vector              m_networknames = null;
    private int                 m_currentIndex = 0;
    private NWUser              m_user = null;
    private NWGroup             m_group = null;
    private String              m_field = "";
    /**
     * m_addlist and m_removelist collect one-element String arrays, each holding a search base.
     * They are filled only when the field is "groupMembership" or "member".
     */
    private Vector              m_addlist = null;
    private Vector              m_removelist = null;
    static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;


    /**
     * The collection starts empty and nothing is read from the directory. The field name must be
     * non-null and non-empty.
     */
    public NWNetworkNames( NWUser user, String fname )
        throws NWBeanException
    {
        if ( user == null )
            throw new NWBeanException( msgFil.getString("USER_OBJECT_NULL") );
        if ( fname == null || "".equalsIgnoreCase(fname) )
            throw new NWBeanException( msgFil.getString("NULL_FLDNAME") );
        m_field = fname;
        m_currentIndex = 0;
        m_user = user;
        m_networknames = new Vector(0);
        m_addlist = new Vector(0);
        m_removelist = new Vector(0);
    }

    /**
     * Fills the collection from searchbases through refresh. A null searchbases array leaves it
     * empty.
     */
    NWNetworkNames( NWUser user, String fname,
                    String searchbases[] )
        throws NWBeanException
    {
        if ( user == null )
            throw new NWBeanException( msgFil.getString("USER_OBJECT_NULL") );
        if ( fname == null || "".equalsIgnoreCase(fname) )
            throw new NWBeanException( msgFil.getString("NULL_FLDNAME") );
        m_field = fname;
        m_currentIndex = 0;
        m_user = user;
        m_networknames = new Vector(0);
        m_addlist = new Vector(0);
        m_removelist = new Vector(0);
        refresh(searchbases);
    }

    public NWNetworkNames( NWGroup group, String fname )
        throws NWBeanException
    {
        if ( group == null )
            throw new NWBeanException( msgFil.getString("GROUP_OBJECT_NULL") );
        if ( fname == null )
            throw new NWBeanException( msgFil.getString("NULL_FLDNAME") );
        m_field = fname;
        m_currentIndex = 0;
        m_group = group;
        m_networknames = new Vector(0);
        m_addlist = new Vector(0);
        m_removelist = new Vector(0);
    }

    /**
     * Same as the user form: the group's server is combined with each search base to build the
     * initial names.
     */
    NWNetworkNames( NWGroup group, String fname,
                    String searchbases[] )
        throws NWBeanException
    {
        if ( group == null )
            throw new NWBeanException( msgFil.getString("GROUP_OBJECT_NULL") );
        if ( fname == null )
            throw new NWBeanException( msgFil.getString("NULL_FLDNAME") );
        m_field = fname;
        m_currentIndex = 0;
        m_group = group;
        m_networknames = new Vector(0);
        m_addlist = new Vector(0);
        m_removelist = new Vector(0);
        refresh(searchbases);
    }

    /**
    * Gets the number of elements currently in the network name collection.
    * @return The number of elements in the collection. Returns 0 if there are no
    * elements in the collection.
    */
    public int getCount() {
        if(m_networknames.isEmpty()){
            return 0;
        }
        return m_networknames.size();
    }

    /**
    * Determines whether the network name collection still has elements to be returned.
    * This method will return true if there is at least one name in the collection
    * whose index is greater than the index of the name most recently returned by
    * a call to the next method. When it returns false, the iteration is reset.<p>
    *
    * The following code snippet illustrates use of this method.
    * <code>
    * <br><cite>//</cite> The graphicsDesignersGroup object is an NWGroup object.
    * <br><cite>//</cite> The userGroups object is an NWNetworkNames object.
    * <br><cite>//</cite> Call the getMembers method.
    * <br>userGroups = (NWNetworkNames)graphicsDesignersGroup.getMembers();
    * <br>
    * <br><cite>//</cite> If there are members, display them using while loop.
    * <br><cite>//</cite> Create a NWNetworkName object called userGroup.
    * <br><font color=blue>if</font>(userGroups.getCount()>0){
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;</font> System.out.println(
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>"The following users belong to the Graphics Designers group:")
    * <br>
    * <br><cite>//</cite> Use the next() method to iterate through the collection.
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;</font>userGroup = userGroups.next();
    * <br><cite>//</cite> Use the hasMoreElements() method to determine if the collection
    * <br><cite>//</cite>     has more elements.
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;</font><font color=blue>while</font>(userGroups.hasMoreElements()){
    * <br>
    * <br><cite>//</cite> Display the next member.
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>System.out.println("&nbsp;&nbsp;"+userGroup.getCommonName());
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>userGroup = userGroups.next();
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;</font>}
    * <br><cite>//</cite> If no members, then display message.
    * <br>}<font color=blue>else</font>{
    * <br><font color=gray>&nbsp;&nbsp;&nbsp;&nbsp;</font>System.out.println("The group has no members.");
    * <br>}
    * </code>
    * @see #next
    * @see #getElement
    * @see #reset
    * @see #getCount
    * @return true if the <code>next()</code> method will return a name,
    * otherwise returns false.
    */
    public boolean hasMoreElements()
    {
        // Returning false also rewinds the cursor to 0, so a following next() starts over.
        // Example: with 2 names, after two next() calls this returns false and the next next()
        // returns element 0.
        if (m_networknames.size() > 0 &&
            m_currentIndex < m_networknames.size())
             return true;
        else
        {
            m_currentIndex = 0;
            return false;
        }
    }

    /**
    * Determines if more elements can be returned by the <code>next</code> method.
    * This is the    <code>hasMore</code> method.
    * @return The function returns <code>true</code> if there is at least
    * one name (of the type <code>NWNetworkName</code>) in the
    * collection whose index is greater than the index of the last name that
    * was most recently returned by a call to the <code>next</code> method,
    * or if no names have been returned from a non-empty collection.
    */
    public boolean hasMore()
    {
        return this.hasMoreElements();
    }

    /**
    * Returns the next element (group) as an object of type <code>Object</code>
    * from the collection. This is the <code>nextElement</code> method.
    * The name of the group is assigned to the <code>Object</code> class.
    * @return Element as an object of type <code>Object</code>.
    * Returns <b>null</b> if there are no more names.
    * @see #hasMoreElements
    * @see #next
    * @see #reset
    * @see #getElement
    */
    public Object nextElement()
    {
        return next();
    }

    /**
    * Returns the next element (group) from the collection. This is the
    * <code>next</code> method.
    * @return Element as an object of type <code>NWNetworkName</code>.
    * Returns <b>null</b> if there are no more names.
    * @see #hasMoreElements
    * @see #reset
    * @see #getElement
    */
    public NWNetworkName next()
    {
        if ( m_networknames.size() == 0 )
            return null;
        // The cursor advances first and the element just passed is returned. Once past the end
        // this returns null and stays there until hasMoreElements returns false or reset is
        // called.
        if ( m_currentIndex < m_networknames.size() )
        {
            m_currentIndex++;
            return (NWNetworkName) m_networknames.elementAt( m_currentIndex -1 );
        }
        return null;
    }

    /**
    * Retrieves the object with the particular name in the collection.
    * Use the <code>getCount</code> method to discover the number of names in a collection.
    * @param netname Name to be retrieved from the collection.
    * @return Element from the collection (i.e. passed as argument)
    *    if it is in the collection.
    *    If netname is not a name in the collection, this
    * method returns <code>null</code>.
    * @see #next
    * @see #hasMoreElements
    * @see #reset
    */

    public NWNetworkName getElement( String netname )
    throws NWFullNameException, NWBeanException
    {
        // A null or empty name is rejected rather than answered with null.
        if ( netname == null || "".equalsIgnoreCase(netname) )
            throw new
                NWBeanException( msgFil.getString("INVALID_INDEX") );
        if ( m_networknames.size() == 0 )
            return null;
        // Both names go through ResourceComponents and are compared ignoring case, so names that
        // differ only in case match. The first match wins.
        ResourceComponents rc = new ResourceComponents( netname );
        for ( int i = 0; i < m_networknames.size(); i++ )
        {
            NWNetworkName networkName = (NWNetworkName) m_networknames.elementAt(i);

            ResourceComponents rcObject =
                    new ResourceComponents( networkName.getFullName() );
            if ( rcObject.getFullName().equalsIgnoreCase( rc.getFullName() ) )
                return networkName;
        }
        return null;
    }


    /**
    * Gets the element (group) with the particular index. Use <code>getCount</code>
    * to determine how many elements are in the collection. Index of elements
    * in the collection starts with zero.
    * @param index Number of the element in the list of names in the collection.
    * @return Element object (group) as a <code>NWNetworkName</code> object if there is an element
    * in the collection with index equal to index (i.e. <code>0 &lt;= index &lt;= getCount()</code>-1).
    * Returns <b>null</b> if the index number is not in the collection.
    * @see #next
    * @see #hasMore
    * @see #reset
    * @see #getCount
    */
    public NWNetworkName getElement(int index)
    {
        // Out-of-range indexes, including any index on an empty collection, give null rather than
        // an exception.
        if ( m_networknames.size() == 0 || index < 0 ||
            index >= m_networknames.size() )
            return null;
        else
            return (NWNetworkName)m_networknames.elementAt(index);
    }

    /**
     * Appends to the current contents and keeps existing entries. Each search base is joined to
     * the owner's server to form a full name.
     */
    void refresh( String searchbases[] )
        throws NWBeanException
    {
        if ( searchbases == null )
            return;

        /*If the collection contains groups to which the user belongs,
        * get the authentication server name from the associated
        * user object.
        */

        String authSrvr = "";
        // The server comes from the owning user or group full name. If both were somehow set, the
        // user would take precedence.
        if ( m_user != null )
        {
            ResourceComponents rcUsr = new ResourceComponents( m_user.getFullName() );
            authSrvr = rcUsr.getServerFromFullName( rcUsr.getFullName() );
        }
        else if ( m_group != null )
        {
            ResourceComponents rcGrp = new ResourceComponents( m_group.getFullName() );
            authSrvr = rcGrp.getServerFromFullName( rcGrp.getFullName() );
        }
        for ( int i = 0; i < searchbases.length; i++ )
        {
            String fullname = new ResourceComponents().
                                 fullNameFromServerAndSearchBase(authSrvr, searchbases[i]);
            NWNetworkName netname = new NWNetworkName( fullname );
            m_networknames.addElement(netname);
        }
    }


    /**
    * Assigns the user to the group or changes the membership of a group.
    * If the indicated object was not already a member of user's groups,
    * it adds the object to the user's groups.
    * @param netname Designated user to be added to the collection.
    * @return Object (i.e. a <code>NWNetworkName</code> object) added to the collection.
    * @exception NWBeanException NWBeanException is thrown if: <br><ul><li>
    * Argument is null.
    * <li>Argument and the previous name in the collection refer to the
    * multiple authentication servers. For example, the previous name belongs
    * to the context o=org,l=loca1 while the new name belongs to o=sun,l=home.
    * <li>Argument already exists in the collection.
    * </ul>
    * @exception NWLDAPException NWLDAPException may be thrown because of
    * LDAP server lookups and/or modifications.
    * @see #hasMoreElements
    * @see #getCount
    * @see #next
    */
    public NWNetworkName addElement( NWNetworkName netname )
        throws NWBeanException, NWLDAPException
    {
        // The checks below run before the owner is touched, so a rejected add leaves both the
        // owner and this collection unchanged.
        if ( netname == null )
            throw new NWBeanException( msgFil.getString("ADD_NULL_ENTRY") );

        ResourceComponents rc2 = new ResourceComponents( netname.getFullName() );
        String fullname2 = rc2.getFullName();

        /*The server name and search base of the new name
        * must be componets under the authentication server of
        * the user object and have the same server name
        * of the authentication server.
        */

        String netnameServer = rc2.getServerFromFullName(fullname2);
        String objname = "";
        if ( m_user != null )
            objname = m_user.getFullName();
        else if ( m_group != null )
            objname = m_group.getFullName();

        ResourceComponents rc1 = new ResourceComponents(objname);
        String fullname1 = rc1.getFullName();
        // The server part of the new name must equal the owner's server, ignoring case.
        if ( ! netnameServer.equalsIgnoreCase
            (rc1.getServerFromFullName(fullname1)) )
        {
            throw new
            NWBeanException( msgFil.getString("SAME_AUTH_SERVERNAME"));
        }
        /*If the indicated object was not already a member of the group,
        * add the object to the group. If the object already exists in
        * the collection, an exception is thrown.
        */
        NWNetworkName existing = getElement( netname.getFullName() );
        // Duplicates are detected case-insensitively, after both names are normalised through
        // ResourceComponents.
        if ( existing != null && fullname2.equalsIgnoreCase(
                new ResourceComponents( existing.getFullName() ).getFullName() ) )
        {
            throw new
            NWBeanException( msgFil.getString("ENTRY_EXISTS") );
        }

        // Only the search base, without the server, is passed to the owner as the field value.
        String searchbase2 = rc2.getSearchBaseFromFullName(fullname2);
        String entries[] = new String[1];
        entries[0] = searchbase2;
        // The owner is updated before the local vector. If addFieldValue throws, the name is not
        // added here.
        if ( m_user != null )
            m_user.addFieldValue( m_field, entries );
        else if ( m_group != null )
            m_group.addFieldValue( m_field, entries );

        if ( m_networknames == null )
            m_networknames = new Vector(0);
        m_networknames.addElement( netname );

        // Only these two field names are tracked. The recorded array is the same one that was
        // passed to the owner.
        if ( m_field.equalsIgnoreCase("groupMembership") ||
            m_field.equalsIgnoreCase("member") )
            m_addlist.addElement( entries );

        return netname;
    }

    /**
    * Removes a group object or a list of user objects from this collection of names
    * and updates the authentication server accordingly.
    * @param index Index of the object to remove from the collection.
    * index should be within 0 and the size of the collection.
    * @exception NWBeanException NWBeanException is thrown if
    * the value of index is not within its allowed range.
    * @exception NWLDAPException This exception may be thrown because
    * of LDAP performed during a lookup or modification.
    * @see #addElement
    */
    public void removeElement( int index )
        throws NWBeanException, NWLDAPException
    {
        // Valid indexes are 0 to getCount()-1. Anything else throws instead of returning null.
        if ( index < 0 || index >= m_networknames.size() )
            throw new
                NWBeanException( msgFil.getString("BAD_INDEX") );
        NWNetworkName netname = (NWNetworkName) m_networknames.elementAt(index);
        String fullname = netname.getFullName();
        ResourceComponents rc = new ResourceComponents(fullname);
        String searchbase = rc.getSearchBaseFromFullName(rc.getFullName());

        String entries[] = new String[1];
        entries[0] = searchbase;
        // The owner is updated first. If removeFieldValue throws, the element stays in the
        // collection.
        if ( m_user != null )
            m_user.removeFieldValue( m_field, entries );
        else if ( m_group != null )
            m_group.removeFieldValue( m_field, entries );
        m_networknames.removeElementAt(index);

        if ( m_field.equalsIgnoreCase("groupMembership") ||
            m_field.equalsIgnoreCase("member") )
            m_removelist.addElement( entries );

        // Later elements shift down one place after a removal, so the cursor is rewound to avoid
        // skipping or repeating names.
        reset();
    }

    /**
    * Removes a group object or a list of user objects from this collection of names
    * and updates the authentication server accordingly.
    * @param fullname2 Fully distingushed name of the object to be removed.
    * @exception NWBeanException NWBeanException is thrown if: <br><ul><li>
    * The object name is null.
    * <li>The name being removed does not exist in the collection.
    * </ul>
    * @exception NWLDAPException This exception may be thrown because
    * of LDAP performed during a lookup or modification.
    * @see #addElement
    */
    public void removeElement( String fullname2 )
        throws NWBeanException, NWLDAPException
    {
        if ( fullname2 == null || "".equals(fullname2) )
            throw new
            NWBeanException( msgFil.getString("REM_NAME_NULL") );

      /* locate the index of the first matching network name
      * and remove the entry at that index.
      */

        int index = -1;
        // Matching normalises both names and ignores case. Only the first match is removed.
        ResourceComponents rc  = new ResourceComponents(fullname2);
        String removename = rc.getFullName();
        NWNetworkName netname = null;
        for ( int i = 0; i < m_networknames.size(); i++ )
        {
            netname = (NWNetworkName) m_networknames.elementAt(i);

            ResourceComponents netnameComp =
               new ResourceComponents(netname.getFullName());
            String name = netnameComp.getFullName();
            if ( name.equalsIgnoreCase(removename) )
            {
                index =  i;
                break;
            }
        }
        if ( index == -1 )
            throw new
                NWBeanException( msgFil.getString("REM_NAME_NOTFOUND") )  ;
        else
            removeElement( index );
    }


    /*This method is to return the list of group names to be added
    * or removed to reflect the modification to the auth server.
    * */
    Vector getAddlist()
    {
        // The live vector is returned, not a copy. The owner's update empties it once the changes
        // have been sent.
        return m_addlist;
    }

    Vector getRemovelist()
    {
        return m_removelist;
    }

    /**
    * Causes the colletion's <code>next</code> method to return
    * the first name in the group collection. Use this method to iterate repeatedly
    * through the collection. <p>
    */
    public void reset()
    {
        m_currentIndex = 0;
    }

}
