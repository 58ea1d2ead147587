/*
 * Gives Java access to access point settings through native methods: getInstance lazily creates
 * one shared object, and each public method passes its arguments unchanged to a private native
 * method and returns that method's result. Settings travel as WifiApConfigure objects in both
 * directions, with an int nSwitch given to each get and set.
 */
package com.alrato.net.wifi;

public class HardWifiAp {
    
    private static HardWifiAp sHardWifiAp;
    
    public static HardWifiAp getInstance()
    {
        // Created on the first call and reused afterwards, so every caller gets the same object.
        if ( sHardWifiAp == null) {
            sHardWifiAp = new HardWifiAp();
        }
        return sHardWifiAp;
    }
    
    /**
     * The int result and its meaning come from the native implementation.
     */
    public int setWifiApConfigure(int nSwitch, WifiApConfigure wifi_ap)
    {
    	return native_setWifiApConfigure(nSwitch, wifi_ap);
    }
    
    public WifiApConfigure getWifiApConfigure(int nSwitch)
    {
    	return native_getWifiApConfigure(nSwitch);
    }
    
    public boolean reset()
    {
    	return native_reset() ;
    }

    private native int native_setWifiApConfigure(int nSWitch, WifiApConfigure configure);
    private native WifiApConfigure native_getWifiApConfigure(int nSWitch);
    private native boolean native_reset();
}
