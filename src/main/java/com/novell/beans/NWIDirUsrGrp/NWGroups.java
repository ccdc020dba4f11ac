package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/** NWGroups is a bean component which is  a vector of NWGroup objects. 
This object is responsible for searching in the specified search base in NDS 
and retrieving the list of groups matching the search filter. 
*/ 
public class NWGroups implements NWCollection
{
    private Vector m_groups = null; 
    private int m_currentIndex = 0;
    private NWIDirUsrGrp m_usrgrpBean = null;
    private String m_groupFields[] = null;
    static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil; 

    // Package-private constructor.
    // @param manager - NWIDirUsrGrp object which is creating 
    // this object.
    // @exception NWBeanException - If any other reason fails.
    NWGroups(NWIDirUsrGrp manager) throws NWBeanException { 
    // The bean supplies the connection, limits and search settings, so a null one is rejected
    // before any search.
    if (manager == null)
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL"));
     // Attributes fetched for each group by refresh(). This is the same list that NWGroup holds.
     String flds[] = { "description", "o", "ou", "l", "member",
                       "owner" };
    m_groupFields = flds;
    m_currentIndex = 0;
    m_usrgrpBean = manager;

	// fetch schema and then refresh
	manager.fetchSchema();	
    // refresh() classifies every attribute through isStringType, so the schema fetch above must
    // come first. Constructing this object runs the search.
    refresh();
    }
    boolean isStringType(String objname) throws NWBeanException, NWLDAPException {
    return m_usrgrpBean.isStringType(objname);
    }
   /** Gets the number of elements in this collection.
      @return     The number of elements in this collection.
    */
    public int getCount() { 
        if (m_groups.isEmpty())  
            return 0;
        else  
            return m_groups.size();
    } 
   /**
      Checks to see if we have any more elements (Uses the Java Enumeration).
      @return  true if there are more elements in this collection.
               false if there are no more elements in this collection.
    */
    public boolean hasMoreElements() {
        // Running out of elements rewinds the cursor to 0. A finished loop can therefore start
        // again without reset(), and a call past the end rewinds.
        if (m_groups.size() > 0 && m_currentIndex < m_groups.size()) 
            return true;

        m_currentIndex=0;
        return false;
    } 
   /**
      Checks to see if we have any more elements.
      @return  true if there are more elements in this collection.
               false if there are no more elements in this collection.
    */
   public boolean hasMore() { return hasMoreElements(); }

   /** 
     Retrieves the next element (Uses the Java Enumeration).
      @return     Next element in this collection.
    */
   public Object nextElement() { return next(); }

   /** 
     Retrieves the next element.
      @return     Next element in this collection.
    */
   public NWGroup next() {
        NWGroup group=null;
        // Returns null, not an exception, when the collection is empty or the cursor is past the
        // end.
        if (m_groups.size() == 0)  
            return null;

        if(m_currentIndex < m_groups.size())
        {
            group=(NWGroup)m_groups.elementAt(m_currentIndex);
            m_currentIndex++;
        }
        return group;
    }

   /** Retrieves an element specified by the fullName and
       returns the element in this collection.
       @param fullName FullName of the group to retrieve.
       @return NWGroup object Element specified by fullName.
       null if no such element exists.
       @exception NWFullNameException - If service not found.
       @exception NWBeanException - If any other reason fails.
    */
    public NWGroup getElement(String fullName) 
                 throws NWFullNameException, NWBeanException  {
        // Both names go through ResourceComponents and are compared case-insensitively. The first
        // match in vector order is returned.
        if(fullName == null || "".equalsIgnoreCase(fullName)) 
            throw new NWBeanException(msgFil.getString("INVALID_INDEX"));
        if (m_groups.size() == 0)  
            return null;

        ResourceComponents temp=new ResourceComponents(fullName);
        for(int i=0;i<m_groups.size();i++)
        {
            NWGroup group=(NWGroup)m_groups.elementAt(i);
            ResourceComponents tmp = new ResourceComponents(group.getFullName());
            if(tmp.getFullName().equalsIgnoreCase(temp.getFullName()))
                return group;
        }
        return null;
    }

   /** Retrieves an element specified by the index and
       returns the element in this collection
       @param index Index of the element to retrieve.
       @return NWGroup object Element specified by index.
       null if the index is out of range.
    */
    public NWGroup getElement(int index)  {
        // An out-of-range index gives null here, while removeElement(int) throws BAD_INDEX.
        if (m_groups.size() == 0 || index < 0 || index >= m_groups.size() ) 
            return null;
        return ((NWGroup) (m_groups.elementAt(index)));
    }

