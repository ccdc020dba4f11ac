package com.novell.beans.idirutil;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads the properties bundle that holds the messages and display names of the beans.
 */
public class LoadResourceBundle
{
    private static String resourceBundleName = null;

    public static String getResourceBundleName()
    {
        return resourceBundleName;
    }

    public static void setResourceBundleName(String name)
    {
        resourceBundleName = name;
    }

    /**
     * @return the bundle named by setResourceBundleName, for the default locale.
     * @exception NWBeanException if no name is set or no such properties bundle exists.
     */
    public static PropertyResourceBundle getInstance() throws NWBeanException
    {
        if (resourceBundleName == null)
            throw new NWBeanException("No resource bundle name is set");
        try
        {
            return (PropertyResourceBundle) ResourceBundle.getBundle(resourceBundleName);
        }
        catch (MissingResourceException | ClassCastException e)
        {
            throw new NWBeanException(e.getMessage());
        }
    }
}
