/*
 * Keeps two access point configurations in static fields: index 1 in the 2_4g field and index 2 in
 * the 5_8g field, both taken from HardWifiAp. Callers read and change them through string keys,
 * security mode codes and enable/disable flags. getInstance must come first. It reloads both
 * configurations and records the first SSID's name and password of each as a baseline. Changes
 * stay in memory until restart() compares against that baseline and writes both configurations
 * back.
 */
package com.alrato.system;

import com.alrato.net.wifi.HardWifiAp;
import com.alrato.net.wifi.WifiApConfigure;

public class WifiProxy {
	/**
	 * Keys accepted by getProperty and setProperty. AP1 keys address the index 1 configuration,
	 * which has two SSID slots. AP2 keys address index 2 and only its first SSID slot.
	 */
	public static final String AP1_CONFIG_STATUS = "ap1_config_status";
	public static final String AP1_CONFIG_TRANSMITPOWER= "ap1_config_transmitPower";
	
	public static final String AP1_SSID1_CONFIG_SECURITY_MODE ="ap1ssid1_config_security_mode";
	public static final String AP1_SSID1_CONFIG_NAME = "ap1ssid1_config_name";
	public static final String AP1_SSID1_CONFIG_PWD = "ap1ssid1_config_pwd";
	public static final String AP1_SSID2_CONFIG_SECURITY_MODE ="ap1ssid2_config_security_mode";
	public static final String AP1_SSID2_CONFIG_NAME = "ap1ssid2_config_name";
	public static final String AP1_SSID2_CONFIG_PWD = "ap1ssid2_config_pwd";
	
	public static final String AP2_CONFIG_STATUS = "ap2_config_status";
	public static final String AP2_CONFIG_TRANSMITPOWER= "ap2_config_transmitPower";
	public static final String AP2_SSID1_CONFIG_SECURITY_MODE ="ap2ssid1_config_security_mode";
	public static final String AP2_SSID1_CONFIG_NAME = "ap2ssid1_config_name";
	public static final String AP2_SSID1_CONFIG_PWD = "ap2ssid1_config_pwd";
	
	
	/**
	 * Security mode codes used by getProperty and setProperty. Only 1 and 9 are translated: both
	 * become authMode 1, told apart by wepMode. Any other code is stored as authMode unchanged.
	 */
	public static final int MODE_DISABLE = 0;
	public static final int MODE_WEP_64BIT = 1;
	public static final int MODE_WEP_128BIT = 9;
	public static final int MODE_WPA_PSK = 2;
	public static final int MODE_WPA2_PSK = 3;
	public static final int MODE_WPA2_ENTERPRISE = 5;
	public static final int MODE_WPA_WPA2_PSK = 7;
	public static final int MODE_WPA_WPA2_ENTERPRISE = 8;

	/**
	 * All state is static, so every instance returned by getInstance shares the same
	 * configurations and baseline.
	 */
	private static HardWifiAp mHardWifiAp;
	private  static WifiProxy mProxy;
	private static WifiApConfigure mWifiApConfigure_2_4g;
	private static WifiApConfigure mWifiApConfigure_5_8g;
	
	
	/**
	 * Baseline of each configuration's first SSID name and password. It is set only in getInstance
	 * and read in restart.
	 */
	private static String ssid_2_4;
	private static String pwd_2_4;
	private static String ssid_5_8;
	private static String pwd_5_8;
	
	
	/**
	 * Returns the single proxy. Each call re-reads both configurations from HardWifiAp and
	 * re-takes the baseline, so it is not only a lookup.
	 */
	public static WifiProxy getInstance() {
		if (mProxy == null) {
			mProxy = new WifiProxy();
		}
		if (mHardWifiAp == null) {
			mHardWifiAp = new HardWifiAp();
		}
		// The indices 1 and 2 here must match the ones restart passes to setWifiApConfigure.
		mWifiApConfigure_2_4g	= mHardWifiAp.getWifiApConfigure(1);
		mWifiApConfigure_5_8g = mHardWifiAp.getWifiApConfigure(2);
		
		// A missing configuration is replaced by an empty one. The lines below read ssids[0], so
		// its ssids array must hold at least one entry.
		if(mWifiApConfigure_2_4g == null){
			mWifiApConfigure_2_4g = new WifiApConfigure();
		}
		if(mWifiApConfigure_5_8g ==null){
			mWifiApConfigure_5_8g = new WifiApConfigure();
		}
		
		ssid_2_4 = mWifiApConfigure_2_4g.ssids[0].SSID;
		pwd_2_4 = 	mWifiApConfigure_2_4g.ssids[0].pwd;
		ssid_5_8 = mWifiApConfigure_5_8g.ssids[0].SSID;
		pwd_5_8 = 	mWifiApConfigure_5_8g.ssids[0].pwd;
		return mProxy;
	}
	
