/*
 * Binds the app to an external user-center service over AIDL and uses it to start paid orders.
 * init stores a Context and builds the singleton, whose constructor checks the installed service's
 * version and then binds. onServiceConnected registers a CustomUserCenterListener under this
 * package's app id and sets the static initSuccess flag. startTCLOrder builds a JSON trade
 * description in creatTradeinfo, using a per-package app id and merchant code, and hands it to the
 * service; a later onPaySuccess callback reaches the caller's TCLPayListener. init must run before
 * getInstance or startTCLOrder, because the constructor and the order path read the static
 * context.
 */
package com.cynovia.tcl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tcl.usercenter.aidl.IUserCenterListener;
import com.tcl.usercenter.aidl.IUserCenterService;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.util.CommonUtility;
import com.selrito.androidtv.util.HttpURL;

import org.json.JSONArray;
import org.json.JSONObject;

public class TCLConfig {

    private static String TAG = "TCLConfig";
    /**
     * Remote service proxy, set only in onServiceConnected; it stays null until the first
     * connection arrives, and startTCLOrder depends on it.
     */
    private IUserCenterService mIServiceCallback;
    private ServiceConnection usercenterConnection;
    /**
     * Listener for the order currently in progress; each startTCLOrder call replaces it, so only
     * the latest caller hears about a payment success.
     */
    private TCLPayListener tclPayListener;
    private static TCLConfig config;
    /**
     * Shared by all static helpers and the singleton; it must be set through init before any
     * instance is built.
     */
    private static Context context;
    /**
     * Base of the notify_url written into every trade description; creatTradeinfo appends "/" and
     * the category id.
     */
    private static String TCL_SERVER_URL = HttpURL.SERVER_URL+"orderNotify/1011";
    /**
     * Static, so it reflects the connection state of whichever instance last connected or
     * disconnected.
     */
    private static boolean initSuccess = false;
    private String tradeinfo = null;
    private String userinfo = null;

