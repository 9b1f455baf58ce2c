/*
 * Shows short messages through one shared Toast created lazily from the application context, so
 * each new message replaces the text and placement of the same toast. Every call does nothing
 * while the application context is null.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil2 {
	private static Toast toast;

	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated
		// to 26.
		return (int) (dp * scale + 0.5f);
	}

	private static Toast getToast() {
		if (toast != null) {
			return toast;
		}
		if ( AppFactory.instance().getApplicationContext()!= null) {
			toast = Toast.makeText(AppFactory.instance().getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			return toast;
		}
		return null;
	}

	public static void showToast(int msgId) {
		showResToast(msgId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void showResToast(int msgId, int duration, int gravity,
			int offset) {
		if (AppFactory.instance().getApplicationContext() != null) {
			String msg = AppFactory.instance().getApplicationContext().getString(msgId);
			showTextToast(msg, duration, gravity, offset);
		}
	}

	public static void showTextToast(CharSequence msg, int duration,
			int gravity, int offset) {
		if (msg == null || msg.length() <= 0) {
			return;
		}
		Toast toast = getToast();
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(duration);
			// Gravity is always combined with horizontal centering; a nonzero offset is read as
			// dp, so showToast's 10 becomes about 10 times the density in pixels from the gravity
			// edge.
			if (offset != 0) {
				toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0,
						dpToPx( AppFactory.instance().getApplicationContext(), offset));
			} else {
				toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
			}
			toast.show();
		}
	}

}