	/**
	 * apIndex 0 opens both, 1 the first and 2 the second. Any other value changes nothing and
	 * returns false. Only the in-memory apOpened flag is set; restart() applies it.
	 */
	public boolean enableSignal(int apIndex)
	{
		boolean result = true;
		
		switch (apIndex) {
		case 0: //enable 2G signal and 5G signal
		{
			mWifiApConfigure_2_4g.apOpened = 1;
			mWifiApConfigure_5_8g.apOpened = 1;
			break;
		}
		case 1: //open 2G signal 
			mWifiApConfigure_2_4g.apOpened = 1;
			result = true;
			break;
		case 2: //open 5G signal 
			mWifiApConfigure_5_8g.apOpened = 1;
			result = true;
			break;
		default:
			result = false;
		}
		
		return result;
	}
	

	/**
	 * Mirror of enableSignal: 0, 1 or 2 clear apOpened and return true, and any other index
	 * returns false with nothing changed.
	 */
	public boolean disableSignal(int apIndex)
	{
		boolean result = false;
		
		switch (apIndex) {
		case 0: //disable 2G signal and 5G signal
		{
			mWifiApConfigure_2_4g.apOpened = 0;
			mWifiApConfigure_5_8g.apOpened = 0;
			result = true;
			break;
		}
		case 1: //close 2G signal 
		{
			mWifiApConfigure_2_4g.apOpened = 0;
			result = true;
			break;
		}
		case 2: //close 5G signal 
		{
			mWifiApConfigure_5_8g.apOpened = 0;
			result = true;
			break;
		}
		default:
			break;
		}
		
		return result;
		
	}
	

