/*
 * Declares transport stream info lookup: getTSInfo takes an int cmd with frequency, bandwidth and
 * system type and returns a boolean, while addListener and removeListener manage the
 * TSInfoEventListener that receives TSInfoEvent objects. Each instance holds its own ChannelScan
 * reference, but the listener field is static, so every TSInfo shares it.
 */
package com.alrato.system;

import unnamed.ChannelScan;

public class TSInfo
{
    
    /**
     * Five int selectors numbered 0 to 4, named after transport stream identifiers and the PMT;
     * cmd is a plain int, so nothing in its type limits it to these.
     */
    public static final int TSINFO_TSID = 0;
    public static final int TSINFO_ONID = 1;
    public static final int TSINFO_NETWORKID = 2;
    public static final int TSINFO_SERVICEID = 3;
    public static final int TSINFO_PMT = 4;
    /**
     * A single static reference: whichever listener it holds is visible to all TSInfo instances.
     */
    private static TSInfoEventListener mlistener; 
    private ChannelScan mScan; 
    public TSInfo() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.jiuzhou cannot be resolved\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n");
    }
    /**
     * The boolean returned here is separate from any TSInfoEvent, which carries its own success or
     * failure code and a String of info.
     */
    public boolean getTSInfo(int cmd, int freq, int bandwidth, int systemType) {
        throw new Error("Unresolved compilation problems: \n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n");
    }
    public void addListener(TSInfoEventListener listener) {
        throw new Error("Unresolved compilation problems: \n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n");
    }
    public void removeListener(TSInfoEventListener listener) {
        throw new Error("Unresolved compilation problems: \n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n\tChannelScan cannot be resolved to a type\n");
    }
}
