package org.alrato.media;

/**
 * Extends org.ixnelix.media.PlayerEvent, not the PlayerEvent in this package.
 */
public class CAEvent extends org.ixnelix.media.PlayerEvent
{
	/**
	 * The values 60 and 61 differ from the like-named 56 and 57 in LivePlayerEvent, so compare
	 * against the class that raised the event.
	 */
	public final static int TYPE_CA_NOENTITLE 		= 60;
	public final static int TYPE_CA_EXCEPTION   	= 61;
	
	public CAEvent(Object source)
	{
		super(source);
	}
}
