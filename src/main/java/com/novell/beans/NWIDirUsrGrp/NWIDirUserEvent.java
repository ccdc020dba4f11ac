package com.novell.beans.NWIDirUsrGrp;

/** <P>
This event is fired when a user is added, deleted or modified in the
tree.
*/

public class NWIDirUserEvent extends NWIDirUsrGrpEvent
{
   private NWUser m_user;
   
   /**
    * Package-private, so only classes in this package create user events.
    */
   NWIDirUserEvent(NWIDirUsrGrp source,NWUser User)
   {
      super(source);
      m_user = User;
   }

   public NWUser getUser()
   {
      return (m_user);
   }
}
