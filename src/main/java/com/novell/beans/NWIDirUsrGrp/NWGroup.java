package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWFullNameException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   NWGroup is a bean component which encapsulates a group instance in
   NDS tree. You should always use the NWIDirUsrGrp object to create an instance of NWGroup object.  
 
   You can import the necessary classes by using the following import statements: 
   
   import com.novell.beans.idirutil.*  
   import com.novell.beans.NWIDirUsrGrp.*  
 
   NWGroup object holds the fullname and shortname as one-to-one fields and 
   the following as many-to-one fields: organization, 
   organizational Unit, Location, descriptions, group members and owners. 
   NWGroup fields are designed to be programmer friendly and might not be an exact 
   mapping to the attributes of group schema objects. Therefore, using LDAP can have more complete control 
 of  syntax checking. 
 
   NWGroup constructor requires a full name, which may or may not exist in NDS.
*/ 

public class NWGroup extends NWObjUtil
{
    private String m_fullName = "";
    private String m_shortName = "";
    private NWIDirUsrGrp m_usrgrpBean = null;
    private String[] m_owner = null;
    private String m_groupFullName = "" ;
    private String m_description[] = null;
    private String m_organization[] = null;
    private String m_department[] = null;
    private String m_location[] = null;
    private String m_groupFields[] = null;
    private NWNetworkNames m_netnames = null;
    static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;

    /** constructs an instance.  
        @param fullname the fullname of the group. It must not be null or empty.
        @exception NWBeanException - If the fullname is null or empty or any other reason fails.
    */ 
    public NWGroup( String fullname) throws NWBeanException 
    {
        // A null or empty full name is rejected here, before any parsing of the name.
        if (fullname == null || "".equalsIgnoreCase(fullname))
            throw new NWBeanException(msgFil.getString("NULL_FULLNAME"));
        // validates the fullname
        ResourceComponents cond = new ResourceComponents(fullname);
        m_fullName = fullname;
        // Attributes that refresh() requests in one base search. NWGroups keeps its own copy of
        // the same list, so keep the two in step.
        String flds[] = { "description", "o", "ou", "l", "member",
                  "owner" };

        m_groupFields = flds;
    }

   /**
     Gets the group's fullname.
      @return     The fullname of the group.
   */
   public String getFullName()
   {
      return (m_fullName);
   }

   /**   
         Gets the short name of the group. 
         @return     The shortname of the group. 
         @exception  NWFullNameException - If service not found.
    */ 
   public String getShortName() throws NWFullNameException
   {
      // The short name is the value of the first RDN of the search-base form. For example,
      // "cn=Staff,ou=Sales,o=Org" gives "Staff". If the search base is empty or only commas,
      // nextToken throws NoSuchElementException.
      ResourceComponents cond = new ResourceComponents(m_fullName);
      String searchBase = cond.getSearchBaseFromFullName(cond.getFullName());
      StringTokenizer tokens = new StringTokenizer(searchBase,",");
      m_shortName = tokens.nextToken();
      m_shortName = m_shortName.substring(m_shortName.indexOf('=') + 1);
      return (m_shortName);
   }

    /**
     Sets the value of a field specified by the field name. It is very
     similar to the setFieldValue of  NWEntry class.
     User has to nest the value to the suitable Object.
     @param fieldname    String representation of field name.
     @param value        Object representation of field value. 
          It can be byte[][] or String[].
              User to nest the value correctly. 
     @exception NWBeanException   If any other reason fails.
        Example: String field can be added as 
           String temp[] = { "value" } ; 
       setFieldValue("objectonly",temp);
    */
    public void setFieldValue(String fieldname, Object value) 
                 throws NWBeanException
    {
        super.setFieldValue(fieldname, value);
    }

    /**
        Gets the value of a field specified by the field name. 
    It is very similar to getFieldValue() of  NWEntry class.
           User has to nest the correct Object type and cast appropriately. 
           @param fieldname    String representation of field name.
           @return             Object representation of field value. 
          It can be byte[][] or String[].
              User to nest the value correctly.
           @exception NWBeanException   If any other reason fails.
           Example:- String temp[] = (String[])getFieldValue("objclass");
    */
    public Object getFieldValue(String fieldname) throws NWBeanException
    {
        // The cached value wins. Only a null cache triggers a base-scope search on this entry for
        // that one attribute, filtered to groupOfNames. The field is then read again and may still
        // be null.
        Object result = super.getFieldValue(fieldname);
        if ( result != null)
            return result;
        else
        {
        int scope = LDAPConnection.SCOPE_BASE;
        String filter = "(objectClass=groupOfNames)";
        String list[] = new String[1];
        list[0] = fieldname;
        ResourceComponents cond = new ResourceComponents(m_fullName);
        String base = cond.getSearchBaseFromFullName(
                  cond.getFullName());
        super.refresh(base,scope,filter,list);
            result = super.getFieldValue(fieldname);
        }
        return (result);
    }
    
