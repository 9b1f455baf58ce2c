/*
 * Shows short text toasts through one Toast kept in a static field, so each message changes the
 * text, duration and position of that same Toast instead of making a new one. Resource ids and
 * exceptions are turned into text first. The y offset is given in dp and converted to pixels.
 * Nothing is shown when the application context is missing or the text is empty.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

public class ToastUtils2 {

	/**
	 * Created lazily from the application context and never reset.
	 */
	private static Toast toast;

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.0 gives 20.5
        // and then 20, and at density 1.5 it gives 15.5 and then 15.
        return (int) (dp * scale + 0.5f);
    }

	/**
	 * Returns null until the application context is available.
	 */
	private static Toast getToast() {
		if (toast != null) {
			return toast;
		}
		
		if (AppFactory.instance().getApplicationContext() != null) {
			toast = Toast.makeText(AppFactory.instance().getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			return toast;
		}

		return null;
	}

	public static void showToastRes(int id) {
		showToastRes(id, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void showToastRes(int id, int length, int gravity, int yoffset) {
		if (AppFactory.instance().getApplicationContext() != null) {
			String text = AppFactory.instance().getApplicationContext().getString(id);
			showToast(text, length, gravity, yoffset);

		}
	}

	public static void showErrorToast(Context context, Exception e) {
		showErrorToast(context, e, R.string.weibo_net_warn_no_network);
	}

	/**
	 * The cases are tried in order. A DaoException is mapped through DaoErrorMessages, which needs
	 * the context. Otherwise a non-blank message is shown as it is, or else defaultRes when it is
	 * not null. With all three missing, nothing appears. A null exception with the shorter
	 * overload shows the no-network text, the same case as the offline failure from CommandUtils.
	 */
	public static void showErrorToast(Context context, Exception e,
			Integer defaultRes) {

		if (e!= null && context != null && e instanceof DaoException) {
			showToast(DaoErrorMessages.getDaoErrorMessage(context,
					(DaoException) e));
		} else if (e != null && e.getMessage() != null
				&& e.getMessage().trim().length() > 0) {
			showToast(e.getMessage());
		} else if (defaultRes != null) {
			showToastRes(defaultRes);
		}
	}
	
	public static void showToast(CharSequence text) {
		showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void showToast(CharSequence text, int length, int gravity, int yoffset) {

		if (text == null || text.length() == 0) {
			return;
		}
		Toast toast = getToast();
		if (toast != null) {
			toast.setText(text);
			toast.setDuration(length);
			// CENTER_HORIZONTAL is always added, so only the vertical part of gravity has an
			// effect. A zero offset skips the dp conversion.
			if (yoffset != 0) {
				toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
						dpToPx(AppFactory.instance().getApplicationContext(), yoffset));
			}else{
				toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
			toast.show();
		}
	}
}
