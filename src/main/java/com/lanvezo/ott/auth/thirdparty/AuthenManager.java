/*
 * Runs the 3A account flow. startAuth starts a worker thread that, depending on the configured
 * mode, either reads user data from a content provider or calls the open and login servers over
 * HTTP. Open (account creation) runs only when no user id or server address is cached, and when it
 * succeeds it passes the returned values straight into login. Progress, success and failure are
 * posted to a main-looper Handler, so IAuthenCallBack methods run on the UI thread. The callback
 * is held weakly, so results are dropped once no listener remains.
 */
package com.lanvezo.ott.auth.thirdparty;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvezo.ott.auth.thirdparty.utils.HttpUtil;
import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 1. 鉴权管理类，负责处理鉴权流程的管理
 */
public class AuthenManager implements Handler.Callback {

    private static final String TAG = AuthenManager.class.getSimpleName();

    /**
     * Held weakly so the singleton does not keep a listener such as an Activity alive;
     * handleMessage drops every message once it has been collected.
     */
    private WeakReference<IAuthenCallBack> mIAuthenCallBackRef = null;
    private Handler mUiHandler = null;
    private Context mContext = null;

    /**
     * Volatile so the double-checked locking in getIntance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AuthenManager INSTANCE = null;
    /**
     * Message.what codes posted by the three set* helpers and dispatched in handleMessage.
     */
    private static final int MESSAGE_STEP = 0;
    private static final int MESSAGE_SUCCESS = 1;
    private static final int MSG_FAILED = 2;

    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    /**
     * Public, so callers can also build instances outside getIntance, each with its own handler
     * and callback slot.
     */
    public AuthenManager(Context context) {
        this.mContext = context;
        // Any Context that is not the Application, such as an Activity, is replaced by the
        // application context, so the singleton holds no screen.
        if (!(mContext instanceof Application)) {
            mContext = mContext.getApplicationContext();
        }
        // Bound to the main looper with this class as its callback, so messages posted from the
        // worker thread are handled on the UI thread.
        this.mUiHandler = new Handler(Looper.getMainLooper(), this);

        AuthenConfig.saveUserInfo(context, "", "", ""); //对3A用户数据进行缓存，先默认置空，确保后面一定会失效应用内缓存的3A用户数据

        isInit = true;
    }

