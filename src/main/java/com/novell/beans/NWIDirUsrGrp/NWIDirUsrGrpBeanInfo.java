package com.novell.beans.NWIDirUsrGrp;

import com.novell.beans.idirutil.LoadResourceBundle;
import com.novell.beans.idirutil.NWBeanException;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.PropertyResourceBundle;

/**
 * Describes the NWIDirUsrGrp bean to builder tools. Display names come from the resource bundle
 * set up in the constructor, so every getter here needs res to be loaded first.
 */
public class NWIDirUsrGrpBeanInfo extends SimpleBeanInfo 
{

	// 
	// The resource for NWIDirUsrGrp Name
	// 	
     static PropertyResourceBundle  res 		= null;
     static String		    rbName  	= 
	 "com.novell.beans.idirutil.NWIDirUsrGrp";

    private final Class beanClass = NWIDirUsrGrp.class;
    
    public NWIDirUsrGrpBeanInfo () 
    {
	    try {
			// create or load the resource bundle.

			if( LoadResourceBundle.getResourceBundleName() != rbName ) 
			{
				LoadResourceBundle.setResourceBundleName(rbName);
			}
			// If NWBeanException is thrown, it is swallowed and res keeps its earlier value, which
			// is null before the first successful load. Every method below calls res.getString
			// without a check.
			res = LoadResourceBundle.getInstance();
		} catch( NWBeanException ex ) {
		}
    }
	
