package com.novell.beans.idirutil;

import java.util.Enumeration;

/**
 * A collection of directory objects that is walked with a cursor: hasMore and next, and reset to
 * start again.
 */
public interface NWCollection extends Enumeration
{
    public int getCount();

    public boolean hasMore();

    public void reset();
}