    /** Returns an array of string values of the 'organization' attribute for this group. 
        @return the array of organizations of the group.
        @exception NWBeanException - If any other reason fails.
    */  
    public String[] getOrganization() throws NWBeanException {
        // The cast assumes the field holds String[]. A byte[][] value throws ClassCastException.
        String org[] = (String[])getFieldValue("o");
        if (org != null)
            m_organization = org;
        else
            m_organization = null;
        return m_organization;
    }

    /** Sets the value of "organization" attribute.
        @param values - An array of Strings specifying the organization of the group.
        @exception NWBeanException - If any other reason fails.
    */
    public void setOrganization(String[] values) throws NWBeanException {
    setFieldValue("o",values);
    }
    
    /** Gets the descriptions for this group
        @return an array of string values of the description
        @exception NWBeanException - If any other reason fails.
    */
    public String[] getDescription() throws NWBeanException {
        String desc[] = (String[])getFieldValue("description");
        if (desc != null)
            m_description = desc;
        else
            m_description = null;
        return m_description;
    }

    /** Sets the value of "description" attribute.
        @param values - An array of Strings specifying the description of the group.
        @exception NWBeanException - If any other reason fails.
    */
    public void setDescription(String[] values) throws NWBeanException {
    setFieldValue("description",values);
    }

    /** Gets the owners of this group, which is a multi-valued attribute in NDS.
        @return The owners of the group.
        @exception NWBeanException - If any other reason fails.
    */
    public NWNetworkNames getOwner() throws NWBeanException {
        // A new NWNetworkNames is built on every call and not stored in m_netnames.
        // updateGroupmems reads only m_netnames, so it sends no owner changes made through this
        // object.
        String[] owner =(String[])getFieldValue("owner");
        NWNetworkNames names;
        if (owner != null)
            names = new NWNetworkNames(this,"owner", owner); 
        else
            names = new NWNetworkNames(this,"owner");
        return (names);
    } 

    /** Gets the department to which this group belongs.
        @return The array of department.
        @exception NWBeanException - If any other reason fails.
    */
    public String[] getDepartment() throws NWBeanException {
        String org[] = (String[])getFieldValue("ou");
        if (org != null)
            m_department = org;
        else
            m_department = null;
        return m_department;
    }

    /** Sets the value of "ou" attribute.
        @param values - An array of Strings specifying the department the group belongs.
        @exception NWBeanException - If any other reason fails.
    */
    public void setDepartment(String[] values) throws NWBeanException {
    setFieldValue("ou",values);
    }

    /** Gets the location to which this group belongs.
        @return The array of location to which the group belongs.
        @exception NWBeanException - If any other reason fails.
    */
    public String[] getLocation() throws NWBeanException {
        String org[] = (String[])getFieldValue("l");
        if (org != null)
            m_location = org;
        else
            m_location = null;
        return m_location;
    }
    
    /** Sets the value of "l" attribute.
        @param values - An array of Strings specifying the location of the group.
        @exception NWBeanException - If any other reason fails.
    */
    public void setLocation(String[] values) throws NWBeanException {
    setFieldValue("l",values);
    }

    /** Gets the members of this group, which is a multi-valued attribute in NDS.
        @return The members of the group.
        @exception NWBeanException - If any other reason fails.
    */
    public NWNetworkNames getGroupMembers() throws NWBeanException {
        // Each call replaces m_netnames. Add and remove lists held by an earlier instance are no
        // longer seen by update().
        String[] groupmems =(String[])getFieldValue("member");
        if (groupmems != null)
            m_netnames = new NWNetworkNames(this,"member", groupmems); 
        else
            m_netnames = new NWNetworkNames(this,"member");
        return (m_netnames);
    } 
   
   /**
    * Package-level pass-throughs used by NWGroups to clear change tracking, test changes, attach
    * the bean and read fields.
    */
   void makeChangedFieldsZero() {
      super.makeChangedFieldsZero();
   }

   boolean hasChanged(String propName) {
      return super.hasChanged(propName);
   }
      
   /**
    * update() and updateGroupmems use m_usrgrpBean for the connection and events, so it must be
    * set before update(). NWGroups sets it in refresh() and addElement().
    */
   void setBeanObject(NWIDirUsrGrp beanobj) {
      m_usrgrpBean = beanobj;
      super.setBeanObject(beanobj);
   }

   Hashtable getEntryFields() {
      return super.getEntryFields();
   }
   
   /**
     Changes attributes that have been modified/added/removed in the entry into NDS.
     @exception NWBeanException If any other reason fails.
     @exception NWLDAPException If any other reason fails.
  */
   public void update() throws NWBeanException, NWLDAPException {
          // The order is attribute changes, then membership changes, then the event. An exception
          // in either update step means no modification event is fired.
          ResourceComponents cond = new ResourceComponents(getFullName());
          String base = cond.getFullName();
          super.update(base);
      //update groupmember list
      updateGroupmems() ;
          m_usrgrpBean.onGroupModification(new NWIDirGroupEvent(m_usrgrpBean,this));
   }

