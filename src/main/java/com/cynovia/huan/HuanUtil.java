package com.cynovia.huan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cynovia.util.BackgroundActivity;
import com.cynovia.util.PayCallback;

public class HuanUtil {

    /**
     * Does nothing when context or model is null. Type 14 makes BackgroundActivity run the Huan
     * flow, and the callback travels in the intent.
     */
    public static void start(Context context, HuanModel model, @Nullable PayCallback playCallback) {
        if (context == null || model == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("background_activity_model", model);
        intent.putExtra("background_activity_callback", playCallback);
        intent.putExtra("background_activity_type", 14);
        BackgroundActivity.intentTo(context, intent);
    }


    public static void createOrder(Activity activity, HuanModel huanModel) {
        HuanPayActivity.intentTo(activity,huanModel,14);
    }

    /**
     * paySuccess is called only for RESULT_OK with a nonzero "state" extra; a missing state counts
     * as 0, meaning no success. data must not be null when resultCode is RESULT_OK.
     */
    public static void onActivityResult(int resultCode, Intent data, @Nullable PayCallback playCallback) {
        int type;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        type = data.getIntExtra("state",0);
        if (type == 0){
            return;
        }
        if (playCallback != null) {
            playCallback.paySuccess();
        }
    }
}
