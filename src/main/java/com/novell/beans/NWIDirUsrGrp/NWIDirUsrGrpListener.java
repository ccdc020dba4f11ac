/*
 * Listener for user and group changes: three user callbacks take NWIDirUserEvent, three group
 * callbacks take NWIDirGroupEvent, and refreshViews takes the base NWIDirUsrGrpEvent.
 */
package com.novell.beans.NWIDirUsrGrp;

import java.util.EventListener;

public interface NWIDirUsrGrpListener extends EventListener
{

    /*
    * This interface should provide methods in synch with the Directory 
    * object changes.
    * 
    */

    public void userAdded(com.novell.beans.NWIDirUsrGrp.NWIDirUserEvent event);
    public void userModified(com.novell.beans.NWIDirUsrGrp.NWIDirUserEvent event);
    public void userDeleted(com.novell.beans.NWIDirUsrGrp.NWIDirUserEvent event);

    public void groupAdded(com.novell.beans.NWIDirUsrGrp.NWIDirGroupEvent event);
    public void groupModified(com.novell.beans.NWIDirUsrGrp.NWIDirGroupEvent event);
    public void groupDeleted(com.novell.beans.NWIDirUsrGrp.NWIDirGroupEvent event);
    /**
     * Its event holds only the source bean, with no user or group detail.
     */
    public void refreshViews(com.novell.beans.NWIDirUsrGrp.NWIDirUsrGrpEvent event);
    
}
