/*
 * An activity that fetches a program on a worker thread and hands the result to a main-thread
 * Handler. The Handler stores it in programData and fills the name and image. The play button does
 * nothing until that load has succeeded, and then it starts VideoActivity for a result. When
 * VideoActivity returns, onActivityResult updates lastVideoIndex, which the next play passes back
 * as the starting index.
 */
package com.selrito.androidtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.util.CommonUtility;
import com.syvivel.yogaTime.R;

/**
 * 节目详情: loads a program by the "program_id" extra, shows its name and image, and plays its
 * videos in VideoActivity from the index the last play stopped at.
 */
public class ProgramDetailActivity extends Activity {

	/**
	 * onActivityResult tells outcomes apart by resultCode alone and does not test this request
	 * code.
	 */
	private static final int REQUEST_CODE_PLAY = 1;

	private String programID;
	private ProgramItemData programData = null;
	/**
	 * Lives only as long as this activity instance and is not saved in the instance state, so a
	 * re-created activity starts again at video 0.
	 */
	private int lastVideoIndex = 0;

	private TextView nameTextView;
	private ImageView programImageView;
	private DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_detail_layout);
		programID = getIntent().getStringExtra("program_id");
		// Images are cached in memory and on disk, and decoded with subsampling and the 16-bit
		// RGB_565 format to cut bitmap memory.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		nameTextView = (TextView) findViewById(R.id.program_detail_name);
		programImageView = (ImageView) findViewById(R.id.program_detail_image);
		findViewById(R.id.program_detail_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playProgram();
			}
		});
		getProgramDetail();
	}

	/**
	 * 获取节目详情
	 */
	private void getProgramDetail() {
		// A Handler built with no Looper argument binds to the creating thread, which here is the
		// main thread, so the view updates in handleMessage run on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 0 carries the ProgramItemData, and every other value of what carries a
				// String to show in the dialog.
				if (msg.what == 0) {
					programData = (ProgramItemData) msg.obj;
					nameTextView.setText(programData.getName());
					ImageLoader.getInstance().displayImage(programData.getImage(), programImageView, imageOptions);
				} else {
					CommonUtility.showCommonPromptDialog(ProgramDetailActivity.this, (String) msg.obj);
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// A blocking network call, which is why it runs on this thread and not in
				// onCreate.
				ProgramItemData program = AppContext.getInstance().getProgramDetail(programID);
				if (program != null && program.getReturnCode() == 0) {
					msg.what = 0;
					msg.obj = program;
				} else if (program != null && program.getReturnCode() == -1) {
					msg.what = -1;
					msg.obj = program.getReturnMsg();
				} else if (program != null && program.getReturnCode() == 500) {
					msg.what = 500;
					msg.obj = "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
				} else {
					msg.what = -2;
					msg.obj = "\u6570\u636e\u8fd4\u56de\u9519\u8bef\n\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d\u4eba\u5458";
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 播放节目视频: only a free program (fee_type 2) plays without the preview limit.
	 */
	private void playProgram() {
		// Presses before a successful load, or after a failed one, are ignored.
		if (programData == null) {
			return;
		}
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("program_id", programData.getId());
		intent.putExtra("program_fee_type", programData.getFeeType());
		// Full play is granted only for fee_type 2. A fee_type of 0, for example, sends false, and
		// VideoActivity then applies its preview limit.
		intent.putExtra("hasPermission", programData.getFeeType() == 2);
		intent.putExtra("index", lastVideoIndex);
		intent.putExtra("prg_video_json", programData.getVideoJson());
		startActivityForResult(intent, REQUEST_CODE_PLAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If no result Intent comes back, the previous index is kept, and a missing extra also
		// falls back to it.
		if (resultCode == VideoActivity.RESULT_CODE_VIDEO_EXIT && data != null) {
			lastVideoIndex = data.getIntExtra("last_video_index", lastVideoIndex);
		} else if (resultCode == VideoActivity.RESULT_CODE_VIDEO_DEMO_NOPERMISSION) {
			CommonUtility.showCommonPromptDialog(this, getString(R.string.program_detail_preview_ended));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}
}