	/**
	 * Reads the in-memory value, so edits show before restart(). An unknown key throws
	 * IllegalArgumentException with the key as its message, and a null key fails on key.equals.
	 */
	public  String getProperty(String key)
	throws IllegalArgumentException
	{
		String value;
		if (key.equals(AP1_CONFIG_STATUS))
		{
			value = String.valueOf(mWifiApConfigure_2_4g.apOpened);
		}else if(key.equals(AP2_CONFIG_STATUS)){
			value = String.valueOf(mWifiApConfigure_5_8g.apOpened);
		}
		else if (key.equals(AP1_SSID1_CONFIG_SECURITY_MODE)){
			// authMode 1 is reported as a WEP code: wepMode 1 gives "1", and any other wepMode
			// gives "9". For example, authMode 1 with wepMode 2 reads "9", while authMode 3 reads
			// "3".
			if(mWifiApConfigure_2_4g.ssids[0].authMode ==1){
				if(mWifiApConfigure_2_4g.ssids[0].wepMode ==1){  //1 64bit 2 128bit
					value = String.valueOf(MODE_WEP_64BIT);	
				}else{
					value = String.valueOf(MODE_WEP_128BIT);
				}
			}else{
				value = String.valueOf(mWifiApConfigure_2_4g.ssids[0].authMode);
			}	
		}
		else if (key.equals(AP1_SSID2_CONFIG_SECURITY_MODE)){
			if(mWifiApConfigure_2_4g.ssids[1].authMode ==1){
				if(mWifiApConfigure_2_4g.ssids[1].wepMode ==1){  //1 64bit 2 128bit
					value = String.valueOf(MODE_WEP_64BIT);	
				}else{
					value = String.valueOf(MODE_WEP_128BIT);
				}
			}else{
				value = String.valueOf(mWifiApConfigure_2_4g.ssids[1].authMode);
			}
		}
		else if (key.equals(AP2_SSID1_CONFIG_SECURITY_MODE)){
			if(mWifiApConfigure_5_8g.ssids[0].authMode ==1){
				if(mWifiApConfigure_5_8g.ssids[0].wepMode ==1){  //1 64bit 2 128bit
					value = String.valueOf(MODE_WEP_64BIT);	
				}else{
					value = String.valueOf(MODE_WEP_128BIT);
				}
			}else{
				value = String.valueOf(mWifiApConfigure_5_8g.ssids[0].authMode);
			}
		}
		else if(key.equals(AP1_CONFIG_TRANSMITPOWER)){
			value = String.valueOf(mWifiApConfigure_2_4g.transmitPower);
		}
		else if(key.equals(AP2_CONFIG_TRANSMITPOWER)){
			value = String.valueOf(mWifiApConfigure_5_8g.transmitPower);
		}
		else if (key.equals(AP1_SSID1_CONFIG_NAME)) {
			value = mWifiApConfigure_2_4g.ssids[0].SSID;
		}
		else if (key.equals(AP1_SSID2_CONFIG_NAME)) {
			value = mWifiApConfigure_2_4g.ssids[1].SSID;
		}
		else if (key.equals(AP2_SSID1_CONFIG_NAME)) {
			value = mWifiApConfigure_5_8g.ssids[0].SSID;
		}
		else if (key.equals(AP1_SSID1_CONFIG_PWD)) {
			value = mWifiApConfigure_2_4g.ssids[0].pwd;
		}
		else if (key.equals(AP1_SSID2_CONFIG_PWD)) {
			value = mWifiApConfigure_2_4g.ssids[1].pwd;
		}
		else if (key.equals(AP2_SSID1_CONFIG_PWD)) {
			value = mWifiApConfigure_5_8g.ssids[0].pwd;
		}
		else
		{
			throw new IllegalArgumentException(key);
		}
		return value;
	}
	
