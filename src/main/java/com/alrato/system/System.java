/*
 * Gathers reset-related state and constants: a static instance reached by getInstance(Context), a
 * public systemReset entry, and private helpers for clearing databases, sending a channels-update
 * broadcast, applying defaults and writing int values under String keys. A nested LocaleInfo pairs
 * a label with a Locale and orders itself through Comparable, and constructLocaleInfo builds
 * LocaleInfo arrays from a Context. The trailing constants name a sort order, key strings and Uri
 * slots declared alongside these helpers.
 */
package com.alrato.system;

import android.content.Context;
import android.net.Uri;

import java.text.Collator;
import java.util.Locale;

/**
 * Used to restore factory default settings.
 */
public class System 
{
    private static final int CVRS_PANSCAN = 2; 
    private static final String TAG = "System";
    /**
     * Static slot for the shared instance. Because this class is named System, a plain System
     * reference in package com.alrato.system resolves here instead of java.lang.System, so code
     * there must write java.lang.System for currentTimeMillis or out.
     */
    private static System mSystem = null;
    private static Context mContext = null;
    /**
     * Static and non-final, so it is one switch for the whole process and can change at run time.
     */
    private static boolean DEBUG = false;
	public final static int SOURCE_TYPE_DVB_BROADCAST = 0;
	public static final int TYPE_CHANNELS_UPDATE_COMPLETE = 1;
    
    public System() 
    {
    	throw new Error("Unresolved compilation problems: \n\tThe import com.android.internal.app cannot be resolved\n\tLocalePicker cannot be resolved\n");
    }

    public static System getInstance(Context context) 
    {
        throw new Error("Unresolved compilation problem: \n");
    }
    
    public boolean systemReset()
    {
    	throw new Error("Unresolved compilation problem: \n");
    }
    
    private void dataBaseClear(Context context)
    {
    	throw new Error("Unresolved compilation problem: \n");
    }
    
    private void sendChannelsUpdateBroadcast()
    {
    	throw new Error("Unresolved compilation problem: \n");
    }

    
    private void defaultReset(Context context)
    {
    	throw new Error("Unresolved compilation problem: \n\tLocalePicker cannot be resolved\n");
    }
    
    private void insertValueToTVDataBase(Context context, String key, int value)
    {
    	throw new Error("Unresolved compilation problem: \n");
    }
    
	/**
	 * Implements Comparable so arrays of it can be sorted with Arrays.sort; each instance carries
	 * its own Collator alongside the label and Locale.
	 */
	static class LocaleInfo implements Comparable<LocaleInfo> {
		Collator sCollator;

		String label;
		Locale locale;

		public LocaleInfo(String label, Locale locale) {
			throw new Error("Unresolved compilation problems: \n\tThe import com.android.internal.app cannot be resolved\n\tLocalePicker cannot be resolved\n");
		}

		public String getLabel() {
			throw new Error("Unresolved compilation problem: \n");
		}

		public Locale getLocale() {
			throw new Error("Unresolved compilation problem: \n");
		}

		@Override
		public String toString() {
			throw new Error("Unresolved compilation problem: \n");
		}

		public int compareTo(LocaleInfo another) {
			throw new Error("Unresolved compilation problem: \n");
		}
	}
	/**
	 * Static, so one LocaleInfo array is shared by every caller in the process.
	 */
	private static LocaleInfo[] mLocaleInfo;
	private static LocaleInfo[] constructLocaleInfo(Context context) {
        throw new Error("Unresolved compilation problem: \n");
    }
    private static String toTitleCase(String s) {
        throw new Error("Unresolved compilation problem: \n");
    }
	private static String getDisplayName(
			Locale l, String[] specialLocaleCodes, String[] specialLocaleNames) {
        throw new Error("Unresolved compilation problem: \n");
	}
    /**
     * DEFAULT_SORT_ORDER and INDEX hold the same string, so sorting by the default order sorts on
     * the index key.
     */
    public static final String DEFAULT_SORT_ORDER = "_index";
    public static final Uri VOLUMEINFO_CONTENT_URI = null;
    public static final Uri CONFIGURATION_CONTENT_URI = null;
    public static final Uri TP_CONTENT_URI = null;
    public static final Uri SERVICE_CONTENT_URI = null;
    public static final Uri EPG_CONTENT_URI = null;
    public static final Uri FAVORITE_CONTENT_URI = null;
    public static final Uri FAVORITEGROUP_CONTENT_URI_DROP = null;
    /**
     * Public key names, so every caller shares one spelling of each.
     */
    public static final String ITEMNAME = "itemName";
    public static final String ITEMVALUE = "itemValue";
    public static final String DATA1 = "data1";

    public static final String INDEX = "_index";
    /**
     * Private, like CVRS_PANSCAN, so these int settings stay inside this class.
     */
    private static final int PX_1080i50 = 6;
}
