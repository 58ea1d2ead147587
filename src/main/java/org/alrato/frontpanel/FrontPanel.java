/*
 * Declares integer codes for front-panel text alignment, indicator status and indicator type, plus
 * a singleton accessor and methods to read or set an indicator, clear the panel and show text or a
 * date. Each method returns a fixed value and ignores its arguments.
 */
package org.alrato.frontpanel;

import java.util.Date;

public class FrontPanel
{
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    public static final int STATUS_UNKNOWN = 2;
    
    public static final int TYPE_MAIL = 0;
    public static final int TYPE_SIGNAL = 1;
    public static final int TYPE_POWER = 2;
    public static final int TYPE_RADIO = 3;
    
    public static FrontPanel getInstance()
    {
        return null;
    }
    
    public int getStatus(int type)
    {
        return 0;
    }
    
    public boolean setStatus(int type, int status)
    {
        return true;
    }
    
    public boolean clear() 
    {
        return true;
    }
    
    public boolean displayDate(Date date)
    {
        return true;
    }
    
    public boolean displayText(String text)
    {
        return true;
    }
    
    public boolean displayText(String text, int align)
    {
        return true;
    }
}
