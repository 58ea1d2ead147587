package com.selrito.androidtv.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.yogaTime.R;

public class CommonUtility {

	/**
	 * 提示框: an activity shows the prompt dialog with one confirm menu that closes it; any other
	 * context (the application context) shows the text as a toast.
	 */
	public static void showCommonPromptDialog(Context context, String content) {
		// A dialog window needs an activity, so any other context shows a long toast instead.
		if (!(context instanceof Activity)) {
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_common_prompt_layout);
		((TextView) dialog.findViewById(R.id.diglog_content_view)).setText(content);
		// Only the confirm menu is kept.
		dialog.findViewById(R.id.dialog_menu_cancel_view).setVisibility(View.GONE);
		View confirmMenu = dialog.findViewById(R.id.dialog_menu_confirm_view);
		confirmMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// Focus is requested after show so that the D-pad starts on the confirm menu.
		confirmMenu.requestFocus();
	}
}
