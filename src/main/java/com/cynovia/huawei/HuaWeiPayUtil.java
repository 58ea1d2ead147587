/*
 * Wraps the HMSAgent payment SDK. init initializes the agent, connects, and checks for updates
 * once connected. start hands a HuaWeiPayModel to BackgroundActivity under TYPE_HUAWEL.
 * createOrder turns the model into a PayReq and an OrderRequest and runs the payment. It reports
 * success only after the result signature has been checked against the model's public key.
 */
package com.cynovia.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.cynovia.util.BackgroundActivity;
import com.cynovia.util.PayCallback;
import com.cynovia.util.Utils;

public class HuaWeiPayUtil {

    /**
     * Each step runs only if the one before it succeeded: connect only when HMSAgent.init returns
     * true, and the update check only when connect reports HMSAGENT_SUCCESS. The callbacks hold on
     * to the activity for the toast.
     */
    public static void init(final Activity activity) {
        //判断sdk初始化是否成功
        if (HMSAgent.init(activity)) {
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                        //检测更新接口
                        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                            @Override
                            public void onResult(int rst) {
                                // 1: 有新版本
                                if (rst == 1) {
                                    Toast.makeText(activity, "有新版本,请在应用市场下载更新", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Like the Huan start, with TYPE_HUAWEL selecting the Huawei flow in BackgroundActivity; null
     * context or model does nothing.
     */
    public static void start(Context context, HuaWeiPayModel model, @Nullable PayCallback payCallback) {
        if (context == null || model == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("background_activity_model", model);
        intent.putExtra("background_activity_callback", payCallback);
        intent.putExtra("background_activity_type", BackgroundActivity.TYPE_HUAWEL);
        BackgroundActivity.intentTo(context, intent);
    }

    /**
     * payPubKey and request are final so the asynchronous PayHandler can use them. The callback
     * gets paySuccess only on the fully successful path. A failing result code, a null result or a
     * signature mismatch end silently, with no failure call.
     */
    public static void createOrder(HuaWeiPayModel model, @Nullable final PayCallback payCallback) {
        final PayReq payReq = createPayReq(model);
        final String payPubKey = model.getPayPubKey();
        // Built before paying from the same merchantId, requestId and sign used in the PayReq, so
        // the later order-detail query refers to the same order.
        final OrderRequest request = new OrderRequest();
        request.setMerchantId(model.getMerchantId());
        request.setRequestId(model.getRequestId());
        request.setKeyType(model.getKeyType());
        request.setTime(model.getTime());
        request.setSign(model.getSign());
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int rst, PayResultInfo payResultInfo) {
                // Both a success code and a non-null result are required before the signature is
                // checked.
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payResultInfo != null) {
                    // The returned result is verified with the public key carried in the model. If
                    // that key does not match the signer, nothing is reported.
                    if (PaySignUtil.checkSign(payResultInfo, payPubKey)) {

                        // 调用成功之后查询订单详情
                        HMSAgent.Pay.getOrderDetail(request, new GetOrderHandler() {
                            @Override
                            public void onResult(int rst, OrderResult orderResult) {
                            }
                        });

                        if (payCallback != null) {
                            payCallback.paySuccess();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the model field by field into a new PayReq. sdkChannel is the only field converted,
     * from text to int by Utils.parseInt; the rest are assigned unchanged.
     */
    private static PayReq createPayReq(HuaWeiPayModel model) {
        PayReq payReq = new PayReq();
        payReq.productName = model.getProductName();
        payReq.productDesc = model.getProductDesc();
        payReq.merchantId = model.getMerchantId();  // 商户id
        payReq.applicationID = model.getApplicationID(); // 应用id
        payReq.amount = model.getAmount();
        payReq.requestId = model.getRequestId();  // 订单号
        payReq.country = model.getCountry(); // 国家码
        payReq.currency = model.getCurrency(); // 交易币种
        payReq.sdkChannel = Utils.parseInt(model.getSdkChannel()); // 渠道
        payReq.url = model.getUrl();
        payReq.urlVer = model.getUrlVer(); // 验签算法版本
        payReq.merchantName = model.getMerchantName(); // 商户名称
        payReq.serviceCatalog = model.getServiceCatalog(); // 应用商品的分类
        payReq.extReserved = model.getExtReserved(); // 应用扩展字段
        payReq.sign = model.getSign(); // 签名，APP不做修改
        return payReq;
    }


}
