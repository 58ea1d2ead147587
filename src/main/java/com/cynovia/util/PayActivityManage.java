/*
 * Holds the payment page that is currently open, in one place per process, so code outside the
 * page can fetch or finish it. BackgroundActivity registers itself in onCreate and calls destroy
 * from release. destroy also drops the holder, so the next getInstance creates a new one.
 */
package com.cynovia.util;

import android.support.annotation.Nullable;

/*
* 支付页面 管理器
*/
public class PayActivityManage {
    private static volatile PayActivityManage instance;

    private BackgroundActivity activity;

    private PayActivityManage() {

    }

    public static PayActivityManage getInstance() {
        if (instance == null) {
            synchronized (PayActivityManage.class) {
                // Checked again inside the lock so that two threads racing here create only one
                // instance.
                if (instance == null) {
                    instance = new PayActivityManage();
                }
            }
        }
        return instance;
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Nullable
    public BackgroundActivity getActivity() {
        return activity;
    }

    protected void setActivity(BackgroundActivity activity) {
        this.activity = activity;
    }

    protected void destroy() {
        activity = null;
        instance = null;
    }
}
