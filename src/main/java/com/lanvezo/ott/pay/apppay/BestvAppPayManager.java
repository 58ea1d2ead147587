/*
 * Runs one app payment at a time. payTask stores the order details and builds an AppPayTask that
 * reports back here; the task starts at once when auth is done, or after AuthenManager reports
 * success. On a successful load the listener hears that payment is ready, and AppPayActivity opens
 * with the order details and the returned pay URL. Auth or load failures go to the listener's
 * error callback. The single instance keeps only the latest call's fields, so a new payTask call
 * replaces the order, listener and task that pending callbacks use.
 */
package com.lanvezo.ott.pay.apppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvezo.ott.auth.thirdparty.AuthenManager;
import com.lanvezo.ott.auth.thirdparty.AuthenResult;
import com.lanvezo.ott.pay.apppay.core.AppPay;
import com.lanvezo.ott.pay.apppay.core.AppPayActivity;
import com.lanvezo.ott.pay.apppay.core.AppPayTask;
import com.lanvezo.ott.pay.apppay.core.PayTask;

import java.lang.ref.WeakReference;

public class BestvAppPayManager implements AppPayTask.PayTaskLoader, AuthenManager.IAuthenCallBack {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance;
     * contexts passed after the first call are ignored.
     */
    private static volatile BestvAppPayManager INSTANCE;
    private Context mContext;
    private PayTask mPayTask;
    private String mTradeNo;
    private String mAmount;
    private String mItem;
    private String mDescription;
    /**
     * Holds either the listener itself or a WeakReference to it; getTarget unwraps either.
     */
    private Object mBestvAppPayListener;

    /**
     * Keeps the application context so the singleton holds no Activity, and sets up the pay SDK
     * once, on first use.
     */
    private BestvAppPayManager(Context ctx) {
        mContext = ctx.getApplicationContext();
        initAppPay();
    }

    private void initAppPay() {
        AppPay.setupSDK(mContext);
    }
    public static BestvAppPayManager getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (BestvAppPayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BestvAppPayManager(ctx);
                }
            }
        }
        return INSTANCE;
    }

    public static boolean isAuthoDone (Context ctx) {
        ctx = ctx.getApplicationContext();
        return AppPay.isAuthDone(ctx);
    }

    /**
     * Creates the PayTask. If auth is done, the task is started at once; otherwise
     * auth is started first and the task is started when auth succeeds.
     * If an Activity is passed as bestvAppPayListener, it is kept as a WeakReference to
     * avoid a memory leak.
     */
    public PayTask payTask (String bizTradeNo, String amount,
                              String item, String description, BestvAppPayListener bestvAppPayListener) throws Exception {
        // Once a weakly held Activity is collected, getTarget returns null and listener callbacks
        // are skipped.
        if (bestvAppPayListener instanceof Activity) {
            mBestvAppPayListener = new WeakReference<>(bestvAppPayListener);
        } else {
            mBestvAppPayListener = bestvAppPayListener;
        }
        mTradeNo = bizTradeNo;
        mAmount = amount;
        mItem = item;
        mDescription = description;
        mPayTask =  new AppPayTask(mContext, mTradeNo, mAmount, mItem, mDescription, this);
        if (!isAuthoDone(mContext)) {
            AuthenManager.getIntance(mContext).startAuth(this);
        } else {
            mPayTask.start();
        }
        return mPayTask;
    }

    public PayTask getPayTask() {
        return mPayTask;
    }

    @Override
    public void onAuthenProgress(int step) {

    }

    /**
     * Only the message reaches the listener; the code is dropped.
     */
    @Override
    public void onAuthenFailed(int code, String message) {
        BestvAppPayListener listener = getTarget();
        if (listener != null) {
            listener.onAppPayError(message);
        }
    }

    /**
     * Starts whichever task the latest payTask call created.
     */
    @Override
    public void onAuthenSuccess(AuthenResult authenResult) {
        if (mPayTask != null) {
            mPayTask.start();
        }
    }

    @Override
    public void onLoadStart() {
        BestvAppPayListener listener = getTarget();
        if (listener != null) {
            listener.onAppPayStart();
        }
    }

    private BestvAppPayListener getTarget() {
        if (mBestvAppPayListener == null ) {
            return null;
        }
        BestvAppPayListener bestvAppPayListener;
        if (mBestvAppPayListener instanceof WeakReference) {
            bestvAppPayListener = (BestvAppPayListener) ((WeakReference) mBestvAppPayListener).get();
        } else {
            bestvAppPayListener = (BestvAppPayListener)mBestvAppPayListener;
        }
        return bestvAppPayListener;
    }
    /**
     * A null or non-"SUCCESS" status, compared ignoring case, is an error whose message is result;
     * on success, result is the pay URL. FLAG_ACTIVITY_NEW_TASK is needed because the activity
     * starts from the application context.
     */
    @Override
    public void onLoadCompleted(String success, String result) {
        if ("SUCCESS".equalsIgnoreCase(success)) {
            BestvAppPayListener listener = getTarget();
            if (listener != null) {
                listener.onAppPayReady();
            }
            Intent intent = new Intent(mContext, AppPayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("biz_trade_no", mTradeNo);
            intent.putExtra("consume_fee", mAmount);
            intent.putExtra("item_name", mItem);
            intent.putExtra("description", mDescription);
            intent.putExtra("pay_url", result);
            mContext.startActivity(intent);
        } else {
            BestvAppPayListener listener = getTarget();
            if (listener != null) {
                listener.onAppPayError(result);
            }
        }
    }

    public interface BestvAppPayListener {
        /**
         * Called when the pay task starts loading.
         */
        void onAppPayStart();

        void onAppPayReady();
        void onAppPayError(String message);
    }
}