   /** 
      Refreshes this Collection  with latest set of groups available as
      the result of LDAP search with search filter.
      @exception NWBeanException - If any other reason fails.
      @exception NWLDAPException - If any other reason fails.
    */
   public void refresh() throws NWBeanException, NWLDAPException {
      // The old contents are dropped before the search. A failing search leaves the collection
      // empty, or partial on a size or time limit.
      m_groups = new Vector(0);
      LDAPSearchConstraints constraint = new LDAPSearchConstraints();
      constraint.setTimeLimit(m_usrgrpBean.getTimeLimit());
      constraint.setMaxResults(m_usrgrpBean.getMaxResults());

      LDAPSearchResults searchResult = null;
      try {
        searchResult = m_usrgrpBean.getConnection().search(
           m_usrgrpBean.getSearchBase() , m_usrgrpBean.getGroupSearchScope(), m_usrgrpBean.getGroupFilter(), 
           m_groupFields,false, constraint);
     while(searchResult.hasMore() ) {
        LDAPEntry groupEntry = searchResult.next();
        String dn = groupEntry.getDN();
        ResourceComponents tempParser = new ResourceComponents();
        // The full name is the LDAP_WITH_SLASH prefix, then the bean's server, then "/", then the
        // DN in slash form. addElement later compares this server part.
        StringBuffer localVal = new StringBuffer(msgFil.getString("LDAP_WITH_SLASH"));
        localVal.append(m_usrgrpBean.getServerFromFullName(m_usrgrpBean.getFullName()));
        localVal.append("/");
        String groupFName = tempParser.CommaToSlashFormat(dn);
        groupFName = localVal.toString() + groupFName;
        NWGroup group = new NWGroup(groupFName);
        Iterator fields = groupEntry.getAttributeSet().iterator();
        while(fields.hasNext()) {
           LDAPAttribute  attribute = (LDAPAttribute)fields.next();
           int attrSize = attribute.size();
           String fieldName = attribute.getName();
           // String-typed attributes are stored as String[] and all others as byte[][]. Both
           // arrays are sized by attribute.size() and filled in enumeration order.
           if(isStringType(fieldName)) {
               Enumeration values =  attribute.getStringValues();
               String data[] = new String[attrSize];
               int i=0; 
               while(values.hasMoreElements()) {
    			   data[i++] = (String)values.nextElement();
               } 
               group.setFieldValue(fieldName, data); 
           } else {
               Enumeration values =  attribute.getByteValues();
               byte data[][] = new byte[attrSize][];
               int i=0; 
               while(values.hasMoreElements()) {
                  data[i++] = (byte[])values.nextElement();
               } 
               group.setFieldValue(fieldName, data); 
           }
        } 
        // The bean is attached so update() works. The change flags are then cleared so that values
        // just loaded are not treated as pending changes.
        group.setBeanObject(m_usrgrpBean);
        group.makeChangedFieldsZero();

        m_groups.addElement(group);
     } // end of while loop
     } catch (LDAPException e) {
         // Hitting the size or time limit keeps the groups read so far. Any other LDAP error is
         // rethrown.
         if(e.getResultCode() == LDAPException.SIZE_LIMIT_EXCEEDED ||
            e.getResultCode() == LDAPException.TIME_LIMIT_EXCEEDED) 
         {
             //keep the groups read so far, do not throw
         }
         else
             throw new NWLDAPException(e.toString());
     }
   } // end of function
   