    /**
     * Private constructor: without a stored context it returns before binding, leaving an instance
     * with no connection.
     */
    private TCLConfig(){
        if(context == null){
            return;
        }
        int verCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            // Throws when the user-center package is not installed; that case is caught below,
            // logged, and binding is still attempted.
            PackageInfo info = manager.getPackageInfo("com.tcl.usercenter", PackageManager.GET_RECEIVERS);
            verCode = info.versionCode;
            // Below this version code the user only gets a toast warning; construction goes on and
            // binds anyway.
            if (verCode < 3212) {
                Log.d(TAG, "TCL用户中心版本过低");
                Toast.makeText(context, "用户中心版本过低", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d(TAG, "未安装TCL用户中心");
        }
        initConnection();
    }

    /**
     * Each call replaces the stored context and builds a fresh singleton, which makes a new
     * binding.
     */
    public static void init(Context context){
        TCLConfig.context = context;
        config = new TCLConfig();
    }

    /**
     * Lazily creates the instance, but an instance made before init has no connection, so init is
     * the expected entry point.
     */
    public static TCLConfig getInstance(){
        if(config == null){
            config = new TCLConfig();
        }
        return config;
    }

    /**
     * Builds the connection callbacks first, then issues the bind; the callbacks run later, once
     * the system reports the outcome.
     */
    private void initConnection() {
        usercenterConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d(TAG, "onServiceDisconnected");
                // Cleared first so isInitSuccess reports false while the service is gone; the
                // start-and-bind that follows reuses the same connection object, so a later
                // reconnect lands in onServiceConnected again.
                initSuccess = false;
                Intent aIntent = new Intent();
                aIntent.setAction("com.tcl.usercenter.UserCenterService");
                aIntent.setPackage("com.tcl.usercenter");
                context.startService(aIntent);
                context.bindService(aIntent, usercenterConnection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d(TAG, "onServiceConnected");
                // Converts the raw binder into the generated interface proxy.
                mIServiceCallback = IUserCenterService.Stub.asInterface(iBinder);
                if(mIServiceCallback!=null){
                    try {
                        CustomUserCenterListener customUserCenterListener = new CustomUserCenterListener();
                        //用户登录成功之后的返回信息userInfo，和交易成功之后的信息tradeInfo在这里回调
                        mIServiceCallback.addListener(customUserCenterListener, getAPPID(context));
                        // Set only after addListener returns, so an exception during registration
                        // leaves initSuccess false.
                        initSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Intent aIntent = new Intent();
        aIntent.setAction("com.tcl.usercenter.UserCenterService");
        aIntent.setPackage("com.tcl.usercenter");
        // bindService returns false when the service cannot be found, for example when the package
        // is absent; the result is only logged.
        boolean testResult = context.bindService(aIntent, usercenterConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "testResult = " + testResult + ";mainthreadid =" + Thread.currentThread().getId());
    }

    /**
     * True only between a successful listener registration and the next disconnect.
     */
    public static boolean isInitSuccess(){
        return initSuccess;
    }

    /**
     * Maps the current package name to the app id sent to the service. The name is lowercased and
     * trimmed first, so it is compared against lowercase literals. An empty or unlisted name and
     * several listed packages yield null. Some pairs share an id: com.syvivel.fitness and
     * com.syvivel.fitnesstv both return the same string.
     */
    public static String getAPPID(Context context) {
        String appInfo = getAppInfo(context);
        if (TextUtils.isEmpty(appInfo)) {
            return null;
        } else if (appInfo.equals("com.selrito.androidtv")) {
            return "YOUR_TCL_APP_ID_ANDROIDTV";
        } else if (appInfo.equals("com.syvivel.beauty")) {
            return null;
        } else if (appInfo.equals("com.syvivel.sports")) {
            return null;
        } else if (appInfo.equals("com.syvivel.babycaring")) {
            return null;
        } else if (appInfo.equals("com.syvivel.babycaringtv")) {
            return "YOUR_TCL_APP_ID_BABYCARINGTV";
        } else if (appInfo.equals("com.syvivel.health")) {
            return null;
        } else if (appInfo.equals("com.syvivel.healthtv")) {
            return "YOUR_TCL_APP_ID_HEALTHTV";

        } else if (appInfo.equals("com.syvivel.fitness")) {
            return "YOUR_TCL_APP_ID_FITNESS";

        } else if (appInfo.equals("com.syvivel.foods")) {
            return "YOUR_TCL_APP_ID_FOODS";

        } else if (appInfo.equals("com.syvivel.handcraft")) {
            return null;

        } else if (appInfo.equals("com.syvivel.kidfun")) {
            return "YOUR_TCL_APP_ID_KIDFUN";

        } else if (appInfo.equals("com.syvivel.fhome")) {
            return null;

        } else if (appInfo.equals("com.syvivel.kungfu")) {
            return "YOUR_TCL_APP_ID_KUNGFU";

        } else if (appInfo.equals("com.syvivel.arts")) {
            return "YOUR_TCL_APP_ID_ARTS";

        } else if (appInfo.equals("com.syvivel.yogatime")) {
            return "YOUR_TCL_APP_ID_YOGATIME";

        } else if (appInfo.equals("com.syvivel.training")) {
            return null;

        } else if (appInfo.equals("com.syvivel.taichi")) {
            return "YOUR_TCL_APP_ID_TAICHI";

        } else if (appInfo.equals("com.syvivel.dance")) {
            return "YOUR_TCL_APP_ID_DANCE";

        } else if (appInfo.equals("com.syvivel.leisuretime")) {
            return null;

        } else if (appInfo.equals("com.syvivel.yogatv")) {
            return "YOUR_TCL_APP_ID_YOGATV";

        } else if (appInfo.equals("com.syvivel.kidtv")) {
            return "YOUR_TCL_APP_ID_KIDTV";

        } else if (appInfo.equals("com.syvivel.fitnesstv")) {
            return "YOUR_TCL_APP_ID_FITNESS";

        } else if (appInfo.equals("com.syvivel.foodstv")) {
            return "YOUR_TCL_APP_ID_FOODS";

        } else if (appInfo.equals("com.syvivel.kungfutv")) {
            return "YOUR_TCL_APP_ID_KUNGFU";

        } else if (appInfo.equals("com.syvivel.taichitv")) {
            return "YOUR_TCL_APP_ID_TAICHI";

        } else if (appInfo.equals("com.syvivel.dancetv")) {
            return "YOUR_TCL_APP_ID_DANCETV";

        } else if (appInfo.equals("com.syvivel.artstv")) {
            return "YOUR_TCL_APP_ID_ARTSTV";

        }
        return null;

    }

    /**
     * Same lookup scheme as getAPPID, for the merchant_code field of the trade description. It
     * covers the same package set in a different order, and several packages share one code, for
     * example kidfun and kidtv.
     */
    private String getMerchantCode() {
        String appInfo = getAppInfo(context);
        if (TextUtils.isEmpty(appInfo)) {
            return null;
        } else if (appInfo.equals("com.selrito.androidtv")) {
            return "YOUR_MERCHANT_CODE_ANDROIDTV";
        } else if (appInfo.equals("com.syvivel.beauty")) {
            return null;
        } else if (appInfo.equals("com.syvivel.sports")) {
            return null;
        } else if (appInfo.equals("com.syvivel.babycaring")) {
            return null;
        } else if (appInfo.equals("com.syvivel.health")) {
            return null;

        } else if (appInfo.equals("com.syvivel.fitness")) {
            return "YOUR_MERCHANT_CODE_FITNESS";

        } else if (appInfo.equals("com.syvivel.foods")) {
            return "YOUR_MERCHANT_CODE_FOODS";

        } else if (appInfo.equals("com.syvivel.handcraft")) {
            return null;

        } else if (appInfo.equals("com.syvivel.kidfun")) {
            return "YOUR_MERCHANT_CODE_KIDS";

        } else if (appInfo.equals("com.syvivel.fhome")) {
            return null;

        } else if (appInfo.equals("com.syvivel.kungfu")) {
            return "YOUR_MERCHANT_CODE_KUNGFU";

        } else if (appInfo.equals("com.syvivel.arts")) {
            return "YOUR_MERCHANT_CODE_ARTS";

        } else if (appInfo.equals("com.syvivel.yogatime")) {
            return "YOUR_MERCHANT_CODE_YOGA";

        } else if (appInfo.equals("com.syvivel.training")) {
            return null;

        } else if (appInfo.equals("com.syvivel.taichi")) {
            return "YOUR_MERCHANT_CODE_TAICHI";

        } else if (appInfo.equals("com.syvivel.dance")) {
            return "YOUR_MERCHANT_CODE_DANCE";

        } else if (appInfo.equals("com.syvivel.leisuretime")) {
            return null;

        } else if (appInfo.equals("com.syvivel.yogatv")) {
            return "YOUR_MERCHANT_CODE_YOGA";

        } else if (appInfo.equals("com.syvivel.kidtv")) {
            return "YOUR_MERCHANT_CODE_KIDS";

        } else if (appInfo.equals("com.syvivel.fitnesstv")) {
            return "YOUR_MERCHANT_CODE_FITNESS";

        } else if (appInfo.equals("com.syvivel.foodstv")) {
            return "YOUR_MERCHANT_CODE_FOODS";

        } else if (appInfo.equals("com.syvivel.kungfutv")) {
            return "YOUR_MERCHANT_CODE_KUNGFU";

        } else if (appInfo.equals("com.syvivel.taichitv")) {
            return "YOUR_MERCHANT_CODE_TAICHI";

        } else if (appInfo.equals("com.syvivel.dancetv")) {
            return "YOUR_MERCHANT_CODE_DANCETV";

        } else if (appInfo.equals("com.syvivel.artstv")) {
            return "YOUR_MERCHANT_CODE_ARTSTV";

        } else if (appInfo.equals("com.syvivel.healthtv")) {
            return "YOUR_MERCHANT_CODE_HEALTHTV";

        } else if (appInfo.equals("com.syvivel.babycaringtv")) {
            return "YOUR_MERCHANT_CODE_BABYCARINGTV";

        }
        return null;

    }

    /**
     * 当前app包名
     */
    private static String getAppInfo(Context context) {
        try {
            //包名
            String pkName = context.getPackageName().toLowerCase().trim();
            return pkName;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return null;
    }

    /**
     * Reads the app's label through its resource id, so the result follows the device's current
     * locale; any failure yields null.
     */
    private static String getProductType(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int resID = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(resID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the listener, rebuilds tradeinfo, then asks the service to pay. If the service has
     * not connected yet, the null proxy throws inside the try, the exception is printed and no
     * payment starts. The userinfo parameter is passed as the last argument, separately from the
     * field of the same name.
     */
    public void startTCLOrder(String productName,double price,String out_trade_no,String product_desc,String product_id,String order_time,String userinfo,int type,TCLPayListener tclPayListener){
        Log.d(TAG, "productName " + out_trade_no);
        this.tclPayListener = tclPayListener;
        String product_type = getProductType(context);
        // Must run before the service call, because userPayAndLogin reads the tradeinfo field that
        // this call writes.
        creatTradeinfo(productName,price,out_trade_no,product_desc,product_id,order_time,product_type,type);
        try {
            mIServiceCallback.userPayAndLogin(getAPPID(context),tradeinfo,this.userinfo,userinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TCL 统一下单生成 tradeinfo
     */
    public void creatTradeinfo(String productName,double price,String out_trade_no,String product_desc,String product_id,String order_time,String product_type,int type) {
        try {
            //商品信息tradeinfo
            JSONObject json = new JSONObject();
            //商品包名
            String app_pkgname = getAppInfo(context);
            json.put("app_pkgname", app_pkgname);
            //订单id
            json.put("out_trade_no", out_trade_no);
            //下单时间
            String orderTime = order_time;
            // Reformats the caller's order time from "yyyy-MM-dd HH:mm:ss" into the compact
            // "yyyyMMddHHmmss" form.
            orderTime = CommonUtility.dateTimeFormat(orderTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
            json.put("order_time", orderTime);

            //商品名称
            json.put("product_name", productName);

            //商品id
            json.put("product_id", product_id);

            //商品描述
            json.put("product_desc", product_desc);
            //金额
            int val_price = (int) price;
            json.put("total_amount", val_price);
            //回调地址
            json.put("notify_url", TCL_SERVER_URL + "/"+ AppContext.getCategoryID());
            // getMerchantCode can return null; org.json's put with a null value leaves the key out
            // instead of storing null.
            json.put("merchant_code", getMerchantCode());

            JSONObject biJson = new JSONObject();
            //bi_product_type：商品类型
            String bi_product_type = product_type;
            biJson.put("bi_product_type", bi_product_type);

            //bi_product_id：商品id
            String bi_product_id = type + "";
            biJson.put("bi_product_id", bi_product_id);

            //bi_product_name：商品名称
            String bi_product_name = "";
            // Picks a label for the entry point that started the order; any type outside 1001 to
            // 1006 falls back to the 1001 label.
            switch (type) {
                case 1001:
                    bi_product_name = "主页-我要订购";
                    break;
                case 1002:
                    bi_product_name = "节目页-订购";
                    break;
                case 1003:
                    bi_product_name = "节目观看-订购";
                    break;
                case 1004:
                    bi_product_name = "拦截弹窗-订购";
                    break;
                case 1005:
                    bi_product_name = "活动-订购";
                    break;
                case 1006:
                    bi_product_name = "订购记录-续订";
                    break;
                default:
                    bi_product_name = "主页-我要订购";
                    break;
            }
            biJson.put("bi_product_name", bi_product_name);

            //bi_product_ext1
            String bi_product_ext1 = "";
            biJson.put("bi_product_ext1", bi_product_ext1);

            //bi_product_ext2
            String bi_product_ext2 = "";
            biJson.put("bi_product_ext2", bi_product_ext2);

            // bi_info is stored as a string holding JSON, not as a nested object, so the receiver
            // has to parse it a second time.
            json.put("bi_info", biJson.toString());
            Log.d(TAG, "creatTradeinfo  biinfo:" + biJson.toString());
            tradeinfo = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks from the remote service arrive on a binder thread rather than the main thread, as
     * the logged thread ids show, so any UI work a TCLPayListener does must be posted to the main
     * thread.
     */
    public class CustomUserCenterListener extends IUserCenterListener.Stub {
        @Override
        public void isUserLogin(boolean isLogin) throws RemoteException {
            Log.d(TAG, "isUserLogin isLogin:" + isLogin);
        }

        @Override
        public void userDetail(String info) throws RemoteException {
            Log.d(TAG, "userDetail 1000 info:" + info);
            try {
                // Expects "medal" to hold a string that is itself a JSON array; each element's url
                // is only logged. A missing key or bad JSON ends the loop silently in the empty
                // catch.
                JSONObject userInfo = new JSONObject(info);
                String medal = userInfo.getString("medal");
                JSONArray array = new JSONArray(medal);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    Log.d(TAG, "userDetail  url:" + url);
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onMemberExpires(String info) throws RemoteException {
        }

        @Override
        public void onGetAddressSuccess(String list) throws RemoteException {
            Log.d(TAG, "onGetAddressSuccess...list:" + list);
        }

        @Override
        public void onGetAddressFail(String reason) throws RemoteException {
            Log.d(TAG, "onGetAddressFail...reason:" + reason);
        }

        @Override
        public void onEditAddressFinish() throws RemoteException {
            Log.d(TAG, "onEditAddressFinish...");
        }

        @Override
        public void onLoginSuccess() throws RemoteException {
            Log.d(TAG, "onLoginSuccess...");
        }

        @Override
        public void onLoginFail() throws RemoteException {
            Log.d(TAG, "onLoginFail...");
        }

        @Override
        public void onAutoLoginSuccess(String token) throws RemoteException {
            Log.d(TAG, "onAutoLoginSuccess...");
        }

        @Override
        public void onAutoLoginFail() throws RemoteException {
            Log.d(TAG, "onAutoLoginFail...");
        }

        @Override
        public void onLogoutSuccess() throws RemoteException {
            Log.d(TAG, "onLogoutSuccess...");
        }

        @Override
        public void onLogoutFail() throws RemoteException {
            Log.d(TAG, "onLogoutFail...");
        }

        @Override
        public void onPayQRCodeSuccess(String qrUrl, String payType, String tradeNo) throws RemoteException {

            Log.d(TAG,
                    "onPayQRCodeSuccess  content:onPayQRCodeSuccess qrUrl:" + qrUrl + ";payType =" + payType + ";tradeNo=" + tradeNo + ";thradid =" + Thread.currentThread().getId());
        }


        @Override
        public void onPayQRCodeFail(String reason, String payType, String tradeNo) throws RemoteException {

            Log.d(TAG, "onPayQRCodeFail  content:onPayQRCodeFail reason:" + reason + ";payType =" + payType + ";tradeNo=" + tradeNo);
        }

        //支付成功的调用。
        @Override
        public void onPaySuccess(String payType, String tradeNo) throws RemoteException {
            // Called before logging, and fails if no order was started, because tclPayListener is
            // then null. The listener gets the service's tradeNo.
            tclPayListener.OnPayFinished(true,tradeNo);
            Log.d(TAG, "onPaySuccess...content:onPaySuccess..payType =" + payType + ";tradeNo=" + tradeNo + ";thradid =" + Thread.currentThread().getId());
        }

        //支付失败，
        @Override
        public void onPayFail(String reason, String payType, String tradeNo) throws RemoteException {
            Log.d(TAG, "onPayFail  content:onPayFail reason:" + reason + ";payType =" + payType + ";tradeNo=" + tradeNo);
        }
    }

    /**
     * Unbinds the current connection; an exception such as unbinding something not bound is caught
     * and printed. A deliberate unbind does not trigger onServiceDisconnected, so the automatic
     * rebind there does not run.
     */
    public void unbindService(){
        try {
            context.unbindService(usercenterConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain class with an empty callback; callers subclass it and override OnPayFinished to
     * react to a successful payment.
     */
    public static class TCLPayListener{

        public void OnPayFinished(boolean success,String tradId){

        }
    }


}
