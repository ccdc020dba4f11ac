package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.idirutil.ResourceComponents;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
*  Class NWObjUtil
*
*  Class has a collection of utility methods to support the NDS objects.
*
*/

class NWObjUtil
{

    /**
     * m_entryFields caches each field as String[] or byte[][], chosen by the bean's isStringType.
     * changedFields, changedFieldsType and changedFieldVals are parallel queues: the same index
     * describes one pending change, and its type is "SET", "ADD" or "DELETE".
     */
    private Hashtable m_entryFields               = null;
    private Vector changedFields    = null;
    private Vector changedFieldsType= null;
    private Vector changedFieldVals = null;
    private NWIDirUsrGrp m_usrgrpBean   = null;
    private String[] m_userFields   = null;
    static PropertyResourceBundle msgFil = NWIDirUsrGrp.msgFil;

    /**
    * Creates a new NWObjUtil object.
    */
    public NWObjUtil()
        throws NWBeanException
    {
        m_entryFields = new Hashtable();
        changedFields = new Vector(0);
        changedFieldsType = new Vector(0);
        changedFieldVals = new Vector(0);
    }

    //To Maintain the value of a field and Set the changedFields Vector
    void setFieldValue(String fieldName,
                              Object values)
        throws NWBeanException
    {
        // A null value is stored as an empty String array.
        if ( values == null )
            values = new String[0];
        if ( m_entryFields.containsKey(fieldName) )
            m_entryFields.remove(fieldName);
        m_entryFields.put(fieldName, values);
        // Every call appends to the queue, so setting a field twice sends two REPLACE
        // modifications, applied in order. The cache already holds the new value, so update does
        // not replay SET entries.
        changedFields.addElement(fieldName);
        changedFieldsType.addElement("SET");
        changedFieldVals.addElement(values);
    }

    // Sets the field value in the cache without marking the field as changed.
    void setFieldValue(String fieldName, Object values, String source)
        throws NWBeanException
    {
        // The source argument is not used. This overload only updates the cache, so values loaded
        // by refresh do not become pending changes.
        if ( values == null )
            values = new String[0];
        if ( m_entryFields.containsKey(fieldName) )
            m_entryFields.remove(fieldName);
        m_entryFields.put(fieldName, values);
    }

    //Method to get the value of a field from the hash table
    Object getFieldValue(String fieldName)
        throws NWBeanException
    {
        // An empty cache returns null, the same result as a missing field.
        if ( m_entryFields.size() == 0 )
            return null;

        return m_entryFields.get(fieldName);
    }

    //Method to make the inner Vectors to 0
    void makeChangedFieldsZero()
    {
        // Discards every pending change. update calls this only after the modify request has
        // succeeded.
        changedFields = new Vector(0);
        changedFieldsType= new Vector(0);
        changedFieldVals = new Vector(0);
    }

    //Method to check if the field is marked as changed
    boolean hasChanged(String fieldName)
    {
        for ( int i = 0; i < changedFields.size(); i++ )
        {
            // Field names are compared ignoring case.
            if ( fieldName.equalsIgnoreCase(
                 (String) changedFields.elementAt(i)) )
            {
                return true;
            }
        }
        return false;
    }

    //Sets the beanObject for the given entry
    void setBeanObject( NWIDirUsrGrp obj )
    {
        m_usrgrpBean = obj;
    }

    //Returns the hash table which contains the fieldNames and their values
    Hashtable getEntryFields()
    {
        return m_entryFields;
    }

    void addFieldValue(String fieldName, Object values)
        throws NWBeanException
    {
        // Only queues the change. The cache is merged by addFieldValueToCache after update
        // succeeds.
        if ( values == null )
            throw new NWBeanException(msgFil.getString("ADD_FLDVAL_NULL"));
        if ( m_usrgrpBean == null )
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL") );

        //mark this field as changed
        changedFields.addElement(fieldName);
        changedFieldVals.addElement(values);
        changedFieldsType.addElement("ADD");
    }