    /**
     * 获取单例对象
     */
    public static AuthenManager getIntance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (INSTANCE == null) {
            synchronized (AuthenManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthenManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 外部调用此方法进行鉴权流程处理
     */
    public void startAuth(IAuthenCallBack IAuthenCallBack) {
        // A null callback leaves any previously registered listener in place rather than clearing
        // it.
        if (IAuthenCallBack != null) {
            this.mIAuthenCallBackRef = new WeakReference<IAuthenCallBack>(IAuthenCallBack);
        }

        // Provider queries and HTTP calls run on a new thread for each call, keeping them off the
        // UI thread; results return only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Utils.d(TAG, "开始3A开户/登录操作.");

                // Any other mode does nothing, and no callback fires at all.
                switch (AuthenConfig.getOpenLoginMode(mContext)) {
                    case AuthenConfig.OPEN_PROVIDER_THEN_LOGIN:
                        Utils.d(TAG, "优先从userprofile获取3A数据");
                        if (!loadByProvider()) {   //优先从userprofile加载3A数据
                            checkOpenLogin();
                        }
                        break;
                    case AuthenConfig.OPEN_LOGIN_ALWAYS_REQUIRED:
                        Utils.d(TAG, "强制开户登录获取3A数据");
                        checkOpenLogin();   //强制开户登录
                        break;
                    case AuthenConfig.OPEN_PROVIDER_ONLY_REQUIRED:
                        Utils.d(TAG, "限制只能从userprofile获取3A数据");
                        if (!loadByProvider()) {   //优先从userprofile加载3A数据
                            // The failure code and message sent here are those of a
                            // default-constructed AuthenResult, defined in that class.
                            AuthenResult authenResult = new AuthenResult(); //由于已经限制只能通过userprofile获取3A数据，加载失败则结束3A业务，不执行开户操作
                            setIAuthenFailed(authenResult.getRC(), authenResult.getRM());
                        }
                        break;
                }
            }
        }).start();
    }

    /**
     * Picks the starting step from cached data. With both user id and server address cached, open
     * is skipped and login starts directly; if either is empty, the full open-then-login chain
     * runs. For example, a cached id with no cached address still triggers a new open.
     */
    public void checkOpenLogin() {
        String userId = AuthenConfig.getUserId(mContext);
        String aaaServAddress = AuthenConfig.getSaveAAAservAddress(mContext);

        Utils.d(TAG, "缓存userId=" + userId + ", aaaServAddress=" + aaaServAddress);
        if (Utils.isEmpty(userId) || Utils.isEmpty(aaaServAddress)) { //从设备里缓存的userid和aaaServAddress为空
            doOpenTask(); //从开户请求开始
        } else { //己开户，已登录
            doLoginTask(userId, aaaServAddress); //当有缓存aaaServAddress和userId时，从登录请求开始
        }
    }

    /**
     * 优先从通过userprofile获取3A信息数据
     */
    private boolean loadByProvider() {
        Utils.d(TAG, "尝试从userprofile获取数据.");
        AuthenResult authenResult = null;
        Cursor cursor = null;

        try {
            String[] selectionArgs = {"1"};
            Uri uri = Uri.parse("content://com.lanvezo.ott.provider.user/userprofile");

            // Only selectionArgs are passed, with no selection string; how they are applied is up
            // to the provider.
            cursor = mContext.getContentResolver().query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();

                authenResult = AuthenResult.getAuthenResult(cursor);
                if (!Utils.isEmpty(authenResult.getUserID()) && !Utils.isEmpty(authenResult.getUserGroup()) && !Utils.isEmpty(authenResult.getUserGroup2()) && !Utils.isEmpty(authenResult.getUserToken())) {
                    Utils.d(TAG, "通过userprofile获取到了userId等数据.");
                    AuthenConfig.saveUserId(mContext, authenResult.getUserID());
                    setIAuthenCallBackResult(authenResult);

                    return true;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Ignore
        } finally {
            // Closed in finally so the cursor is released on the early success return and after
            // exceptions alike.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Posts STEP_USER_OPEN before the request and STEP_USER_OPEN_DONE after it, whatever the
     * outcome.
     */
    private void doOpenTask() {
        Utils.d(TAG, "开户请求.");
        setIAuthenStep(IAuthenCallBack.STEP_USER_OPEN);
        String openParams = build(null);
        String openServerResult = getOpenServerResult(openParams);
        AuthenResult authenResult = AuthenResult.getAuthenResult(openServerResult);
        authenResult.parse();
        setIAuthenStep(IAuthenCallBack.STEP_USER_OPEN_DONE);

        // Any non-negative result code counts as success: 0 leads on to login, while -1 is
        // forwarded to onAuthenFailed.
        if (authenResult.getRC() >= 0) {
            String userId = authenResult.getUserID();
            String aaaServAddress = authenResult.getAAASrvAddress();

            // Both values are cached before login so that a later checkOpenLogin can go straight
            // to login.
            AuthenConfig.saveAAAservAddress(mContext, authenResult.getAAASrvAddress()); //将AaaAddress写入到自己缓存，防止userprofile无法加载到AaaAddress，下次直接从这里获取AaaAddress
            AuthenConfig.saveUserId(mContext, userId);

            Utils.d(TAG, "开户成功, userId=" + userId + ",aaaServAddress=" + aaaServAddress);
            doLoginTask(userId, aaaServAddress);
        } else {
            Utils.d(TAG, "开户失败: " + authenResult.getRM());
            setIAuthenFailed(authenResult.getRC(), authenResult.getRM());
        }
    }

    /**
     * Unlike open, this passes the names UserGroup2 and UserToken to AuthenResult.getAuthenResult.
     * Success goes through setIAuthenCallBackResult, which caches the group and token data.
     */
    private void doLoginTask(String userId, String aaaServAddress) {
        Utils.d(TAG, "登录请求.");

        setIAuthenStep(IAuthenCallBack.STEP_USER_LOGIN);

        String loginParams = build(userId);
        String loginServerResult = getLoginServerResult(loginParams, aaaServAddress);   //登录请求
        AuthenResult authenResult = AuthenResult.getAuthenResult(loginServerResult, "UserGroup2", "UserToken");
        authenResult.parse();
        setIAuthenStep(IAuthenCallBack.STEP_USER_LOGIN_DONE);

        if (authenResult.getRC() >= 0) {
            Utils.d(TAG, "登录成功，已获取userId等数据!!!");
            setIAuthenCallBackResult(authenResult);
        } else {
            Utils.d(TAG, "登录失败，获取userId等数据失败: " + authenResult.getRM());
            setIAuthenFailed(authenResult.getRC(), authenResult.getRM());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {

        // Returns true in every case, so each message counts as handled even when no listener is
        // left to receive it.
        if (mIAuthenCallBackRef == null) {
            return true;
        }
        IAuthenCallBack IAuthenCallBack = mIAuthenCallBackRef.get();
        if (IAuthenCallBack == null) {
            return true;
        }

        switch (msg.what) {
            case MESSAGE_STEP: {  //更新3A业务处理进度
                // setIAuthenStep boxes the step as an Integer, so this cast matches what was
                // posted.
                int step = (Integer) msg.obj;
                if (IAuthenCallBack != null) {
                    IAuthenCallBack.onAuthenProgress(step);
                }
            }
            break;
            case MESSAGE_SUCCESS: {
                AuthenResult authenResult = null;
                try {
                    authenResult = (AuthenResult) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (authenResult != null && IAuthenCallBack != null) {
                    IAuthenCallBack.onAuthenSuccess(authenResult);
                }
            }
            break;
            case MSG_FAILED: {
                // The payload is the array built in setIAuthenFailed: index 0 holds the boxed code
                // and index 1 the message.
                Object[] objs = (Object[]) msg.obj;
                if (IAuthenCallBack != null && objs != null && objs.length >= 2) {
                    int rc = (Integer) objs[0];
                    String rm = (String) objs[1];
                    IAuthenCallBack.onAuthenFailed(rc, rm);
                }
            }
            break;
        }
        return true;
    }

    /**
     * 3A数据更新后，发送MESSAGE_SUCCESS消息，供更新应用内3A信息
     *
     * @param authenResult
     */
    private void setIAuthenCallBackResult(AuthenResult authenResult) {
        // User info is saved on the worker thread before the message is posted, so it is stored
        // before onAuthenSuccess runs.
        AuthenConfig.saveUserInfo(mContext, authenResult.getUserGroup(), authenResult.getUserGroup2(), authenResult.getUserToken());
        mUiHandler.obtainMessage(MESSAGE_SUCCESS, authenResult).sendToTarget();
    }

    private void setIAuthenStep(int step) {
        mUiHandler.obtainMessage(MESSAGE_STEP, step).sendToTarget();
    }

    private void setIAuthenFailed(int rc, String rm) {
        mUiHandler.obtainMessage(MSG_FAILED, new Object[]{rc, rm}).sendToTarget();
    }

    /**
     * Tries each configured open URL in order and stops at the first non-empty response. If all of
     * them fail, the last response, possibly null or empty, is returned; an empty URL list returns
     * null.
     */
    private String getOpenServerResult(String openParams) {
        String result = null;
        String[] openUrls = AuthenConfig.getOpenUrls(mContext);
        for (String url : openUrls) {
            Utils.d(TAG, "url=" + url + "\nparams=" + openParams);
            result = HttpUtil.httpPost(url, openParams);
            if (!Utils.isEmpty(result)) {
                break;
            }
        }
        Utils.d(TAG, "result=" + result);
        return result;
    }

    public String getLoginServerResult(String loginParams, String aaaServAddress) {
        // Login uses the single address derived from aaaServAddress, with no fallback list.
        String url = AuthenConfig.getLoginAddress(aaaServAddress);
        Utils.d(TAG, "url=" + url + "\nparams=" + loginParams);
        String result = HttpUtil.httpPost(url, loginParams);
        Utils.d(TAG, "result=" + result);
        return result;
    }

    /**
     * A null userId builds the open request and the cached id builds the login request. If filling
     * the map throws, the parameters added so far are still encoded.
     */
    private String build(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            AuthenConfig.initAuthParams(mContext, params, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.buildParams(params);
    }

    public interface IAuthenCallBack {
        /**
         * Progress codes in the order they are posted: 0 and 1 bracket the open request, 2 and 3
         * the login request. A flow that starts at login sends only 2 and 3, and provider success
         * sends none.
         */
        int STEP_USER_OPEN = 0;  //开户
        int STEP_USER_OPEN_DONE = 1;
        int STEP_USER_LOGIN = 2;
        int STEP_USER_LOGIN_DONE = 3;

        //3A处理进度更新
        void onAuthenProgress(int step);

        //3A业务顺利完成
        void onAuthenSuccess(final AuthenResult authenResult);

        //3A业务失败
        void onAuthenFailed(int code, String message);
    }

}
