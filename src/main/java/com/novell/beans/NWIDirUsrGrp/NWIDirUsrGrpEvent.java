/*
 * Event whose only content is the NWIDirUsrGrp bean that raised it.
 */
package com.novell.beans.NWIDirUsrGrp;

import java.util.EventObject;

public class  NWIDirUsrGrpEvent extends EventObject 
{

	NWIDirUsrGrpEvent(NWIDirUsrGrp component) 
	{
		super(component);
	}
}