	/**
	 * @param key  the name of the property being set
	 * @param value  the value being set for given key name
	 * @return  always true
	 * @throws IllegalArgumentException if the key is unknown
	 */
	public  boolean setProperty(String key, String value)
				throws IllegalArgumentException
	{
		// Numeric keys use Integer.parseInt, so a non-numeric or null value throws
		// NumberFormatException before any field changes.
		if (key.equals(AP1_CONFIG_STATUS))
		{
			mWifiApConfigure_2_4g.apOpened = Integer.parseInt(value);
		}else	if (key.equals(AP2_CONFIG_STATUS)){
			mWifiApConfigure_5_8g.apOpened = Integer.parseInt(value);
		}
		else if (key.equals(AP1_SSID1_CONFIG_SECURITY_MODE))
		{ 
			// Inverse of getProperty's mapping. "1" stores authMode 1 and wepMode 1, "9" stores
			// authMode 1 and wepMode 2, and any other number is stored as authMode with wepMode 0.
			// So set "9" followed by get returns "9".
			int temp = Integer.parseInt(value);
			
			if(temp ==MODE_WEP_64BIT){
				mWifiApConfigure_2_4g.ssids[0].authMode = 1;
				mWifiApConfigure_2_4g.ssids[0].wepMode = 1;
			}
			
			else if(temp ==MODE_WEP_128BIT){
				mWifiApConfigure_2_4g.ssids[0].authMode = 1;
				mWifiApConfigure_2_4g.ssids[0].wepMode = 2;
			}
			
			else {
				mWifiApConfigure_2_4g.ssids[0].authMode =  temp;
				mWifiApConfigure_2_4g.ssids[0].wepMode = 0;
			}
					
		}
		else if (key.equals(AP1_SSID2_CONFIG_SECURITY_MODE))
		{ 
			int temp = Integer.parseInt(value);
			
			if(temp ==MODE_WEP_64BIT){
				mWifiApConfigure_2_4g.ssids[1].authMode = 1;
				mWifiApConfigure_2_4g.ssids[1].wepMode = 1;
			}
			
			else if(temp ==MODE_WEP_128BIT){
				mWifiApConfigure_2_4g.ssids[1].authMode = 1;
				mWifiApConfigure_2_4g.ssids[1].wepMode = 2;
			}
			
			else {
				mWifiApConfigure_2_4g.ssids[1].authMode =  temp;
				mWifiApConfigure_2_4g.ssids[1].wepMode = 0;
			}
					
		}
		else if (key.equals(AP2_SSID1_CONFIG_SECURITY_MODE))	
		{ 
			int temp = Integer.parseInt(value);
			
			if(temp ==MODE_WEP_64BIT){
				mWifiApConfigure_5_8g.ssids[0].authMode = 1;
				mWifiApConfigure_5_8g.ssids[0].wepMode = 1;
			}
			
			else if(temp ==MODE_WEP_128BIT){
				mWifiApConfigure_5_8g.ssids[0].authMode = 1;
				mWifiApConfigure_5_8g.ssids[0].wepMode = 2;
			}
			
			else {
				mWifiApConfigure_5_8g.ssids[0].authMode =  temp;
				mWifiApConfigure_5_8g.ssids[0].wepMode = 0;
			}
					
		}
		else if(key.equals(AP1_CONFIG_TRANSMITPOWER)){
			mWifiApConfigure_2_4g.transmitPower = Integer.parseInt(value);
		}
		else if(key.equals(AP2_CONFIG_TRANSMITPOWER)){
			mWifiApConfigure_5_8g.transmitPower = Integer.parseInt(value);
		}
		else if (key.equals(AP1_SSID1_CONFIG_NAME)) {
			mWifiApConfigure_2_4g.ssids[0].SSID = value;
		}
		else if (key.equals(AP1_SSID2_CONFIG_NAME)) {
			mWifiApConfigure_2_4g.ssids[1].SSID = value;
		}
		else if (key.equals(AP2_SSID1_CONFIG_NAME)) {
			mWifiApConfigure_5_8g.ssids[0].SSID = value;
		}else if (key.equals(AP1_SSID1_CONFIG_PWD)) {
			mWifiApConfigure_2_4g.ssids[0].pwd = value;
		}
		else if (key.equals(AP1_SSID2_CONFIG_PWD)) {
			mWifiApConfigure_2_4g.ssids[1].pwd = value;
		}
		else if (key.equals(AP2_SSID1_CONFIG_PWD)) {
			mWifiApConfigure_5_8g.ssids[0].pwd = value;
		}
		else
		{
			// Unknown keys reach here with nothing changed.
			throw new IllegalArgumentException("key");
		}
		return true;
	}	
	
	/**
	 * Sets nOpened to 1 on both configurations if any of the four baseline values changed. For
	 * example, a changed index 2 password alone marks both. It then writes both and returns true
	 * only if both writes return 0. The baseline is not refreshed here, so later calls still
	 * compare against the values from the last getInstance.
	 */
	public boolean restart()
	{ 	
		//be careful about here,mWifiApConfigure_xxx must not be null
		if(!mWifiApConfigure_2_4g.ssids[0].SSID.equals(ssid_2_4) || !mWifiApConfigure_2_4g.ssids[0].pwd.equals(pwd_2_4)
				|| !mWifiApConfigure_5_8g.ssids[0].SSID.equals(ssid_5_8) || !mWifiApConfigure_5_8g.ssids[0].pwd.equals(pwd_5_8) ){
			mWifiApConfigure_2_4g.nOpened = 1;
			mWifiApConfigure_5_8g.nOpened = 1;
		}
		
		// The second write runs even when the first has already failed.
		int ret_2_4 = mHardWifiAp.setWifiApConfigure(1 , mWifiApConfigure_2_4g);
		int ret_5_8 = mHardWifiAp.setWifiApConfigure(2 , mWifiApConfigure_5_8g);
		
		if(ret_2_4 != 0 || ret_5_8 !=0){
			return false;
		}
		return true;
	}	

	
	/**
	 * Delegates to HardWifiAp.reset. The in-memory configurations and baseline keep their old
	 * values until getInstance reloads them.
	 */
	public boolean recoverDefaultSetting()
	{ 
		return mHardWifiAp.reset();
	}	

}
