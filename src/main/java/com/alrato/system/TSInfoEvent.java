/*
 * Holds one TSInfo result as an int event type and a String.
 */
package com.alrato.system;

public class TSInfoEvent {
    
    public static final int GET_TSINFO_SUCCESS = 0x0000;
    public static final int GET_TSINFO_FAILURE = 0x0001;
    
    /**
     * Defaults to 0, which equals GET_TSINFO_SUCCESS, so an event whose type is never set reads as
     * success; mTSInfo then stays null.
     */
    public int mEventType;
    public String mTSInfo;
    
    public int getEventType() {
        return mEventType;
    }
    
    public String getTSInfo() {
        return mTSInfo;
    }
    
}