   /** Adds a new value to a multi-valued field specified by the field name. 
                 User has to nest the correct Object type and cast appropriately.
            @param fieldname  String representation of field name.
            @param value      Object representation of the value.
          @exception NWBeanException   If any other reason fails.
           The multi-valued String field can be added as 
          ((NWGroup)obj).addFieldValue("description",(Object)"value") ;
      */
   public void addFieldValue(String fieldname, Object value) throws NWBeanException {
      super.addFieldValue(fieldname,value);
   }

   /** Removes a value of a field specified by the field name. 
                 User has to nest the correct Object type and cast appropriately.
           @param fieldname  String representation of field name.
           @param value      Object representation of the value.
          @exception NWBeanException   If any other reason fails.
           The multi-valued String field "value" can be removed as 
          ((NWGroup)obj).removeFieldValue("description",(Object)"value") ;
       */
   public void removeFieldValue(String fieldname, Object value) throws NWBeanException {
      super.removeFieldValue(fieldname,value);
   }

    /** Refreshes all  fields of this group. 
     @exception NWBeanException   If any other reason fails.
     */
   public void refresh() throws NWBeanException {
      // Reloads every attribute in m_groupFields with a base-scope search of this entry alone.
      int scope = LDAPConnection.SCOPE_BASE;
      String filter = "(objectClass=groupOfNames)";
      ResourceComponents cond = new ResourceComponents(m_fullName);
      String base = cond.getSearchBaseFromFullName(cond.getFullName());
        super.refresh(base,scope,filter,m_groupFields);
   }
   
    /* After operation NWNetworkNames object apply necessary changes
    to server through Bean object.
    */
   void updateGroupmems() throws NWBeanException, NWLDAPException {

      Vector addlist = null ;
      Vector rmvlist = null ;
      String[] temp = null;
	  String desname = null;
      // m_netnames is null until getGroupMembers() is called. Without that call, update() sends no
      // membership changes.
      if( m_netnames != null )
      {
         addlist = m_netnames.getAddlist();
         rmvlist = m_netnames.getRemovelist();

         LDAPModification[] mods;

         // update each member's groupMembership and this group's equivalentToMe attr
         ResourceComponents cond = new ResourceComponents(m_fullName);
         desname = cond.getSearchBaseFromFullName(cond.getFullName());

         // The single value written to each member's groupMembership is this group's search-base
         // DN.
         String[] temparray = {desname};

         // Each member entry is modified on its own before the one batched modify of the group. A
         // failure part way leaves earlier members changed and the group's equivalentToMe
         // unwritten. The LDAPException is rethrown as NWLDAPException.
         try {
         if(addlist != null) 
         {
            ArrayList modList = new ArrayList();

            for (int index =0;index<addlist.size(); index++)
            {
               // Each list element is a String[]. Its first element is the member DN to modify,
               // and the whole array becomes equivalentToMe values on the group.
               temp = (String[])addlist.elementAt(index);
            
               LDAPAttribute groupMembership = new LDAPAttribute("groupMembership",temparray);
                   m_usrgrpBean.getConnection().modify(temp[0], new LDAPModification(LDAPModification.ADD,groupMembership));
                   LDAPAttribute equivalentToMe = new LDAPAttribute("equivalentToMe",temp);
                   LDAPModification ldapmod = new LDAPModification(LDAPModification.ADD,equivalentToMe);
               modList.add(ldapmod);
            }
            // An empty add list sends no modify to the group entry.
            if(modList.size() != 0)
            {
                   mods = (LDAPModification[])modList.
                        toArray(new LDAPModification[modList.size()]);
                   m_usrgrpBean.getConnection().modify(desname, mods);
            }
            // Sent changes are no longer pending; the caller's collection keeps this vector.
            addlist.removeAllElements();
         }

         if ( rmvlist != null)
         {
            ArrayList modList = new ArrayList();
            for(int index =0;index < rmvlist.size();index++)
            {
               // Removal mirrors addition with DELETE on both sides.
               temp = (String[])rmvlist.elementAt(index);
               
               LDAPAttribute groupMembership = new LDAPAttribute("groupMembership",temparray);
               m_usrgrpBean.getConnection().modify(temp[0], new LDAPModification(LDAPModification.DELETE,groupMembership));
               LDAPAttribute equivalentToMe = new LDAPAttribute("equivalentToMe",temp);
               LDAPModification ldapmod = new LDAPModification(LDAPModification.DELETE,equivalentToMe);
               modList.add(ldapmod);
            }
            // An empty remove list sends no modify to the group entry.
            if(modList.size() != 0)
            {
                   mods = (LDAPModification[])modList.
                        toArray(new LDAPModification[modList.size()]);
                   m_usrgrpBean.getConnection().modify(desname, mods);
            }
            rmvlist.removeAllElements();
         }
         } catch (LDAPException e) {
                 throw new NWLDAPException(e.toString());
         }
      }
   }
}