    /**
     * All properties are unbound. USERS and GROUPS are read-only because their write method is
     * null. The accessor names must exist on the bean, or construction throws
     * IntrospectionException.
     */
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
	    try {
		PropertyDescriptor _USERS	 = 				new PropertyDescriptor
				( res.getString("USERS"), NWIDirUsrGrp.class,"getUsers", null);
			_USERS.setBound(false);
		PropertyDescriptor _GROUPS	 = 				new PropertyDescriptor
				( res.getString("GROUPS"), NWIDirUsrGrp.class,"getGroups", null);
			_GROUPS.setBound(false);
		PropertyDescriptor _FULLNAME	 = 				new PropertyDescriptor
				( res.getString("FULLNAME"), NWIDirUsrGrp.class,"getFullName","setFullName");
			_FULLNAME.setBound(false);
		PropertyDescriptor _PORT_NUMBER	 = 				new PropertyDescriptor
				( res.getString("PORT_NUMBER"), NWIDirUsrGrp.class,"getPortNumber","setPortNumber");
			_PORT_NUMBER.setBound(false);
		// Unlike the others, this name is not localized. The two-argument constructor derives the
		// accessors by convention: isVersion or getVersion for reading, and setVersion for
		// writing.
		PropertyDescriptor _VERSION	 = 				new PropertyDescriptor
				( "version", NWIDirUsrGrp.class );
			_VERSION.setBound(false);
		PropertyDescriptor _USERNAME	 = 				new PropertyDescriptor
				( res.getString("USERNAME"), NWIDirUsrGrp.class,"getUserName","setUserName");
			_USERNAME.setBound(false);
		PropertyDescriptor _PASSWORD	 = 				new PropertyDescriptor
				( res.getString("PASSWORD"), NWIDirUsrGrp.class,"getPassword","setPassword");
			_PASSWORD.setBound(false);
		PropertyDescriptor _TIME_LIMIT	 = 				new PropertyDescriptor
				( res.getString("TIME_LIMIT"), NWIDirUsrGrp.class,"getTimeLimit","setTimeLimit");
			_TIME_LIMIT.setBound(false);
		PropertyDescriptor _MAX_RESULTS	 = 				new PropertyDescriptor
				(  res.getString("MAX_RESULTS"), NWIDirUsrGrp.class,"getMaxResults","setMaxResults");
			_MAX_RESULTS.setBound(false);
		PropertyDescriptor _USER_FILTER	 = 				new PropertyDescriptor
				(  res.getString("USER_FILTER"), NWIDirUsrGrp.class,"getUserFilter","setUserFilter");
			_USER_FILTER.setBound(false);
		PropertyDescriptor _GROUP_FILTER	 = 				new PropertyDescriptor
				(  res.getString("GROUP_FILTER"), NWIDirUsrGrp.class,"getGroupFilter","setGroupFilter");
			_GROUP_FILTER.setBound(false);
		PropertyDescriptor _USER_SEARCHSCOPE	 = 				new PropertyDescriptor
				(  res.getString("USER_SEARCHSCOPE"), NWIDirUsrGrp.class,"getUserSearchScope","setUserSearchScope");
			_USER_SEARCHSCOPE.setBound(false);
		PropertyDescriptor _GROUP_SEARCHSCOPE	 = 				new PropertyDescriptor
				(  res.getString("GROUP_SEARCHSCOPE"), NWIDirUsrGrp.class,"getGroupSearchScope","setGroupSearchScope");
			_GROUP_SEARCHSCOPE.setBound(false);
    
		return new PropertyDescriptor[] {_USERS,_GROUPS,_FULLNAME,				_PORT_NUMBER, _VERSION, _USERNAME, _PASSWORD, _TIME_LIMIT, _MAX_RESULTS, _USER_FILTER, _GROUP_FILTER, _USER_SEARCHSCOPE, _GROUP_SEARCHSCOPE, };
	    } catch( IntrospectionException ex ) {
			// Any introspection failure becomes an Error, so a renamed accessor breaks
			// introspection outright. Only the message text is kept.
			throw new Error(ex.toString());
	    }
    }
	
    /**
     * Three event sets share one listener interface and the same add and remove methods. Each set
     * lists only its own subset of listener methods.
     */
    public EventSetDescriptor[] getEventSetDescriptors() 
    {
	    // These strings must match method names in NWIDirUsrGrpListener exactly, or the descriptor
	    // constructor throws IntrospectionException.
	    String[] USER		=  {"userAdded", "userModified", "userDeleted" } ;
	    String[] GROUP		=  {"groupAdded", "groupModified", "groupDeleted" } ;	    
	    String[] REFRESHVIEWS	=  {"refreshViews" } ;	    
	    try {
		EventSetDescriptor _USRGRP_EVENT	 = 				new EventSetDescriptor
				( NWIDirUsrGrp.class, 
				  res.getString("USRGRP_EVENT"),
				NWIDirUsrGrpListener.class,
				REFRESHVIEWS, 
				"addNWIDirUsrGrpListener",
				"removeNWIDirUsrGrpListener");
				    
		EventSetDescriptor _USER_EVENT	 = 				new EventSetDescriptor
				( NWIDirUsrGrp.class, 
				  res.getString("USER_EVENT"),
				NWIDirUsrGrpListener.class,
				USER, 
				"addNWIDirUsrGrpListener",
				"removeNWIDirUsrGrpListener");
		EventSetDescriptor _GROUP_EVENT	 = 				new EventSetDescriptor
				( NWIDirUsrGrp.class, 
				  res.getString("GROUP_EVENT"),
				NWIDirUsrGrpListener.class,
				GROUP, 
				"addNWIDirUsrGrpListener",
				"removeNWIDirUsrGrpListener");
			return new EventSetDescriptor[] {_USRGRP_EVENT, _USER_EVENT , _GROUP_EVENT };
	    } catch( IntrospectionException ex ) {
			throw new Error(ex.toString());
		}
    }
    
    public BeanDescriptor getBeanDescriptor() 
    {
	    // The null second argument means no customizer class is offered.
	    BeanDescriptor beanDescriptor  = new BeanDescriptor
	     (
		NWIDirUsrGrp.class ,
		null);	
		beanDescriptor.setDisplayName(res.getString("BEAN_NAME"));
		return beanDescriptor;
    };

    /**
     * This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc.   Icon images
     * will typically be GIFs, but may in future include other formats.
     * <p>
     * Beans aren't required to provide icons and may return null from
     * this method.
     * 
     * There are four possible flavors of icons (16x16 color,
     * 32x32 color, 16x16 mono, 32x32 mono).  If a bean choses to only
     * support a single icon we recommend supporting 16x16 color.
     * 
     * We recommend that icons have a "transparent" background
     * so they can be rendered onto an existing background.
     *
     * @param  iconKind  The kind of icon requested.  This should be 
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32, 
     *    ICON_MONO_16x16, or ICON_MONO_32x32.  
     * @return  An image object representing the requested icon.  May
     *          return null if no suitable icon is available.
     */
    public Image getIcon(int iconKind)
    {
	// Returns null for an unrecognised iconKind, or when the named image cannot be loaded. In the
	// second case, a message is printed.
	Image img = null;

	if (iconKind == ICON_COLOR_16x16) 
	{
	    // loadImage resolves the name as a resource relative to this class and returns null if it
	    // is not found.
	    img = loadImage( res.getString("16_GIF") );

	    if (img == null)
			System.out.println(res.getString("INVALID_16_GIF"));
	    else
			return img;
	} 
	else if (iconKind == ICON_COLOR_32x32) 
	{
	    img = loadImage( res.getString("32_GIF"));

	    if (img == null)
			System.out.println(res.getString("INVALID_32_GIF")); 
	    else
			return img;

	}
	else if (iconKind == ICON_MONO_16x16) 
	{
	    img = loadImage( res.getString("16_MONO_GIF"));

	    if (img == null)
			System.out.println(res.getString("INVALID_16_MONO_GIF"));
	    else 
			return img;

	} 
	else if (iconKind == ICON_MONO_32x32) {
	    img = loadImage( res.getString("32_MONO_GIF"));

	    if (img == null)
	    System.out.println(res.getString("INVALID_32_MONO_GIF"));
	    else
	    return img;

	}

	return null;
     }
}
