/*
 * Holds shared helpers: null-tolerant string checks, debug-gated logging, Cursor reads, URL query
 * building, JSON parsing and a CPU id read from /proc/cpuinfo. getCpuId gets the file text from
 * getCpuInfo, which runs cat in a child process through CommandRun. Most helpers swallow failures
 * and return null, zero or an empty string instead of throwing.
 */
package com.lanvezo.ott.auth.thirdparty.utils;

import android.database.Cursor;
import android.util.Log;

import com.lanvezo.ott.auth.thirdparty.AuthenConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class Utils
{
    private static final String TAG = Utils.class.getSimpleName();
    private static final String NULL_STR = "";
    private static final String UTF_8 = "UTF-8";  
    private static final String EQUAL_STR = "=";
    private static final String CONNECT_STR = "&";  
    /**
     * Runs the command only when a working directory is given, merges stderr into stdout, and
     * decodes each 1024-byte chunk with the default charset. A null directory gives ""; an
     * exception gives whatever was read so far.
     */
    private static class CommandRun {
        
        public synchronized String run(String[] cmd, String workdirectory) throws IOException {
            String result = "";
            try {
                ProcessBuilder builder = new ProcessBuilder(cmd);
                InputStream in = null;
                if (workdirectory != null) {
                    builder.directory(new File(workdirectory));
                    builder.redirectErrorStream(true);
                    Process process = builder.start();
                    in = process.getInputStream();
                    byte[] re = new byte[1024];
                    int count;
                    while ((count = in.read(re)) != -1) {
                        result = result + new String(re, 0, count);
                    }
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    
    public static void d(String txt) {
        d(TAG,txt);
    }

    /**
     * Logs only while AuthenConfig.isDebug is set; the one-argument form tags with this class's
     * simple name.
     */
    public static void d(String tag,String txt) {
        try {
            if (AuthenConfig.isDebug) {
                Log.d(tag,txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static boolean isEmpty(String text) {
        return ((null == text) || (text.length() == 0));
    }
    
    /**
     * A missing column makes getColumnIndex return -1 and the read fail. The failure is logged and
     * null is returned here, or 0 from getInt, which then looks the same as a stored 0.
     */
    public static String getString(final Cursor cursor, final String field) {
        String ret = null;
        try {
            ret = cursor.getString(cursor.getColumnIndex(field));
        } catch (Throwable e) {
            d(TAG, "getString(" + field + ") failed, because of " + e.toString());
        }
        
        return ret;
    }
    
    public static int getInt(final Cursor cursor,final String field) {
        int ret = 0;
        try {
            ret = cursor.getInt(cursor.getColumnIndex(field));
        } catch (Throwable e) {
            d(TAG, "getString(" + field + ") failed, because of " + e.toString());
        }
        
        return ret;
    }
    
    /**
     * Null or empty values become "". Others are form-encoded in UTF-8, so "a b&c" becomes
     * "a+b%26c".
     */
    public static String getEncodeValue(String value) {
        String encodeValue = NULL_STR;
        if (!isEmpty(value)) {
            try {
                encodeValue = URLEncoder.encode(value, UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodeValue;
    }
    
    public static JSONObject getJSONObject(String content) {
        JSONObject json = null;

        try {
            if (!Utils.isEmpty(content)) {
                json = new JSONObject(content);
            }
        } catch (Exception e) {
            json = null;
            e.printStackTrace();
        }

        return json;
    }
    
    /**
     * Keys are written as-is and only values are encoded. Empty keys are skipped, and "&" goes
     * only before the second and later pairs. Order follows map iteration, so a LinkedHashMap
     * {a="x y", ""="z", b=null} gives "a=x+y&b=".
     */
    public static String buildParams(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        if (params != null) {
            for (String key : params.keySet()) {
                if (!isEmpty(key)) {
                    if (i == 0) {
                        i = 1;
                    } else {
                        stringBuilder.append(Utils.CONNECT_STR);
                    }
                    stringBuilder.append(key);
                    stringBuilder.append(Utils.EQUAL_STR);
                    stringBuilder.append(Utils.getEncodeValue((String) params.get(key)));
                }
            }
        }
        return stringBuilder.toString();
    }
    
    /**
     * Only the first line starting with "Hardware" is checked, split on single spaces. For
     * "Hardware : Amlogic X1 Y2" the vendor token is at index 2 and index 4 exists, giving "AML" +
     * "Y2" + "1" = "AMLY21". Each of these gives null: no such line, no vendor token, fewer than
     * two tokens after it, or an empty next token from a doubled space.
     */
    public static String getCpuId() {
        String cpuhardware = null;
        String info = getCpuInfo();
        if (info != null) {
            try {
                String[] strs = info.split("\n");
                for (String coreinfo : strs) {
                    if (coreinfo.startsWith("Hardware")) {
                        String[] infos = coreinfo.split(" ");
                        for (int i = 0; i < infos.length; i++) {
                            if (infos[i].startsWith("AMLOGIC") || infos[i].startsWith("Amlogic")) {
                                if (i + 2 < infos.length) {
                                    int len = -1;
                                    try {
                                        len = infos[i + 1].length();
                                    } catch (Exception e) {
                                    }
                                    if (len <= 0) {
                                        break;
                                    }
                                    // "AML" + the token two after the vendor + last char of the next token
                                    String cpuinfo = "AML" + infos[i + 2] + infos[i + 1].charAt(len - 1);
                                    return cpuinfo;
                                }
                            }
                        }
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cpuhardware;
    }
    
    /**
     * A failed run yields "" rather than null, and getCpuId treats that as having no Hardware
     * line.
     */
    private static String getCpuInfo() {
        String info = null;
        try {
            CommandRun run = new CommandRun();
            info = run.run(new String[] {
                    "/system/bin/cat", "/proc/cpuinfo"
            }, "/system/bin/");
        } catch (IOException e) {
            info = null;
            e.printStackTrace();
        }
        return info;
    }
    
    /**
     * Maps null to "" so fields concatenate without the text "null".
     */
    public static final String safeString(String text)
    {
        if (text == null)
        {
            return NULL_STR;
        }

        return text;
    }
}