    /**
     * The values must be String[] or byte[][] to match isStringType for the field. If the field is
     * not cached, nothing is stored.
     */
    void addFieldValueToCache(String fieldName, Object values)
        throws NWBeanException
    {
        if ( values == null )
            throw new NWBeanException(msgFil.getString("ADD_FLDVAL_NULL"));
        if ( m_usrgrpBean == null )
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL") );
        //Get the fieldValue and insert values in the same.
        Object obj = m_entryFields.get(fieldName);
        if ( obj != null )
        {
            boolean stringType = false;
            m_entryFields.remove(fieldName);
            if ( m_usrgrpBean != null )
                stringType = m_usrgrpBean.isStringType(fieldName);

            // New values are appended after the old ones and duplicates are kept. Example:
            // {"a","b"} plus {"c"} gives {"a","b","c"}.
            if ( stringType )
            {
                String retVal[] = (String[]) obj;
                String val[] = (String[]) values;
                String mergeVal[] = new String[retVal.length+val.length];
                int k = 0;
                for ( int i = 0; i < retVal.length; i++ )
                        mergeVal[k++] = retVal[i];
                for ( int i = 0; i < val.length; i++ )
                        mergeVal[k++] = val[i];
                m_entryFields.put(fieldName, mergeVal);
            }
            else //byte type
            {
                byte retVal[][] = (byte[][]) obj;
                byte val[][] = (byte[][]) values;
                byte mergeVal[][] = new byte[retVal.length+val.length][];
                int k = 0;
                for ( int i = 0; i < retVal.length; i++ )
                        mergeVal[k++] = retVal[i];
                for ( int i = 0; i < val.length; i++ )
                        mergeVal[k++] = val[i];
                m_entryFields.put(fieldName, mergeVal);
            }
        }
    }

    /**
     * Only queues the change. The cache is pruned by removeFieldValueFromCache after update
     * succeeds.
     */
    void removeFieldValue(String fieldName, Object values)
        throws NWBeanException
    {
        if ( values == null )
            throw new NWBeanException( msgFil.getString("REM_FLDVAL_NULL") );
        if ( m_usrgrpBean == null )
            throw new NWBeanException( msgFil.getString("BEAN_OBJECT_NULL") );
        //mark changed as true.
        changedFields.addElement(fieldName);
        changedFieldVals.addElement(values);
        changedFieldsType.addElement("DELETE");
    }

    //This method takes the values to be removed and removes those values
    //from the hash table stored values.
    void removeFieldValueFromCache(String fieldName, Object values)
        throws NWBeanException
    {
        if ( values == null )
            throw new NWBeanException(msgFil.getString("REM_FLDVAL_NULL"));
        if ( m_usrgrpBean == null )
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL"));
        //Get the fieldValue and remove the values from it.
        Object obj = m_entryFields.get(fieldName);
        if ( obj != null )
        {
            m_entryFields.remove(fieldName);
            boolean stringType = false;
            if ( m_usrgrpBean != null )
                stringType = m_usrgrpBean.isStringType(fieldName);
            if ( stringType )
            {
                String oldval[] = (String[]) obj;
                String removeVal[] = (String[]) values;
                Vector newVal = new Vector(0);
                for ( int i = 0; i < oldval.length; i++ )
                {
                    //compare
                    boolean flag = false;
                    for ( int j = 0; j < removeVal.length; j++ )
                    {
                        if ( removeVal[j].equalsIgnoreCase(oldval[i]) )
                        {
                            flag = true;
                            break;
                        }
                    }
                    if ( ! flag )
                        newVal.addElement(oldval[i]);
                }
                String finalVal[] = new String [newVal.size()];
                for ( int i = 0; i < finalVal.length; i++ )
                    finalVal[i] = (String)newVal.elementAt(i);
                m_entryFields.put(fieldName, finalVal);
            }
            else //byte type
            {
                byte oldval[][] = (byte[][]) obj;
                byte removeVal[][] = (byte[][]) values;
                Vector newVal = new Vector(0);
                for ( int i = 0; i < oldval.length; i++ )
                {
                    //compare
                    boolean flag = false;
                    for ( int j = 0; j < removeVal.length; j++ )
                    {
                        if ( Arrays.equals(removeVal[j], oldval[i]) )
                        {
                            flag = true;
                            break;
                        }
                    }
                    if ( ! flag )
                        newVal.addElement(oldval[i]);
                }
                byte finalVal[][] = new byte [newVal.size()][];
                for ( int i = 0; i < finalVal.length; i++ )
                    finalVal[i] = (byte[]) newVal.elementAt(i);
                m_entryFields.put(fieldName, finalVal);
            }
        }
    }

