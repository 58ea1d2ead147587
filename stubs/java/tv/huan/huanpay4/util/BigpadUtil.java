// Stand-in for the Huan pay SDK's (huanpay4) BigpadUtil: reads the box's account data from its
// content provider; without a provider every value is null.
package tv.huan.huanpay4.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class BigpadUtil {
    public static final String URI_DM = "content://tv.huan.bigpad/dm";
    public static final String URI_UNAME = "content://tv.huan.bigpad/uname";
    public static final String URI_UTK = "content://tv.huan.bigpad/utk";
    public static final String URI_APPID = "content://tv.huan.bigpad/appid";
    public static final String URI_APPKEY = "content://tv.huan.bigpad/appkey";

    /** The first column of the first row that the content URI answers, or null. */
    public String getBigpadInfo(Context context, String uri) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
