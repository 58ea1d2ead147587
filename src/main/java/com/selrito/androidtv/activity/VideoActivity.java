/*
 * Plays a program's list of videos, parsed from a JSON intent extra, and reports where the viewer
 * stopped back to the starting activity. For one channel ID it binds a VOD media service, posts
 * the chosen entry's URL to the server and launches an external player with the address that comes
 * back. For every other channel it plays the entry in the local VideoView and moves to the next
 * entry when one finishes. A one-second main-thread runnable switches the buffering indicators
 * from the playback position, and without permission a background timer ends playback after the
 * preview limit. Confirming the exit dialog or launching the external player goes through
 * savePlayRecord, which sets the result and finishes.
 */
package com.selrito.androidtv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alrato.vod.media.service.IVodMediaService;
import com.alrato.vod.media.service.IVodMediaServiceCallback;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.common.CustomMediaController;
import com.selrito.androidtv.entity.ProgramVideoItemData;
import com.selrito.androidtv.util.CommonUtility;
import com.selrito.androidtv.util.HttpURL;
import com.selrito.androidtv.util.JsonData;
import com.selrito.androidtv.widget.DialogMenuView;
import com.syvivel.yogaTime.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 视频播放
 */
public class VideoActivity extends Activity {

    private static final String TAG = "ATV_VideoActivity";

    private int mInitialIndex = 0;    //initial video index
    /**
     * Position in videoList of the entry being played. It starts from the "index" extra, which
     * must address an existing entry, is advanced by the completion listener and is reported by
     * savePlayRecord.
     */
    private int mCurrentIndex = 0;    //current video index

    private ArrayList<ProgramVideoItemData> videoList = new ArrayList<ProgramVideoItemData>();
    private ImageView mBuffering = null;
    private TextView mTotleMessage = null;
    private ProgressBar mProgressBar = null;
    /**
     * Playback position in milliseconds seen at the previous tick of the buffering runnable. An
     * equal value on the next tick means playback did not advance during that second.
     */
    private int old_duration = 0;
    private VideoView mVideoView = null;
    private CustomMediaController mMc = null;
    private boolean mIsReady = false;
    private Timer mTimer = null;
    private boolean result = true;
    private AnimationDrawable buffering = null;
    /**
     * Comes from the "hasPermission" extra and defaults to false. When false, a preview timer is
     * started on prepare and automatic advance to the next entry is blocked.
     */
    private Boolean mHasPermission = true;
    private int programFeeType = 0;
    private Handler handler;
    private Runnable runnable;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a binding that was made.
     */
    private boolean mBound = false;

    /**
     * Result codes for the starting activity. In this class only 10001 is set, when the preview
     * limit is reached, and 10005, by savePlayRecord.
     */
    public static final int RESULT_CODE_VIDEO_DEMO_UNLOGIN = 10000;  //试看未登录
    public static final int RESULT_CODE_VIDEO_DEMO_NOPERMISSION = 10001;  //试看无权限
    public static final int ADD_SCORE = 10002;  //增加积分
    public static final int PLAY_CURRENT_VIDEO = 10003;  //播放课程中视频
    public static final int ADD_VIDEO_PLAY_LOG = 10004;  //增加课程视频播放日志
    public static final int RESULT_CODE_VIDEO_EXIT = 10005;  //退出 播放界面

    /**
     * Preview limit in milliseconds, compared with VideoView.getCurrentPosition(); 60000 ms is one
     * minute of playback.
     */
    private static final int DEMO_TIMEOUT = 60000;
    private String programID;

