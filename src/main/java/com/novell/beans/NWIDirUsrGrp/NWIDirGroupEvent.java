package com.novell.beans.NWIDirUsrGrp;

/** <P>
This event is fired when a group is added, deleted or modified in the
tree.
*/

public class NWIDirGroupEvent extends NWIDirUsrGrpEvent
{
   private NWGroup m_group;
   
   /**
    * Package-private. Only NWGroup.update and NWGroups addElement/removeElement create these
    * events.
    */
   NWIDirGroupEvent(NWIDirUsrGrp source,NWGroup group)
   {
      super(source);
      m_group = group;
   }

   /** 
     Gets the NWGroup associated with the event. 
      @return   the group which is associated with the event it fired. Can be a null.
    
    */
   public NWGroup getGroup()
   {
      return (m_group);
   }
}
