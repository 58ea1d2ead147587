// Stand-in for the Tianci media API's Log (com.tianci.media.api): hands on to android.util.Log.
package com.tianci.media.api;

public final class Log {

    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
