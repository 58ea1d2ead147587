package org.galdera.ads;

import java.awt.Color;

/**
 * Display settings for a scrolling text ad: the scroll direction, mode, interval and distance, the
 * font size, and the foreground and background colours. It is read through getters only, and there
 * are no setters, so the values are fixed by the constructor.
 */
public class AdsTextDisplayPropoty 
{
    private int flyDirection;
    
    private int flyMode;
    private int flyInterval;
    private int flyDistance;
    private int fontSize;
    private Color foregroundColor;
    private Color backgroundColor;
    
    /**
     * Leaves every int at 0 and both colours null.
     */
    public AdsTextDisplayPropoty()
    {
    	
    }
    
    public AdsTextDisplayPropoty(int flyDirection, int flyMode, int flyInterval, int flyDistance, int fontSize,
    		                     Color foregroundColor, Color backgroundColor)
    {
    	this.flyDirection = flyDirection;
    	this.flyMode = flyMode;
    	this.flyInterval = flyInterval;
    	this.flyDistance = flyDistance;
    	this.fontSize = fontSize;
    	this.foregroundColor = foregroundColor;
    	this.backgroundColor = backgroundColor;
    }
    
    public Color getBackgroundColor()
    {
    	return this.backgroundColor;
    }

	public int getFlyDirection() 
	{
		return this.flyDirection;
	}

    public int getFlyDistance()
    {
    	return this.flyDistance;
    }
	public int getFlyInterval() 
	{
		return this.flyInterval;
	}

	public int getFlyMode() 
	{
		return this.flyMode;
	}

	public int getFontSize() 
	{
		return this.fontSize;
	}

	public Color getForegroundColor()
	{
		return this.foregroundColor;
	}
    
    
}
