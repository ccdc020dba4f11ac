package com.novell.beans.idirutil;

/**
 * The exception that the beans throw when an operation is refused or fails. Its message is the
 * text read from the bean's resource bundle.
 */
public class NWBeanException extends Exception
{
    public NWBeanException(String message)
    {
        super(message);
    }
}
