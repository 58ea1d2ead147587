/*
 * Static wrappers that pass SPDIF bypass and video picture match mode settings to native code in
 * the media_jni library, returning the native boolean result.
 */
package org.alrato.system;

import android.util.Log;

public class System {
    private final static String TAG = "SystemSetting";

    private static final native boolean native_setSPDIFOutByPass(boolean on);
    private static final native void native_init();

    private static final native boolean native_setVedioMatchMode(int mode);

    /**
     * 视频画面匹配模式
     */
    public static final int VEDIO_MODE_LETTER_BOX = 1;

    public static final int VEDIO_MODE_PAN_SCAN = 2;

    public static final int VEDIO_MODE_IGNORE = 3;

    public static final int VEDIO_MODE_COMBINED = 4;


    static {
        // The library must be loaded before native_init or any other native method runs, or the
        // call fails with UnsatisfiedLinkError.
        java.lang.System.loadLibrary("media_jni");
        native_init();
    }

    /**
     * Only logs; every setting goes through the static methods, so no instance is needed.
     */
    public System() {
        Log.i(TAG, "----------System.java------------");
    }

    public static boolean setSPDIFOutByPass(boolean on) {
        return native_setSPDIFOutByPass(on);
    }

    /**
     * The mode is passed to native code unchecked; the VEDIO_MODE constants above are the values
     * defined for it.
     */
    public static boolean setVedioMatchMode(int mode) {
        return  native_setVedioMatchMode(mode);
    }
}
