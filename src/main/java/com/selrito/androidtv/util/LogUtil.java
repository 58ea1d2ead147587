/*
 * Logs to logcat through the level-gated d, v, i, w and e methods, each prefixing the tag with the
 * current thread's name, and can also append the same entries to a file. The file lives on
 * external storage when it is mounted, otherwise in the app's files directory. init picks the
 * location, deletes any file of the same name and creates an empty one. init runs when the class
 * loads, and write calls it again whenever an earlier attempt failed.
 */
package com.selrito.androidtv.util;

import android.os.Environment;
import android.util.Log;

import com.selrito.androidtv.AppContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * <br>类描述:日志工具类
 * <br>功能详细描述:可在控制台或写入文件里看到打印的log
 *
 */
public class LogUtil
{

    /**
     * Levels rise with severity, and a message shows when its level is at least the threshold; for
     * example, a threshold of 8 lets only w and e through.
     */
    private static final int LOG_LEVEL_DEBUG = 2;
    private static final int LOG_LEVEL_INFO = 4;
    private static final int LOG_LEVEL_WARN = 8;
    private static final int LOG_LEVEL_ERROR = 16;

    /**
     * At 2 every method reaches logcat, including v, which shares the DEBUG gate.
     */
    private static int LOGCAT_LEVEL = LOG_LEVEL_DEBUG;
    /**
     * 20 is above the highest level, 16, so nothing goes to the file until this is lowered; 16
     * would write errors only.
     */
    private static int FILE_LOG_LEVEL = 20;

    private static final String D = "D";
    private static final String V = "V";
    private static final String I = "I";
    private static final String W = "W";
    private static final String E = "E";

    private static final String LOG_TAG_STRING = "LOG_TAG_STRING";

    private static final String TAG_LEFT_BRICK = " [";
    private static final String TAG_RIGHT_BRICK = "]: ";
    private static final String TAG_COLOMN = ":";

    private static final String TAG = "LogUtil";
    private static File logFile = null;
    
    /**
     * Computed here at class load and again in init from the thresholds above.
     */
    private static boolean DEBUG = LOGCAT_LEVEL <= LOG_LEVEL_DEBUG;
    private static boolean INFO = LOGCAT_LEVEL <= LOG_LEVEL_INFO;
    private static boolean WARN = LOGCAT_LEVEL <= LOG_LEVEL_WARN;
    private static boolean ERROR = LOGCAT_LEVEL <= LOG_LEVEL_ERROR;

    private static final String LOG_ENTRY_FORMAT = "[%tF %tT][%s][%s]%s";
    private static final DateFormat DATE_MINITE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * The name is fixed at class load time, one file per process, for example
     * selrito202401011230.log.
     */
    private static final String LOG_FILE_NAME = "selrito"
        + DATE_MINITE_FORMAT.format(Calendar.getInstance().getTime()) + ".log";
    private static boolean initialized = false;
    static
    {
        init();
    }

    public static void d(String tag, String msg)
    {
        if (DEBUG)
        {
            // For example, thread main and tag Net give main:Net, logged as main:Net []: msg.
            String fullTag = getFullTag() + TAG_COLOMN + tag;
            Log.d(LOG_TAG_STRING, fullTag + TAG_LEFT_BRICK + TAG_RIGHT_BRICK + msg);
            if (FILE_LOG_LEVEL <= LOG_LEVEL_DEBUG)
            {
                write(D, fullTag, msg);
            }
        }
    }

    public static void v(String tag, String msg)
    {
        if (DEBUG)
        {
            String fullTag = getFullTag() + TAG_COLOMN + tag;
            Log.v(LOG_TAG_STRING, fullTag + TAG_LEFT_BRICK + TAG_RIGHT_BRICK + msg);
            if (FILE_LOG_LEVEL <= LOG_LEVEL_DEBUG)
            {
                write(V, fullTag, msg);
            }
        }
    }