    /**
    * Modifies the directory entry on the server with the changes made to the entry
    * object creates a single modify request with all the changed
    * fields relating to that entry.
    * @exception NWBeanException NWBeanException is thrown if the bean object is not set.
    *
    * @exception NWLDAPException NWLDAPException may be thrown because of LDAP problems,
    * such as lost connections, schema problems, or previously deleted entries.
    */
    void update(String fullname)
        throws NWBeanException, NWLDAPException
    {
        // Builds one modify request from the queue, in queue order: SET becomes REPLACE, ADD
        // becomes ADD, and DELETE becomes DELETE.
        if ( m_usrgrpBean == null )
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL"));

        ArrayList aList = new ArrayList();
        LDAPAttribute attr = null;
        for ( int i = 0; i < changedFields.size(); i++ )
        {
            attr = null;
            String fn = (String)changedFields.elementAt(i);

            // getting the new value
            Object obj = changedFieldVals.elementAt(i);
            String type = (String)changedFieldsType.elementAt(i);
            // A change with no values, such as a field set to null, carries the name alone and
            // clears the field, whatever its type.
            if ( Array.getLength(obj) == 0 )
                attr = new LDAPAttribute(fn, new String[0]);
            else if ( m_usrgrpBean.isStringType(fn) )
            {
                String[] sVals = (String[]) obj;
                attr = new LDAPAttribute(fn, sVals);
            }
            else
            {
                byte[][] bVals = (byte[][])obj;
                // For byte fields, the first value creates the attribute and the rest are added
                // one by one.
                attr = new LDAPAttribute( fn, bVals[0] );
                if (bVals.length > 1) {
                    for (int j=1; j<bVals.length; j++)
                        attr.addValue(bVals[j]);
                }
            }
            if ("SET".equalsIgnoreCase(type))
                aList.add(new LDAPModification(LDAPModification.REPLACE, attr));
            else if ("ADD".equalsIgnoreCase(type))
                aList.add(new LDAPModification(LDAPModification.ADD, attr));
            else if ("DELETE".equalsIgnoreCase(type))
                aList.add(new LDAPModification(LDAPModification.DELETE, attr));
        }
        LDAPModification[] mods = null;
        ResourceComponents rc = new ResourceComponents(fullname);
        // The search base taken from the full name is the DN being modified.
        String searchBase = rc.getSearchBaseFromFullName(fullname);
        try
        {
                // With nothing queued, no request is sent, but the cache pass below still runs and
                // the queue is cleared.
                if ( aList.size() != 0 )
                {
                    mods = (LDAPModification[]) aList.toArray(new LDAPModification[aList.size()]);
                    // An LDAPException here jumps straight to the catch. The cache and the queue
                    // are then left as they were, so the same changes can be sent again.
                    m_usrgrpBean.getConnection().modify(searchBase, mods);
                }

                    // apply the committed changes to the cached field values
                    for ( int i = 0; i < changedFields.size(); i++ )
                    {
                        String changedField = (String)changedFields.elementAt(i);

                        String type = (String)changedFieldsType.elementAt(i);
                        Object fldVals2 = changedFieldVals.elementAt(i);
                        if ( type != null && fldVals2 != null )
                        {
                            if ("ADD".equalsIgnoreCase(type))
                                addFieldValueToCache(changedField, fldVals2);
                            else if ("DELETE".equalsIgnoreCase(type))
                                removeFieldValueFromCache(changedField, fldVals2);
                        }
                        // A field left with no values is dropped, so the getters read it as absent.
                        Object fldVals = m_entryFields.get(changedField);
                        if ( fldVals != null && Array.getLength(fldVals) == 0 )
                            m_entryFields.remove(changedField);
                    }
                    // Runs only after the modify and every cache update have succeeded.
                    this.makeChangedFieldsZero();

        } // try ends

        catch (LDAPException lde)
        {
            // Only the LDAPException's toString text is carried into the NWLDAPException.
            throw new NWLDAPException( lde.toString());
        }
    }

