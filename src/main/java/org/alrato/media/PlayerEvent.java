/*
 * Event object carrying player results, coded 0 to 3 for play and stop success or failure.
 */
package org.alrato.media;

import java.util.EventObject;

public class PlayerEvent extends EventObject
{
	public static final int PLAY_SUCCESS = 0;
	public static final int PLAY_FAIL = 1;
	public static final int STOP_SUCCESS = 2;
	public static final int STOP_FAIL = 3;
	
	protected transient Object source;
	/**
	 * Type and reason start at -1, outside that 0 to 3 range; the getters return them as stored.
	 */
	private int eventType = -1;
	private int eventReason = -1;

    public PlayerEvent(Object source)
    {
        super(source);
    }

    public int getType()
    {
        return this.eventType;
    }
    
    public int getReason()
    {
        return this.eventReason;
    }
}
