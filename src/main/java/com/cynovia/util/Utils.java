/*
 * Static helpers for the order code: a logcat shortcut, checks for an installed package or
 * explicit activity, and Gson and number parsing that return a default instead of throwing.
 */
package com.cynovia.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.List;

public class Utils {
    
    private static final String TAG = "ott_order_log"; 
    /**
     * Writes value-->name under one shared tag; for example, log("start","pay") logs start-->pay.
     */
    public static void log(String value,String name) {
        Log.d(TAG,value + "-->" + name);
    }

    public static  boolean checkPackageInfo(Context context, String packageName) {
        // Null or empty names return false without a lookup; the GET_UNINSTALLED_PACKAGES flag
        // also matches apps removed with their data kept.
        if(TextUtils.isEmpty(packageName)) return false;
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when at least one activity answers an intent aimed at exactly this package and class.
     */
    public static boolean checkApkExist(Context context, String pkgName, String className) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkgName, className));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    public static String toJson(Object object) {
        try {
            // HTML escaping is off, so characters like < and = stay literal in the output; a parse
            // exception yields an empty string.
            return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
        } catch (JsonParseException ignored) {
        }
        return "";
    }
    
    @Nullable
    public static <T> T fromJson(String json,Class<T> clazz) {
        try {
            // Returns null when the JSON does not fit clazz, since Gson's syntax errors are
            // subclasses of JsonParseException.
            return new GsonBuilder().disableHtmlEscaping().create().fromJson(json,clazz);
        } catch (JsonParseException ignored) {
        }
        return null;
    }

    /**
     * Invalid or null text returns 0, so 0 also stands for failure; for example, "12a" gives 0.
     */
    public static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
        }
        return 0;
    }
    
    public static double parseDouble(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return 0;
    }


    public static long parseLong(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