    /**
    * This method refreshes the entry fields of a user object.
    * @param dn The search base.
    * @param scope The search scope.
    * @param searchFilter The search filter. The string has the format (attibute=value).
    * @param attrs The collection of attributes to be fetched during the search.
    *
    * @exception NWBeanException If the bean object is not set or there is no connection.
    * @exception NWLDAPException If the type of failure is a result of reading the entry
    * from DS.
    */

    void refresh(String dn, int scope, String searchFilter, String[] attrs)
        throws NWBeanException, NWLDAPException
    {
        if ( m_usrgrpBean == null )
            throw new NWBeanException(msgFil.getString("BEAN_OBJECT_NULL"));
        // The time limit and result count come from the bean.
        LDAPSearchConstraints cons = new LDAPSearchConstraints();
        cons.setTimeLimit(m_usrgrpBean.getTimeLimit());
        cons.setMaxResults(m_usrgrpBean.getMaxResults());

        LDAPSearchResults res = null;

        try
        {
            // This NWBeanException is not caught by the LDAPException handler and reaches the
            // caller unchanged.
            if(m_usrgrpBean.getConnection() == null)
                throw new
                    NWBeanException(msgFil.getString("NO_CONNECTION") );
            // search in the dn
            res =
              m_usrgrpBean.getConnection().search(dn, scope, searchFilter,
                                                attrs, false, cons);

            Iterator itr = null;
            // loop to iterate through the result
            while (res.hasMore())
            {
                // the attributes of each entry found
                itr = res.next().getAttributeSet().iterator();
                // loop through them
                while(itr.hasNext())
                {
                    LDAPAttribute userAttrs = (LDAPAttribute) itr.next();
                    // The array is sized from the attribute's value count, and the enumeration
                    // fills it in order.
                    int k = userAttrs.size();
                    String fieldName = userAttrs.getName();
                    if ( m_usrgrpBean.isStringType(fieldName) )
                    {
                        Enumeration en = userAttrs.getStringValues();
                        String[] stringVal = new String[k];
                        int i = 0;
                        while( en.hasMoreElements() )
                        {
                            stringVal[i++] = (String)en.nextElement();
                        }
                        // The "fromRefresh" overload replaces the cached value without queuing a
                        // change. Fields missing from the results keep their old cached values,
                        // and when several entries are returned a later entry overwrites an
                        // earlier one's field of the same name.
                        setFieldValue(fieldName,stringVal, "fromRefresh");
                    }
                   else
                    {
                        Enumeration en = userAttrs.getByteValues();
                        byte[][] byteVal = new byte[k][];
                        int i = 0;
                        while(en.hasMoreElements() )
                        {
                            byteVal[i++] = (byte[]) en.nextElement();
                        }
                        setFieldValue(fieldName, byteVal, "fromRefresh");
                    }
                }
            }
        }
        // Catch block for LDAPException
        catch (LDAPException lde)
        {
            throw new NWLDAPException( lde.toString());
        }
    }


}