    public static void i(String tag, String msg)
    {
        if (INFO)
        {
            String fullTag = getFullTag() + TAG_COLOMN + tag;
            Log.i(LOG_TAG_STRING, fullTag + TAG_LEFT_BRICK + TAG_RIGHT_BRICK + msg);

            if (FILE_LOG_LEVEL <= LOG_LEVEL_INFO)
            {
                write(I, fullTag, msg);
            }
        }
    }

    public static void w(String tag, String msg)
    {
        if (WARN)
        {
            String fullTag = getFullTag() + TAG_COLOMN + tag;
            // Here the brackets wrap the tag, giving " [main:Net]: msg" where the other methods
            // give "main:Net []: msg".
            Log.w(LOG_TAG_STRING, TAG_LEFT_BRICK + fullTag + TAG_RIGHT_BRICK + msg);
            if (FILE_LOG_LEVEL <= LOG_LEVEL_WARN)
            {
                write(W, fullTag, msg);
            }
        }
    }

    public static void e(String tag, String msg)
    {
        if (ERROR)
        {
            String fullTag = getFullTag() + TAG_COLOMN + tag;
            Log.e(LOG_TAG_STRING, fullTag + TAG_LEFT_BRICK + TAG_RIGHT_BRICK + msg);
            if (FILE_LOG_LEVEL <= LOG_LEVEL_ERROR)
            {
                write(E, fullTag, msg);
            }
        }
    }

    private static void write(String logLevel, String tag, String msg)
    {
        // Retries init when the first attempt found no directory or failed, so the file can appear
        // once storage becomes usable.
        if (!initialized || logFile == null) {
            init();
        }

        try
        {
            // The file is opened in append mode and closed for each entry, so every line is
            // flushed by the time write returns; if logFile is still null the constructor throws
            // and the catch only logs it.
            FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter writer = new BufferedWriter(fw);
            // Each entry is level/tag::message with a CRLF ending, for example E/main:Net::failed.
            String tagString = logLevel + "/" + tag + "::" + msg + "\r\n";
            writer.write(tagString);
            writer.close();
        }
        catch (Exception e)
        {
            Log.e("write Log File", e.toString());
        }
    }

    /**
     * Synchronized, and returns early once set up, so concurrent first writes create the file only
     * once.
     */
    private synchronized static void init() {
        if (initialized) return;
        DEBUG = LOGCAT_LEVEL <= LOG_LEVEL_DEBUG;
        INFO = LOGCAT_LEVEL <= LOG_LEVEL_INFO;
        WARN = LOGCAT_LEVEL <= LOG_LEVEL_WARN;
        ERROR = LOGCAT_LEVEL <= LOG_LEVEL_ERROR;
        try
        {
            File rootFile = getSDRootFile();
            if (null != rootFile)
            {
                logFile = new File(rootFile, LOG_FILE_NAME);
                // An existing file with the same name is deleted, so each setup starts with an
                // empty file.
                if (logFile.exists())
                {
                    logFile.delete();
                }
                logFile.createNewFile();
                Log.d(LOG_TAG_STRING, TAG + " : Log to file : " + logFile);
                // Set only on success; a null root or an I/O error leaves it false, so the next
                // write calls init again.
                initialized = true;
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG_STRING, "init log stream failed", e);
        }
    }

    private static boolean isSdCardAvailable()
    {
        // Both checks come down to the state being mounted: storage that is unmounted and not
        // removable skips this branch and still gets false below.
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable())
        {
            return false;
        }
        return Environment.getExternalStorageState().equals("mounted");
    }

    private static File getSDRootFile()
    {
        // AppContext supplies the fallback directory when external storage is not mounted.
        return isSdCardAvailable() ? Environment.getExternalStorageDirectory() : AppContext.getInstance().getFilesDir();
    }

    private static String getFullTag()
    {
        // The thread name becomes the prefix of every tag.
        return Thread.currentThread().getName();
    }

}
