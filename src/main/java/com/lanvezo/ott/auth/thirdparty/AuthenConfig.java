/*
 * Assembles the parameter map for a login request and keeps the values it needs on the device.
 * initAuthParams reads the device MAC (wired first, then Wi-Fi), builds a '$'-joined TVID from it
 * and from asset properties, asks AuthenKeyUtils for an Authenticator, and copies a fixed list of
 * keys from the properties asset. The properties asset and the open-URL list are loaded lazily
 * into static fields on first use and kept for the life of the process. User id, group, token and
 * server address go into one private SharedPreferences file through a shared pair of get and set
 * helpers.
 */
package com.lanvezo.ott.auth.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvezo.ott.auth.thirdparty.utils.AuthenKeyUtils;
import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class AuthenConfig {

	private static final String TAG = AuthenConfig.class.getSimpleName();
    public static boolean isDebug = false;
    private static final String AAA_SERV_ADDRESS_KEY = "aaa_serv_address";
	private static final String BESTV_AUTH_URL_PROPERTIES = "bestv_auth_url.properties";
	/**
	 * Loaded once by getConfigProperity; if the asset cannot be read it stays as an empty
	 * Properties, so every later lookup returns null without trying to load again.
	 */
	private static Properties sConfigProperties = null;
    private static final String KEY_OEM_SN_PREFIX = "BESTV_OEM_SN_PREFIX";
    private static final String KEY_OEM_NAME = "BESTV_OEM_NAME";
    private static final String KEY_TERMINAL_TYPE = "BESTV_TERMINAL_TYPE";
    private static final String FIRMWARE_VERSION_PREFIX = "FirmwareVersion/";
    private static final String KEY_BESTV_FORCE_OPEN = "BESTV_FORCE_OPEN";
    /**
     * The three OPEN_ values are the results getOpenLoginMode can give; 10 is also its fallback.
     */
    public static final int OPEN_LOGIN_ALWAYS_REQUIRED = 1;
    public static final int OPEN_PROVIDER_THEN_LOGIN = 0;
    public static final int OPEN_PROVIDER_ONLY_REQUIRED = 10;
    private static final String BESTV_FORCE_OPEN_VALUE = "1";
    private static final String OSVERSION_PREFIX = "OSVersion/";


    public static final String BCTI_VERSION = "1201";

    /**
     * Name of the private SharedPreferences file behind every getStoreValue and setStoreValue
     * call.
     */
    private static final String STORE_FILE                  = "appstrore_pay_sdk";
	public static final String USER_PROFILE_URI             = "content://com.lanvezo.ott.provider.user/userprofile"; 
	public static final String USERID_KEY                   = "account_id";
	public static final String USERGROUP_KEY                = "user_group";
    public static final String USERGROUP2_KEY               = "user_group2";
    public static final String USERTOKEY_KEY                = "user_token";
	public static final String LOGIN_ACTION                 = "/OttService/Login";

    private static final String KEY_FIRMWARE_VERSION = "BESTV_FIRMWARE_VERSION";
    private static final String KEY_MAC = "BESTV_MAC";
    private static final String KEY_SN = "BESTV_OEM_SN";

    /**
     * Filled by initUrlsFirst; it stays null when fewer than two open URLs are configured.
     */
    private static String[] sOpenUrls;

    private AuthenConfig() {
	};

	public static void setLogFlag(boolean bFlag){
		isDebug = bFlag;
	}

    public static void initAuthParams(Context context, Map<String, String> authParam, String open_token) throws Exception {
        String mac = getMAC(context);
        String tvid = getTVId(context, mac);
        String tvProfile = getTVProfile(context);
        String bizField = getBizField();
        String ip = getIPAddress();
        String mobilekey = null;
        // With a token, the token itself becomes UserID and is hashed for the Authenticator.
        // Without one, a fixed string is hashed instead, no token is passed, and the TVID is sent
        // as OpenParam.
        if(open_token != null && open_token.length() != 0){
        	authParam.put("UserID", open_token);
            authParam.put("OSProfile", getOSProfile());
        	mobilekey = AuthenKeyUtils.createAuthenticator(AuthenKeyUtils.SHA1(open_token), open_token, ip, tvid, bizField);
        }else{
        	mobilekey = AuthenKeyUtils.createAuthenticator(AuthenKeyUtils.SHA1("000000"), null, ip, tvid, bizField);
        	authParam.put("OpenParam", tvid);
        }
        authParam.put("TVID", tvid);

        authParam.put("TVProfile", tvProfile);
        authParam.put("MAC", AuthenKeyUtils.getBase64(mac));
        authParam.put("Authenticator", mobilekey);
        // Each of these keys is copied as-is from the properties asset. A key missing there is put
        // with a null value, so the map must accept nulls, as HashMap does.
        addAuthParam(context, authParam, "BCTIVersion");
        addAuthParam(context, authParam, "Name");
        addAuthParam(context, authParam, "MobileNumber");
        addAuthParam(context, authParam, "country");
        addAuthParam(context, authParam, "province");
        addAuthParam(context, authParam, "city");
        addAuthParam(context, authParam, "Address");

        addAuthParam(context, authParam, "UserAccount");
        addAuthParam(context, authParam, "UserPassword");
        addAuthParam(context, authParam, "EncryptStr");
        addAuthParam(context, authParam, "ExtendParam");
        addAuthParam(context, authParam, "Reserve");
        addAuthParam(context, authParam, "BmsUserGroup");
        addAuthParam(context, authParam, "BmsUserToken");
        addAuthParam(context, authParam, "BmsAuthAddress");
	}

    private static void addAuthParam(Context context, Map<String, String> param, String key) {
        if (param == null || TextUtils.isEmpty(key)) {
            return;
        }
        String value = getConfigProperity(context, key);
        param.put(key, value);
    }

    public static String getUserId(Context context) {
    	return getStoreValue(context, USERID_KEY);
    }

    public static String getUserGroup(Context context) {
    	return getStoreValue(context, USERGROUP_KEY);
    }

    public static String getUserGroup2(Context context) {
        return getStoreValue(context, USERGROUP2_KEY);
    }

    public static String getUserToken(Context context) {
        return getStoreValue(context, USERTOKEY_KEY);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the new values are readable right after this returns.
     */
    public static void saveUserInfo(Context context, String userGroup, String userGroup2, String userToken) {
        setStoreValue(context, USERGROUP_KEY, userGroup);
        setStoreValue(context, USERGROUP2_KEY, userGroup2);
        setStoreValue(context, USERTOKEY_KEY, userToken);
        setStoreValue(context, USERTOKEY_KEY, userToken);
    }

    public static void saveUserId(Context context, String userId) {
        setStoreValue(context, USERID_KEY, userId);
    }

    /**
     * Returns null both when context is null and when the key was never stored.
     */
    private static String getStoreValue(Context context, String key) {
    	if(context == null) {
    		return null;
    	}
    	
		final SharedPreferences sp = context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
		String value = null;
		if(sp != null) {
			value = sp.getString(key, null);
		}
		return value;
	}

	public static void setStoreValue(Context context, String key, String value) {
    	if(context == null) {
    		return;
    	}
		final SharedPreferences sp = context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
		if(sp != null) {
			sp.edit().putString(key, value).apply();
		}
	}
	
	/**
	 * Plain concatenation, e.g. "host:8080" becomes "host:8080/OttService/Login"; an address
	 * ending in '/' gives a double slash.
	 */
	public static String getLoginAddress(String address) {
		String loginAddress = address + LOGIN_ACTION;
		return loginAddress;
	}

    public static String getSaveAAAservAddress(Context context) {
        return getStoreValue(context, AAA_SERV_ADDRESS_KEY);
    }

    public static void saveAAAservAddress(Context context, String address) {
        setStoreValue(context, AAA_SERV_ADDRESS_KEY, address);
    }

	/**
	 * An empty result triggers loading on each call, so a missing or incomplete config is looked
	 * up again every time and null can be returned.
	 */
	public final static String[] getOpenUrls(Context context) {
		if(isUrlsEmpty()){
			initUrlsFirst(context);
		}
		return sOpenUrls;
	}

	private static boolean isUrlsEmpty(){
		return sOpenUrls == null || sOpenUrls.length == 0;
	}
	
	/**
	 * Only sets the list when at least two of the three URLs are present, keeping their order. For
	 * example, with only open_url and open_url3 set, the list is {url_1, url_3}. With just one URL
	 * set, sOpenUrls is left unchanged.
	 */
	private static void initUrlsFirst(Context context){
		String url_1 = getConfigProperity(context, "open_url");
		String url_2 = getConfigProperity(context, "open_url2");
		String url_3 = getConfigProperity(context, "open_url3");
		if(!Utils.isEmpty(url_1)&&!Utils.isEmpty(url_2)&&!Utils.isEmpty(url_3)){
			sOpenUrls = new String[]{url_1,url_2,url_3};
		}else if(!Utils.isEmpty(url_1)&&!Utils.isEmpty(url_2)){
			sOpenUrls = new String[]{url_1,url_2};
		}else if(!Utils.isEmpty(url_1)&&!Utils.isEmpty(url_3)){
			sOpenUrls = new String[]{url_1,url_3};
		}else if(!Utils.isEmpty(url_2)&&!Utils.isEmpty(url_3)){
			sOpenUrls = new String[]{url_2,url_3};
		}
	}

	private static String getConfigProperity(Context context, String key) {
		// With a null context before the first load, this returns null without caching anything,
		// so a later call with a context can still load the asset.
		if(sConfigProperties == null) {
			if(context == null) {
				return null;
			}
			
			sConfigProperties = new Properties();
	        InputStream configPropertiesStream = null;
	        try {
	        	configPropertiesStream = context.getAssets().open(BESTV_AUTH_URL_PROPERTIES);
	            if(configPropertiesStream != null) {
	            	sConfigProperties.load(configPropertiesStream);
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if(configPropertiesStream != null) {
	                try {
	                	configPropertiesStream.close();
	                } catch (IOException ioE) {
	                    ioE.printStackTrace();
	                }
	            }
	        }
		}
		return sConfigProperties != null ? sConfigProperties.getProperty(key) : null;
	}


    public static String getIPAddress() {
        return getIPAddress("eth0");
    }

    /**
     * The prefix from the asset is joined to the MAC and upper-cased with Locale.US, so the result
     * does not depend on the device locale.
     */
    private static final String getSN(Context context, String mac) {
        return (getConfigProperity(context, KEY_OEM_SN_PREFIX)+mac).toUpperCase(Locale.US);
    }

    /**
     * Joins three parts with '$', e.g. OEM name "A", terminal type "B" and SN "P00AB" give
     * "A$B$P00AB"; the sn argument is not used in the terminal-type lookup.
     */
    public static String getTVId(Context context, String mac) {
        String oemName = getOemName(context);
        String sn = getSN(context, mac);
        String terminateType = getTerminateType(context, sn);
        String tvid = Utils.safeString(oemName)+"$"+ Utils.safeString(terminateType)+"$"+ Utils.safeString(sn);
        return tvid;
    }

    private static String getOemName(Context context) {
        return getConfigProperity(context, KEY_OEM_NAME);
    }

    /**
     * Uses the app's own versionName, e.g. "FirmwareVersion/2.3"; if the lookup failed, string
     * concatenation yields "FirmwareVersion/null".
     */
    public static String getTVProfile(Context context) {
        return FIRMWARE_VERSION_PREFIX + getFirmwareVersion(context);
    }

    private static String getFirmwareVersion(Context context) {
        return getPackageVerName(context);
    }

    /**
     * Any failure, including a null context, is caught and gives null.
     */
    public static String getPackageVerName(Context context) {
        String verName = null;
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }catch (Throwable t){
            t.printStackTrace();
        }
        return verName;
    }

    public static String getOSProfile(){
        return OSVERSION_PREFIX + Build.ID;
    }

    private static final String getTerminateType(Context context, String sn) {
        return getConfigProperity(context, KEY_TERMINAL_TYPE);
    }

    /**
     * Integer.valueOf throws on null or non-numeric text, so a missing or bad setting falls back
     * to OPEN_PROVIDER_ONLY_REQUIRED. A value such as "1" comes back as 1,
     * OPEN_LOGIN_ALWAYS_REQUIRED.
     */
    public static final int getOpenLoginMode(Context context){
        String value = getConfigProperity(context, KEY_BESTV_FORCE_OPEN);
        int ret;
        try{
            ret = Integer.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
            ret = OPEN_PROVIDER_ONLY_REQUIRED;
        }
        return ret;
    }

    /**
     * Always null, so initAuthParams passes a null biz field to createAuthenticator.
     */
    public static String getBizField() {
        return null;
    }

    /**
     * Colons are stripped only from a non-empty result; an empty or null value is returned
     * unchanged.
     */
    public static final String getMAC(Context context) {
        String res = getEthMacAddress();
        if (Utils.isEmpty(res)) {
            res = getWifiMacAddress(context);
        }
        return !Utils.isEmpty(res) ? res.replaceAll(":", "") : res;
    }

    /**
     * Returns the hardware address of the first interface whose name matches ignoring case, or of
     * the first non-null interface when the name is null or blank. An interface without a hardware
     * address throws inside the loop, which is caught, and the method returns an empty string.
     */
    public static String getMacAddress(String ethInterface) {
        try {
            Enumeration<?> ens = NetworkInterface.getNetworkInterfaces();
            if (ens == null) {
                return "";
            }

            while (ens.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) ens.nextElement();
                if (networkInterface == null) {
                    continue;
                }

                if ((ethInterface != null) && (ethInterface.trim().length() > 0) && (!networkInterface.getName().equalsIgnoreCase(ethInterface))) {
                    continue;
                }

                byte[] mac = networkInterface.getHardwareAddress();
                return AuthenKeyUtils.byteArrayToHexString(mac, 0, mac.length);
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return "";
    }

    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    /**
     * The polling below can block the calling thread for about ten seconds.
     */
    public static String getWifiMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
            boolean isEmptyMac = false;
            isEmptyMac = Utils.isEmpty(mac);
            // The retry runs only when the radio was disabled; if Wi-Fi is already on and reports
            // no MAC, the empty value passes straight through.
            if ((isEmptyMac) || (mac.equals("00:00:00:00:00:00"))) {
                // Wi-Fi is switched on briefly so the MAC can be read, then switched off again
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    int i = 0;
                    // Polls up to ten times, one second apart, stopping at the first non-null,
                    // non-zero MAC; Wi-Fi is turned off again whether or not one was found.
                    while (i < 10) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        wifiInfo = wifiManager.getConnectionInfo();
                        mac = wifiInfo.getMacAddress();

                        if ((mac != null) && (!mac.equals("00:00:00:00:00:00"))) {
                            break;
                        }
                        i++;
                    }
                    wifiManager.setWifiEnabled(false);
                }
            }
            mac = mac.replaceAll(":", "");
        } catch (Throwable err) {
            err.printStackTrace();
        }
        Utils.d(TAG, "getWifiMacAddress : " + mac);
        return mac;
    }

    /**
     * Returns the first address on the matching interface that is neither loopback nor link-local,
     * in enumeration order, so it may be IPv4 or IPv6. It returns an empty string if none
     * qualifies or enumeration fails.
     */
    public static String getIPAddress(String ethInterface) {
        String address = "";
        try {
            Enumeration<?> ens = NetworkInterface.getNetworkInterfaces();
            if (ens == null) {
                return "";
            }
            while (ens.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) ens.nextElement();
                if (networkInterface == null) {
                    continue;
                }
                if ((ethInterface != null) && (ethInterface.trim().length() > 0) && (!networkInterface.getName().equalsIgnoreCase(ethInterface))) {
                    continue;
                }

                Enumeration<?> enAddresses = networkInterface.getInetAddresses();
                if (enAddresses == null) {
                    continue;
                }

                while (enAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enAddresses.nextElement();
                    if ((inetAddress.isLoopbackAddress()) || (inetAddress.isLinkLocalAddress())) {
                        continue;
                    }
                    return inetAddress.getHostAddress().toString();
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return address;
    }
	
}
