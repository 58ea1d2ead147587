/*
 * Launches a payment screen for an order and turns its reply into callbacks. pay requires a
 * non-null Activity, a true result from e.a and a positive amount. It then stamps device
 * identifiers onto the order builder, validates it and starts PayActivity for result with request
 * code 0. The caller passes its onActivityResult arguments to a KKPayResult subclass, whose
 * constructor dispatches on ret_code. destroyPayActivity closes the pay screen either directly or
 * by broadcast.
 */
package com.selnolix.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selnolix.tvpay.data.TaskModel;
import com.selnolix.tvpay.data.builder.SelnolixPayAuthBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayGoodsBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayInfoBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.pay.PayActivity;
import com.selnolix.tvpay.utils.c;
import com.selnolix.tvpay.utils.d;
import com.selnolix.tvpay.utils.e;

public class KKPayClient {
    /**
     * Used only by destroyPayActivity's broadcast; pay uses the Activity passed to it instead.
     */
    private Context context;
    private String tag  = KKPayClient.class.getSimpleName();

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public KKPayClient(Context context) {
        this.context = context;
    }

    /**
     * 支付结果的回调接口
     */
    public static abstract class KKPayResult {

        /**
         * Dispatch runs inside this constructor, so the abstract callbacks execute before any
         * subclass field initializer or constructor body. Only request code 0, which pay uses,
         * together with a non-null intent reaches a callback; otherwise nothing is called.
         */
        public KKPayResult(int requestCode, int resultCode, Intent intent) {
            d.a("requestCode:" + requestCode + " resultCode:" + resultCode);
            if (requestCode == 0 && intent != null) {
                String payResultCode = intent.getStringExtra("ret_code");
                // Read under the same extra key that pay uses for the outgoing order string.
                String payResultWord = intent.getStringExtra("com.selnolix.tvpay.OrderInfo");
                d.a("payResultCode:" + payResultCode + " payResultWord:" + payResultWord);

                // A ret_code of "0" goes to success and "265015" to cancel. Anything else goes to
                // failure, including a missing code, because null fails both equalsIgnoreCase
                // checks.
                if ("0".equalsIgnoreCase(payResultCode)) {
                    onPaySucceed(payResultCode, payResultWord);
                } else if ("265015".equalsIgnoreCase(payResultCode)) {
                    onPayCancel(payResultCode, payResultWord);
                } else {
                    onPayFailure(payResultCode, payResultWord);
                }
            }
        }


        /**
         * 支付成功
         *
         * @param payResultCode 支付结果码
         * @param payResultWord 支付结果码含义
         */
        public abstract void onPaySucceed(String payResultCode, String payResultWord);

        /**
         * 支付失败
         *
         * @param payResultCode 支付结果码
         * @param payResultWord 支付结果码含义
         */
        public abstract void onPayFailure(String payResultCode, String payResultWord);

        /**
         * 支付中途退出
         *
         * @param payResultCode 支付结果码
         * @param payResultWord 支付结果码含义
         */
        public abstract void onPayCancel(String payResultCode, String payResultWord);
    }


    /**
     * 发起支付
     *
     * @param context           上下文
     * @param goodsInfoBuilder 订单信息
     */
    public void pay(@NonNull Activity context, final SelnolixPayOrderBuilder goodsInfoBuilder) throws Exception {
        // A null Activity is only logged and nothing starts; a null goodsInfoBuilder instead
        // throws at getPayAmount below.
        if (context == null) {
            d.a(tag, "context can't be null");
            return;
        }
        // If e.a returns false, a network-error toast is shown and pay returns without starting
        // anything.
        if (!e.a(context)) {
            Toast.makeText(context, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zero is refused here as well as negatives. For example, an amount of 0 shows a toast and
        // returns, even though Request.validatePayAmount lets 0 pass.
        if (goodsInfoBuilder.getPayAmount() <= 0) {
            Toast.makeText(context, "买" + goodsInfoBuilder.getPayAmount() + "件商品？你逗我？", Toast.LENGTH_SHORT).show();
            return;
        }

        //设置device_id
        try {
            goodsInfoBuilder.setDeviceId(c.b(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置android_id
        try {
            goodsInfoBuilder.setAndroidId(Settings.System.getString(context.getContentResolver(), "android_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置wifi_mac
        try {
            goodsInfoBuilder.setWifi_mac(c.a(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception from validation propagates out of pay before an Intent is built.
        goodsInfoBuilder.validate();
        Intent intent = new Intent(context, PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.selnolix.tvpay.OrderInfo", goodsInfoBuilder.getRequest().toString()); // 携带参数
        d.a("cPid:" + Process.myPid());
        intent.putExtra("pid", Process.myPid());
        try {
            // Request code 0 here must match the check in KKPayResult. A failed start is printed
            // and shown as a long toast asking whether the pay component is registered; nothing is
            // thrown to the caller.
            context.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "支付出错，请检查是否注册支付组件", Toast.LENGTH_LONG).show();
        }
    }


    public void destroyPayActivity() {
        d.b("destroyPayActivity");
        // When the static PayActivity.c is set, its a() is called directly. Otherwise a
        // destroy_activity broadcast carrying is_destroy_activity=true is sent through the
        // constructor's context.
        if (PayActivity.c != null) {
            d.b("same progress ");
            PayActivity.c.a();
        } else {
            d.b("different progress");
            Intent it = new Intent();
            it.setAction("destroy_activity");
            it.putExtra("is_destroy_activity", true);
            context.sendBroadcast(it);
        }
    }


	//--------------------------------------下面的方法暂未开放---------------------------------------//

    /**
     * 已废弃，空实现
     */
    @Deprecated
    public void destroy() {
    }

    /**
     * 使用康佳后台支付功能，暂未开放
     *
     * @param context           上下文
     * @param goodsInfoBuilder 提交到康佳后台的商品信息
     */
    @Deprecated
    public void pay(@NonNull Activity context, final SelnolixPayGoodsBuilder goodsInfoBuilder) {
        d.b("使用康佳后台支付功能暂未开放");
    }

    /**
     * 商品查询，暂未开放
     *
     * @param selnolixPayInfoBuilder 查询项（商品订单号和用户ID）
     * @param taskCallBack        结果回调
     */
    @Deprecated
    public void query(SelnolixPayInfoBuilder selnolixPayInfoBuilder, TaskModel.TaskCallBack taskCallBack) {
        d.b("商品查询暂功能未开放");
    }

    /**
     * 商品鉴权，暂未开放
     *
     * @param selnolixPayAuthBuilder 查询详细项（应用id、商品id、用户id）
     * @param taskCallBack        结果回调
     */
    @Deprecated
    public void authenticate(SelnolixPayAuthBuilder selnolixPayAuthBuilder, TaskModel.TaskCallBack taskCallBack) {
        d.b("商品鉴权暂功能未开放");
    }




}
