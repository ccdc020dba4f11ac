package com.novell.beans.idirutil;

/**
 * The LDAP syntax OIDs that an attribute type of the directory schema names (RFC 4517), compared
 * with the syntax string of each attribute to tell binary values from strings.
 */
public class NWSchema
{
    public static final String binaryString                = "1.3.6.1.4.1.1466.115.121.1.5";
    public static final String intString                   = "1.3.6.1.4.1.1466.115.121.1.27";
    public static final String dnString                    = "1.3.6.1.4.1.1466.115.121.1.12";
    public static final String telephoneString             = "1.3.6.1.4.1.1466.115.121.1.50";
    // IA5 String, matched case exactly
    public static final String cesString                   = "1.3.6.1.4.1.1466.115.121.1.26";
    // Directory String, matched ignoring case
    public static final String cisString                   = "1.3.6.1.4.1.1466.115.121.1.15";
    public static final String facsimileTelephoneString    = "1.3.6.1.4.1.1466.115.121.1.22";
    // Octet String: the syntax of a value that the directory does not interpret
    public static final String unknownString               = "1.3.6.1.4.1.1466.115.121.1.40";
}
