/*
 * Entry points for the Huan payment flow. start packs the model, an optional callback and
 * TYPE_HUAN into an intent for BackgroundActivity. createOrder opens HuanPayActivity for a result
 * under that same request code. onActivityResult turns a returned result into a paySuccess call.
 */
package com.cynovia.huan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cynovia.util.BackgroundActivity;
import com.cynovia.util.PayCallback;

public class HuanUtil {

    /**
     * Does nothing when context or model is null. TYPE_HUAN makes BackgroundActivity run the Huan
     * flow, and the callback travels in the intent.
     */
    public static void start(Context context, HuanModel model, @Nullable PayCallback payCallback) {
        if (context == null || model == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("background_activity_model", model);
        intent.putExtra("background_activity_callback", payCallback);
        intent.putExtra("background_activity_type", BackgroundActivity.TYPE_HUAN);
        BackgroundActivity.intentTo(context, intent);
    }


    /**
     * The result comes back to this activity's onActivityResult with request code TYPE_HUAN.
     */
    public static void createOrder(Activity activity, HuanModel huanModel) {
        HuanPayActivity.intentTo(activity,huanModel,BackgroundActivity.TYPE_HUAN);
    }

    /**
     * The request code is not a parameter, so the caller must check it before forwarding here.
     * paySuccess fires only for RESULT_OK with a nonzero "state" extra; a missing extra reads as
     * 0. No other outcome reaches the callback, and with RESULT_OK the data intent must be
     * non-null.
     */
    public static void onActivityResult(int resultCode, Intent data, @Nullable PayCallback payCallback) {
        int state;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        state = data.getIntExtra("state",0);
        if (state == 0){
            return;
        }
        if (payCallback != null) {
            payCallback.paySuccess();
        }
    }
}
