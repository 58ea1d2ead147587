/*
 * Shows the ad SDK's splash and exit ads and turns their end events into onClose calls for the
 * caller. Each show method creates a container, hands it to setListener with a kind flag, 1 for
 * splash and 2 for exit, and opens it. setListener logs every event and reports a record when an
 * ad is displayed. It calls onClose on failure, finish, close, termination, trigger or skip, but
 * ignores skips on the exit ad. When no container exists, onClose is called at once, so the caller
 * is not left waiting on an ad that cannot show.
 */
package com.selrito.androidtv.adutil;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;
import com.cynovia.dangbei.DangbeiConfig;
import com.selrito.androidtv.util.HttpUtility;

public class AdDangBeiUtil {
    private static final String TAG = "AdDangBeiUtil";
      
    /**
     * Registers the app with the SDK using the key and secret that the config reads through the
     * context.
     */
    public static void init(Application context) {
        DangbeiAdManager.init(context, DangbeiConfig.getAppKey(context), DangbeiConfig.getAppSecret(context));
    }

    public static void showStartAd(Context context,AdListener listener) {
        IAdContainer container_start = DangbeiAdManager.getInstance().createSplashAdContainer(context);
        setListener(1, container_start,listener);
        if (container_start != null) {
            container_start.open();
        }
    }

    public static void showEndAd(Context context,AdListener listener) {
        IAdContainer container_exit = DangbeiAdManager.getInstance().createExitAdContainer(context);
        setListener(2, container_exit,listener);
        if (container_exit != null) {
            container_exit.open(false);
        }
    }
    
    private static void setListener(final int type,IAdContainer container,
                                    @Nullable final AdListener listener) {
        // With no container no events can arrive, so the listener is closed here directly;
        // listener may be null, and every call to it is guarded.
        if (container == null) {
            Log.d(TAG,"IAdContainer is null");
            if (listener != null) {
                listener.onClose();
            }
            return;
        }
        container.setOnAdDisplayListener(new OnAdDisplayListener() {
            @Override public void onFetch() {
                Log.d(TAG,"onFetch");
            }
            @Override public void onDisplaying() {
                Log.d(TAG,"onDisplaying");
                String msg = "当贝广告";
                // Reports each display with a fixed record code and message.
                HttpUtility.sendReportRecordData(161,0,msg);
            }
            @Override public void onFailed(Throwable e) {
                Log.d(TAG,"onFailed:" + e.getMessage());
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override public void onFinished() {
                Log.d(TAG,"onFinished");
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override public void onClosed() {
                Log.d(TAG,"onClosed");
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override public void onTerminated() {
                Log.d(TAG,"onTerminated");
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override public void onSkipped() {
                Log.d(TAG,"onSkipped");
                // A skip on the exit ad does not close it for the caller, who waits for another
                // event such as onClosed.
                if (type == 2) return;
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override public void onTriggered() {
                Log.d(TAG,"onTriggered");
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
