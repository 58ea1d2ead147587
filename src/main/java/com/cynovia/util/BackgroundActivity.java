/*
 * Hosts a blank payment page that starts an order for the type in its intent and closes itself
 * once the payment flow comes back. intentTo copies the caller's extras into an intent for this
 * page. onCreate reads type, callback and model from those extras, or from saved state after
 * recreation, and two seconds later loading starts the order once. The load flag ties the steps
 * together: it holds back the back key until the order starts, makes onResume finish the page
 * afterwards, and survives recreation so no second order is sent. onDestroy runs release, which
 * tells the caller's callback and clears the shared page manager.
 */
package com.cynovia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cynovia.huan.HuanModel;
import com.cynovia.huan.HuanUtil;
import com.cynovia.huawei.HuaWeiPayModel;
import com.cynovia.huawei.HuaWeiPayUtil;
import com.letv.core.R;

import java.io.Serializable;

public class BackgroundActivity extends Activity {
    /**
     * Type codes for the background_activity_type extra; 0 means none, so intentTo ignores it, and
     * in loading only TYPE_HUAN and TYPE_HUAWEL lead to an order.
     */
    public static final int TYPE_BSLIFE = 0x1;//电视生活
    public static final int TYPE_ALI = 0x2;//阿里
    public static final int TYPE_BARLEY = 0x3;//大麦
    public static final int TYPE_BESTV = 0x4;//百视TV
    public static final int TYPE_COOCAA = 0x5;//酷开
    public static final int TYPE_DANG = 0x6;//当贝
    public static final int TYPE_FUN = 0x7;//FUN
    public static final int TYPE_HISENSE = 0x8;//海信
    public static final int TYPE_SELNOLIX = 0x9;//康佳
    public static final int TYPE_LENOVO = 0xA;//联想
    public static final int TYPE_LETV = 0xB;//乐视
    public static final int TYPE_MI = 0xC;
    public static final int TYPE_TCL = 0xD;//TCL
    public static final int TYPE_HUAN = 0xE;//欢网
    public static final int TYPE_HUAWEL = 0xF;//华为
    
    /**
     * Payment data for the chosen type; loading casts it to the model class that type expects, so
     * an extra of another class throws ClassCastException there.
     */
    private Serializable model;
    private PayCallback callback;
    private int type;
    /**
     * True once the order has started; release resets it.
     */
    private boolean load;

    /**
     * Starts this page only when the intent carries a non-zero type and a model; a zero or missing
     * type returns silently, while a missing model shows a toast. All extras are copied, so the
     * callback extra reaches onCreate as well.
     */
    public static void intentTo(Context context,Intent intent) {
        if (context == null || intent == null) return;
        int type = intent.getIntExtra("background_activity_type",0);
        if (type == 0) return;
        Serializable model = intent.getSerializableExtra("background_activity_model");
        if (model == null) {
            Toast.makeText(context,"数据不存在",Toast.LENGTH_LONG).show();
            return ;
        }

        Intent intent2 = new Intent(context, BackgroundActivity.class);
        intent2.putExtras(intent);
        context.startActivity(intent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olib_background);
        // Registers this instance so other code can reach or finish the page through the manager
        // until release clears it.
        PayActivityManage.getInstance().setActivity(this);
        Intent intent = this.getIntent();
        type = intent.getIntExtra("background_activity_type",0);
        callback = (PayCallback)intent.getSerializableExtra("background_activity_callback");
        model = intent.getSerializableExtra("background_activity_model");

        // After recreation the saved values replace the intent's, including load, so an order
        // already started is not started again.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("background_activity_type",0);
            callback = (PayCallback)savedInstanceState.getSerializable("background_activity_callback");
            model = savedInstanceState.getSerializable("background_activity_model");
            load = savedInstanceState.getBoolean("background_activity_load");
        }
       init();
        Toast.makeText(this, "启动支付页面中", Toast.LENGTH_LONG).show();
        //延迟2秒执行
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A page destroyed meanwhile, finished or recreated, starts no order.
                if (!load && !isDestroyed()) {
                    // Setting load first means onResume finishes the page the next time it
                    // resumes, and the back key works again.
                    load = true;
                    loading();
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing here.
                return false;
            }
        }).sendEmptyMessageDelayed(0,2*1000);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only changes what getIntent returns; type, callback and model keep the values read in
        // onCreate.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads, so a recreated page comes back with the same
        // type, callback, model and load state.
        outState.putInt("background_activity_type",type);
        outState.putSerializable("background_activity_callback",callback);
        outState.putSerializable("background_activity_model",model);
        outState.putBoolean("background_activity_load",load);
    }

    /**
     * Lets code that gets this page from the manager read its payment model.
     */
    public Serializable getModel() {
        return model;
    }

    private void init() {
        switch (type) {
            default:break;
            case TYPE_HUAWEL: {
            }break;
        }
    }
    
    /**
     * For TYPE_HUAN the helper gets this page, and its results are forwarded from
     * onActivityResult. For TYPE_HUAWEL the helper gets an inner Callback that relays success and
     * finishes the page. Other types start nothing.
     */
    private void loading() {
        switch (type) {
            default:break;
            case TYPE_HUAN: {
                HuanUtil.createOrder(this, (HuanModel) model);
            }break;
            case TYPE_HUAWEL: {
                HuaWeiPayModel data = (HuaWeiPayModel) model;
                HuaWeiPayUtil.createOrder(data,new Callback());
            }break;
        }
    }

    /**
     * Runs from onDestroy: it clears load, tells the caller's callback that the page is gone, and
     * drops the manager instance, so the next getInstance builds a fresh one.
     */
    private void release() {
        load = false;
        if (callback != null) {
            callback.dismiss();
        }
        switch (type) {
            default:break;
            case TYPE_HUAWEL: {
            }break;
        }
        PayActivityManage.getInstance().destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the order has started, any return to this page ends it, which leads to onDestroy
        // and release.
        if (load) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before the order starts the back key is consumed and ignored, so the two-second wait
            // cannot be cut short.
            if (!load) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only TYPE_HUAN handles results here; it passes the result code, the data and the
        // caller's callback on to its helper.
        switch (type) {
            default:break;
            case TYPE_BARLEY: {

            } break;
            case TYPE_DANG:
            {

            }break;
            case TYPE_HUAN: {
                HuanUtil.onActivityResult(resultCode, data, callback);
            }break;
            case TYPE_HISENSE:
            {

            }break;
            };
    }

    /**
     * Forwards Huawei SDK results to the caller's callback, and finishes this page when it is
     * dismissed; the caller hears of the dismissal once, from release.
     */
    private class Callback extends PayCallback {
        @Override
        public void paySuccess() {
            super.paySuccess();
            if (callback != null) {
                callback.paySuccess();
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // onDestroy then calls release, which tells the caller.
            BackgroundActivity.this.finish();
        }
    }
}
