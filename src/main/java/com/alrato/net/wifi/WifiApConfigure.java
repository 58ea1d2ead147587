/*
 * Holds access point settings passed to and from HardWifiAp: open flags, an array of SSIDInfo
 * entries, wireless mode and transmit power, all in public fields with defaults.
 */
package com.alrato.net.wifi;

public class WifiApConfigure 
{
	public int   apOpened = 0;
	public int   nOpened = 1;
	public SSIDInfo[] ssids = new SSIDInfo[ApMaxCount];	// 2
	public int   wirelessMode = 0;
	public int transmitPower = 100;
	/**
	 * Package-private and non-final: a change alters the array length for instances created
	 * afterwards, while existing arrays keep their length.
	 */
	static int ApMaxCount = 2; 
	/**
	 * Fills every slot with a fresh SSIDInfo so no entry is null; with ApMaxCount at 2 that is
	 * ssids[0] and ssids[1].
	 */
	public WifiApConfigure()
	{		
		for(int i = 0; i < ApMaxCount; ++i)
			ssids[i] = new SSIDInfo();
	}
	
	/**
	 * Stores the caller's array itself, not a copy, so later changes to it show here; neither its
	 * length nor null entries are checked.
	 */
	public WifiApConfigure(int apOpened, int nOpened,
		SSIDInfo[] ssids, int wirelessMode, int txPower)
	{
		this.apOpened = apOpened;
		this.nOpened = nOpened;
		this.ssids = ssids;
		this.wirelessMode = wirelessMode;
		this.transmitPower = txPower; 
	}
	
	/**
	 * Each entry starts with a fixed SSID prefix, an empty pwd, and zero authMode and wepMode.
	 */
	public static class SSIDInfo
	{
		public String SSID = "Alrato_";
		public String pwd = "";
		public int authMode = 0;
		public int wepMode = 0;
	}
	
	/**
	 * Leaves out ssids; a default instance prints " apOpened 0, nOpened 1, wirelessMode 0,
	 * transmitPower 100".
	 */
	@Override
	public String toString() {
		StringBuffer sbResult = new StringBuffer();
		sbResult.append(" apOpened ").append(apOpened+"");
		sbResult.append(",");
		sbResult.append(" nOpened ").append(nOpened+"");
		sbResult.append(",");
		sbResult.append(" wirelessMode ").append(wirelessMode+"");
		sbResult.append(","); 
		sbResult.append(" transmitPower ").append(transmitPower+"") ; 
		return sbResult.toString();
	}
}
