package org.galdera.ads;

import java.util.EventObject;

/**
 * The event's source is the open flag, boxed as a Boolean.
 */
public class AdsStbInfoEvent extends EventObject
{
	public boolean bOpen;
	
	public AdsStbInfoEvent(boolean bOpen)
	{
		super(bOpen);
		this.bOpen = bOpen;
	}
	
	public boolean isOpen()
	{
		return this.bOpen;
	}
}