   /** Adds a NWGroup Object to the collection of groups in NDS.
      @param group - The NWGroup Object to be added to the 
   collection in NDS.
      @return NWGroup object for the newly added group. 
      This object can have the same fields as the group object that was passed as
      a parameter.
      @exception NWBeanException - If any other reason fails.
      @exception NWLDAPException - If any other reason fails.
    */
    public NWGroup addElement(NWGroup group) throws NWBeanException, NWLDAPException 
    {
        if(group == null) 
            throw new NWBeanException(msgFil.getString("ADD_NULL_ENTRY"));
    ResourceComponents cond = new ResourceComponents(group.getFullName());
    String fullname = cond.getFullName();
    String authServer = cond.getServerFromFullName(fullname);

    // The group's server must equal the bean's server, compared case-insensitively.
        if (!authServer.equalsIgnoreCase(m_usrgrpBean.getServerFromFullName(m_usrgrpBean.getFullName())))
            throw new NWBeanException(msgFil.getString("SAME_AUTH_SERVERNAME"));

    // Set the object class for group.
    String groupDn = cond.getSearchBaseFromFullName(fullname);

    // objectClass goes through setFieldValue so it is marked changed. Only changed fields reach
    // the new entry.
    String objclass[] = { "groupOfNames",
                "top" } ;
       group.setFieldValue( "objectClass", objclass);
    LDAPAttributeSet attributeSet = new LDAPAttributeSet();

        Hashtable fields = group.getEntryFields();

        Enumeration keys = fields.keys();
        while(keys.hasMoreElements()) {
           String fieldName = (String)keys.nextElement();
           Object val = fields.get(fieldName);
       // Fields not marked changed are left out of the added entry.
       boolean qPresent = group.hasChanged(fieldName);
       if (!qPresent)
           continue;
           LDAPAttribute attribute = null;
           if(isStringType(fieldName)) {
           String data[] = (String[])val;
           attribute = new LDAPAttribute(fieldName,data);
       } else {
            byte data[][] = (byte[][])val;
           // The first byte value seeds the attribute and the rest are appended. An empty byte[][]
           // throws ArrayIndexOutOfBoundsException here.
           attribute = new LDAPAttribute(fieldName,data[0]);
           if(data.length > 1) {
               for(int i=1;i< data.length;i++) {
                   attribute.addValue(data[i]);
               }
           }
       }
       attributeSet.add(attribute);
       
     }
     // The new entry's DN is the search-base form of the group's full name.
     LDAPEntry newEntry = new LDAPEntry(groupDn,attributeSet);

     try {
        m_usrgrpBean.getConnection().add(newEntry);
        // Change flags are cleared only after the server accepts the add, so they stay set if the
        // add fails. The local list and the addition event are likewise updated only on success.
        group.makeChangedFieldsZero();
     } catch(LDAPException e) {
         throw new NWLDAPException(e.toString());
     }
     group.setBeanObject(m_usrgrpBean);
     m_groups.addElement(group);
         m_usrgrpBean.onGroupAddition(new NWIDirGroupEvent(m_usrgrpBean,group));
     return group;
    }

   /** Removes an NWGroup object from this collection. 
    @param index - index of the element to be removed.
    @exception NWBeanException - If any other reason fails.
    @exception NWLDAPException - If any other reason fails.
    */
    public void removeElement(int index) throws NWBeanException, NWLDAPException
    {
        // Out-of-range indexes throw BAD_INDEX.
        if(index < 0 || index >= m_groups.size())    
            throw new NWBeanException(msgFil.getString("BAD_INDEX"));  
         NWGroup group =  (NWGroup)m_groups.elementAt(index);
        ResourceComponents cond = new ResourceComponents(group.getFullName());
        String base = cond.getSearchBaseFromFullName(cond.getFullName());
        try {
           // The directory delete happens first. The local removal, cursor reset and removal event
           // follow only if it succeeds.
           m_usrgrpBean.getConnection().delete(base);
        } catch(LDAPException e) {
          throw new NWLDAPException(e.toString(),e.getResultCode());
        }
         m_groups.removeElementAt(index);
         // Removal shifts later indexes, so the cursor restarts from the beginning.
         reset();
         m_usrgrpBean.onGroupRemoval(new NWIDirGroupEvent(m_usrgrpBean,group));
    }
   /** Removes an NWGroup object from this collection/vector 
       @param fullName - the  fullName of the NWGroup object to be removed from the vector..
       @exception NWBeanException - If any other reason fails.
       @exception NWLDAPException - If any other reason fails.
    */
    public void removeElement(String fullName) throws NWBeanException, NWLDAPException
    {
        // A null or empty name is rejected before the search.
        if(fullName == null || "".equals(fullName))
        throw new NWBeanException(msgFil.getString("INVALID_INDEX"));
        int foundIndex  = -1;
        ResourceComponents temp = new ResourceComponents(fullName);
        String tempFullname = temp.getFullName();
        String groupName = null;
        // Names are normalized through ResourceComponents and compared case-insensitively, and the
        // first match is removed.
        for(int i=0;i<m_groups.size();i++) {
            NWGroup group =  (NWGroup)m_groups.elementAt(i);
           ResourceComponents gptr = new ResourceComponents(group.getFullName());
           groupName = gptr.getFullName();
           if(groupName.equalsIgnoreCase(tempFullname)) {
              foundIndex = i;
              break;
           }
        }
        // if foundIndex is -1 then there is no element with given name.
        if(foundIndex == -1) 
            throw new NWBeanException(msgFil.getString("BAD_INDEX"));
        // Goes through the index overload so the delete, the reset and the event happen in one
        // place.
        removeElement(foundIndex);    
    }

    /**
       Resets the current index to point to the beginning of the collection.
    */
    public void reset() { 
          m_currentIndex = 0;
    }
}
