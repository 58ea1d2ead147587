/*
 * Hosts a HuanPayView and starts a payment in it from a HuanModel that arrives as the serializable
 * "model" extra. onCreate maps the model onto a PayInfo, choosing between two sources for the
 * validation fields, then loads it and shows a hint toast. While the view is visible, the back key
 * is handed to the page's onKeyBack() script instead of closing the activity. intentTo starts it
 * for a result, so the caller's onActivityResult gets the request code passed in.
 */
package com.cynovia.huan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.cynovia.util.Utils;
import com.letv.core.R;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;
import tv.huan.huanpay4.util.BigpadUtil;

public class HuanPayActivity extends Activity{
    /**
     * Assigned in onCreate and used by onKeyDown. Any exception in onKeyDown, including a null
     * view, falls into its catch.
     */
    private HuanPayView webView;

    /**
     * The request code is returned to the caller's onActivityResult; HuanUtil.createOrder always
     * passes TYPE_HUAN, the background type used in HuanUtil.start.
     */
    public static void intentTo(Activity activity, HuanModel model, int request) {
        // The extra key "model" must match the key that onCreate reads back with
        // getSerializableExtra.
        Intent intent = new Intent(activity, HuanPayActivity.class);
        intent.putExtra("model", model);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_pay);
        webView = (HuanPayView) findViewById(R.id.order_hpv_webview);

        // This assumes the extra is present: started without it, model is null and the reads below
        // throw.
        HuanModel model = (HuanModel) getIntent().getSerializableExtra("model");
        PayInfo payinfo = new PayInfo();
        payinfo.productName = model.getProductName();
        payinfo.productCount = model.getProductCount();
        payinfo.productPrice = model.getProductPrice();
        payinfo.appSerialNo = model.getAppSerialNo();
        payinfo.appPayKey = model.getAppPayKey();
        payinfo.noticeUrl = model.getNoticeUrl();

        // Choosing by huan: when it parses to 2, all four validation values come from BigpadUtil
        // queries on this context. Any other value, including one parseInt does not treat as 2,
        // copies them from the model.
        if (Utils.parseInt(model.getHuan()) == 2) {
            BigpadUtil mBigpadUtil = new BigpadUtil();
            payinfo.validateType = "BIGPAD";
            payinfo.termUnitParam = mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_DM);
            payinfo.accountID = mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_UNAME);
            // Four separate queries are joined with "|" in the order uname, utk, appid, appkey,
            // for example "u|t|a|k". accountID above is the same uname query, so it equals the
            // first segment.
            payinfo.validateParam = mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_UNAME) + "|" + mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_UTK) + "|" + mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_APPID) + "|" + mBigpadUtil.getBigpadInfo(this, mBigpadUtil.URI_APPKEY);
        }else {
            payinfo.validateType=model.getValidateType();
            payinfo.termUnitParam=model.getTermUnitParam();
            payinfo.accountID = model.getAccountID();
            payinfo.validateParam=model.getValidateParam();
        }

        // signType comes from the model in both branches.
        payinfo.signType=model.getSignType();
        // 开始支付请求
        webView.load(this, payinfo);
        Toast.makeText(this, "支付后请点击按钮确认", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The back key is consumed only while the view is visible, and the page script decides
            // what happens. If this throws, false is returned and the default back handling in
            // super is skipped.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.getVisibility() == View.VISIBLE) {
                webView.loadUrl("javascript:onKeyBack()");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