    private IVodMediaService mService;
    protected static final int MEDIA_INFO_STOPPED = 7;
    /**
     * Registered with the media service once it connects. The service calls onInfo with an info
     * code, and the code is shown in a prompt; code 7 also shows a toast.
     */
    final IVodMediaServiceCallback mCallback = new IVodMediaServiceCallback.Stub() {

        public void onError(int what, String xml) throws RemoteException {
        }
        public void onInfo(int what) throws RemoteException {
            CommonUtility.showCommonPromptDialog(getApplicationContext(),"waht="+what);
            switch (what) {
                case MEDIA_INFO_STOPPED: {
                    Toast.makeText(getApplicationContext(),"hhhhhhhhhhhh",Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };

    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // Wraps the binder as the service interface, then registers mCallback so the service
            // can report back. If registration throws, mService stays set but no callback is
            // registered.
            mService = IVodMediaService.Stub.asInterface(service);
            try {
                mService.registerCallback(mCallback);
                CommonUtility.showCommonPromptDialog(getApplicationContext(),"connected");

            } catch (RemoteException e) {
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Called when the service's process goes away. The registration made on connect is
            // gone with it, and it is only made again on a later onServiceConnected.
            mService = null;
        }

    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_layout);
        MainActivity.setMusic(this, false, false);

        mBuffering = (ImageView) findViewById(R.id.video_activity_bufferring);
        mTotleMessage = (TextView) findViewById(R.id.totle_message);
        mProgressBar = (ProgressBar) findViewById(R.id.video_activity_progressBar);

        // initialVideoView uses mBuffering and mProgressBar, so it must run after the findViewById
        // calls above. It also attaches the player listeners before any URI is set below.
        initialVideoView();

        programID = getIntent().getStringExtra("program_id");
        programFeeType = getIntent().getIntExtra("program_fee_type", 0);
        mHasPermission = getIntent().getBooleanExtra("hasPermission", false);
        mInitialIndex = getIntent().getIntExtra("index", 0);
        mCurrentIndex = mInitialIndex;

        //解析JSON数据，生成视频列表
        try {
            JSONObject listObject = new JSONObject(getIntent().getStringExtra("prg_video_json"));

            videoList.clear();
            JSONArray jsonVideoList = listObject.getJSONArray("video_list");
            if (jsonVideoList != null) {
                // Each array element becomes one ProgramVideoItemData, kept in array order so that
                // the "index" extra refers to it. A missing id, name or url key gives null through
                // the JsonData default.
                for (int i = 0; i < jsonVideoList.length(); i++) {
                    JSONObject item = (JSONObject) jsonVideoList.get(i);
                    ProgramVideoItemData programVideoItemData = new ProgramVideoItemData();
                    programVideoItemData.setVideoID(JsonData.getString(item, "id", null));
                    programVideoItemData.setVideoName(JsonData.getString(item, "name", null));
                    programVideoItemData.setVideoURL(JsonData.getString(item, "url", null));
                    videoList.add(programVideoItemData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON ends the activity without setting a result. The return keeps onCreate
            // from indexing an empty list.
            finish();
            return;
        }
        //构造播放地址，播放当前视频
        String videoURL = videoList.get(mCurrentIndex).getVideoURL();
        if("1302".equals(AppContext.getChannelID())){
            // setPackage limits the intent to a service inside this app's own package, and
            // BIND_AUTO_CREATE creates the service if it is not running.
            mBound = bindService(new Intent("com.alrato.vod.service.VOD_MEDIA_SERVICE").setPackage(getPackageName()), mConnection, Context.BIND_AUTO_CREATE);
            String urlTianwei = HttpURL.SERVER_URL + "userLogin?method=get_video";
            RequestParams params = new RequestParams();
            // The server is asked for a playable address for the entry's URL, sending the device
            // ID and an areaCode of 0. On this path the local VideoView is never given a URI, so
            // the buffering animation keeps showing until the activity finishes.
            params.addQueryStringParameter("device_id", AppContext.getDeviceID());
            params.addQueryStringParameter("areaCode", "0");
            params.addQueryStringParameter("url", videoURL);
            sendData(getApplicationContext(), urlTianwei, params);
        }else{
            // On other channels the entry's URL is played directly in the embedded view.
            mVideoView.setVideoURI(Uri.parse(videoList.get(mCurrentIndex).getVideoURL()));
            mVideoView.start();
        }


    }

    public void sendData(final Context context, String url, RequestParams params) {
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only shows a toast. The activity stays open with the buffering
                // animation running.
                Toast.makeText(context, "链接异常", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                JSONObject jo;
                // Defaults to 100, so JSON that fails to parse before "return_code" is read falls
                // through to the prompt branch instead of playing.
                int code = 100;
                String result = null;
                String url = null;
                try {
                    jo = new JSONObject(json);
                    // "return_msg" is read before "url", which a refused answer does not carry.
                    code = jo.getInt("return_code");
                    result = jo.getString("return_msg");
                    url = jo.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A code 0 answer without an address is shown like a refusal.
                if (code == 0 && url != null)
                {
                    // The server returns the URL with XML-escaped ampersands. For example
                    // "a?x=1&amp;y=2" becomes "a?x=1&y=2" before it is launched.
                    playVideo(url.replace("&amp;", "&"));
                }
                else {
                    // result is null when the answer could not be parsed up to "return_msg".
                    CommonUtility.showCommonPromptDialog(context, result);
                }
            }
        });
    }
    /**
     * Launches whatever activity handles the custom play action, with the address in the "url"
     * extra. It then calls savePlayRecord, which finishes this activity. The local view was never
     * started on this path, so play_time is recorded as 0.
     */
    public void playVideo(String url){
        Intent intent = new Intent();
        intent.setAction("com.alrato.vod.action.ACTION_VIEW_PLAY");
        intent.putExtra("url",url);
        startActivity(intent);
        savePlayRecord();
    }

    private void initialVideoView() {
        // The controller is tied to the layout's pause button and is shown and hidden by the focus
        // listener below.
        mMc = new CustomMediaController(this, (ImageButton) findViewById(R.id.pause));
        mMc.setFocusable(true);

        mVideoView = (VideoView) findViewById(R.id.video_activity_videoView);
        // The buffering animation starts at once and stays visible until the first runnable tick
        // sees playback moving.
        mBuffering.setBackgroundResource(R.anim.buffer_animation);
        buffering = (AnimationDrawable) mBuffering.getBackground();
        buffering.start();
        if(mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
        handler = new Handler();
        // Runs on the main thread every second and compares the current position with the previous
        // tick. An unchanged position of 0 means initial loading and shows the animation and
        // message. An unchanged position after 0 means a mid-play stall and shows the progress
        // bar. Any movement hides all three. onDestroy removes it.
        runnable = new Runnable(){
            @Override
            public void run() {
                // Example: ticks reading 0 then 0 show the loading animation, 5000 then 5000 show
                // the progress bar, and 5000 then 6000 hide all three.
                int duration = mVideoView.getCurrentPosition();

                if (mVideoView.isPlaying()) {
                    if(old_duration == duration) {
                        if(duration == 0) {
                            mBuffering.setVisibility(View.VISIBLE);
                            mTotleMessage.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mBuffering.setVisibility(View.GONE);
                            mTotleMessage.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mBuffering.setVisibility(View.GONE);
                        mTotleMessage.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    // When not playing, a position above 0 means the video was paused partway
                    // through, so nothing is shown. A position of 0 means it has not started, so
                    // the loading animation stays.
                    if (mVideoView.getCurrentPosition() > 0) {
                        mBuffering.setVisibility(View.GONE);
                        mTotleMessage.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mBuffering.setVisibility(View.VISIBLE);
                        mTotleMessage.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                old_duration = duration;
                // The runnable posts itself again, keeping a single one-second chain going. The
                // postDelayed with 0 below only starts the first tick.
                handler.postDelayed(this, 1*1000);
            }
        };
        handler.postDelayed(runnable, 0);

        mVideoView.setMediaController(mMc);
        // Gaining focus shows the controller for 5000 ms; losing focus hides it.
        mVideoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (mMc != null)
                        mMc.show(5000);
                } else {
                    if (mMc != null)
                        mMc.hide();
                }
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {
                //no permission set timer
                if (mTimer == null && !mHasPermission) {
                    mTimer = new Timer(true);
                    mTimer.schedule(new timerTask(), 1000, 1000);
                }
                mp.setOnBufferingUpdateListener(
                        new MediaPlayer.OnBufferingUpdateListener() {

                            @Override
                            public void onBufferingUpdate(MediaPlayer player, int percent) {
                                // The first buffering update marks the player ready and removes
                                // the listener, so this runs once for each prepared player.
                                if (!mIsReady) {
                                    mIsReady = true;
                                    mp.setOnBufferingUpdateListener(null);
                                }
                            }
                        });
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Returning true marks every error as handled. The VideoView then shows no default
                // error dialog, and the completion listener is not called for the error.
                return true;
            }
        });

        mVideoView.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Advances only with permission and a next entry. Example: with 3 entries,
                        // finishing index 1 plays index 2, and finishing index 2 ends the
                        // activity.
                        if (result && mCurrentIndex + 1 < videoList.size() && mHasPermission) {
                            mp.reset();
                            mIsReady = false;
                            mBuffering.setVisibility(View.VISIBLE);
                            mTotleMessage.setVisibility(View.VISIBLE);
                            mCurrentIndex ++;

                            // mIsReady is cleared and the loading indicators are shown before the
                            // next URI is set. The runnable hides them once that entry's position
                            // starts moving.
                            mVideoView.setVideoURI(Uri.parse(videoList.get(mCurrentIndex).getVideoURL()));
                            mVideoView.requestFocus();
                            mVideoView.start();
                            if(mProgressBar.getVisibility() != View.GONE) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } else {
                            // Finishing here sets no result, so the caller receives the default
                            // cancelled result with no play record.
                            finish();
                        }
                    }
                });
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            // Only the down event of Back is consumed, and it opens the exit dialog in place of
            // the default back handling. Each press opens a new dialog.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                showPlayingExitDialog();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    protected void onPause() {
        super.onPause();
        // Analytics page timing is ended here and started again in onResume, so each visible
        // period is recorded as one page view.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    /**
     * Stops the preview timer so it cannot call finish() or setResult after the activity is gone,
     * the buffering check, and the VOD media service binding.
     */
    protected void onDestroy() {
        //试看 timer
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        // Removes the pending tick of the self-reposting buffering runnable. Without this it would
        // keep rescheduling and touching views after destruction.
        handler.removeCallbacks(runnable);
        if (mBound) {
            unbindService(mConnection);
        }
        super.onDestroy();
    }

    /**
     * 显示 播放界面 退出对话框
     */
    public void showPlayingExitDialog() {
        final Dialog dialog = new Dialog(this,R.style.MyDialog);

        dialog.setContentView(R.layout.dialog_common_prompt_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);

        //内容
        TextView contentText = (TextView) dialog.findViewById(R.id.diglog_content_view);
        contentText.setText(getString(R.string.dialog_content_exit_playing));
        //按钮
        final DialogMenuView cancelMenu = (DialogMenuView) dialog.findViewById(R.id.dialog_menu_cancel_view);
        cancelMenu.setMenuText(getString(R.string.dialog_menu_exit_playing_cancel));
        cancelMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogMenuView confirmMenu = (DialogMenuView) dialog.findViewById(R.id.dialog_menu_confirm_view);
        confirmMenu.setMenuText(getString(R.string.dialog_menu_exit_playing_confirm));
        confirmMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming records the position and finishes the activity through
                // savePlayRecord. Cancel only dismisses the dialog, and playback continues.
                dialog.dismiss();

                savePlayRecord();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //延迟将焦点置于取消键
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                cancelMenu.requestFocus();
            }
        }, 100);
    }

    /**
     * Returns the current entry's ID, its index and the position in milliseconds with code 10005,
     * then finishes. Example: stopping 95 s into entry 2 gives last_video_index 2 and play_time
     * 95000.
     */
    public void savePlayRecord() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();

        // Needs mCurrentIndex to address an entry, which onCreate requires before any playback
        // starts.
        ProgramVideoItemData rowData = videoList.get(mCurrentIndex);
        bundle.putString("last_video_id", rowData.getVideoID());
        bundle.putInt("last_video_index", mCurrentIndex);
        bundle.putLong("play_time", mVideoView.getCurrentPosition());

        resultIntent.putExtras(bundle);
        setResult(RESULT_CODE_VIDEO_EXIT, resultIntent);
        finish();
    }

    /**
     * Runs on the Timer's background thread, not the main thread. Once the position reaches
     * DEMO_TIMEOUT it cancels the timer so no further checks run, then returns 10001 and finishes.
     */
    public class timerTask extends TimerTask{
        public void run() {
            // Catching every exception keeps a failing read from ending the Timer thread, so the
            // check is simply tried again on the next second.
            try {
                if (mVideoView.getCurrentPosition() >= DEMO_TIMEOUT) {
                    mTimer.cancel();
                    if (!mHasPermission) {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_CODE_VIDEO_DEMO_NOPERMISSION, resultIntent);
                        finish();
                    }
                }
            }catch(Exception e){

            }
        }
    }
}
