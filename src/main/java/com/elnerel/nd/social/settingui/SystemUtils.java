/*
 * Static Android helpers: one pair schedules and cancels a clock alarm that broadcasts to
 * ClearCacheReceiver, and two queries report whether any network is connected and whether the
 * app's task is not in front.
 */
package com.elnerel.nd.social.settingui;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.setting.ui.broadcast.ClearCacheReceiver;

import java.util.List;

/**
 * 系统功能集合
 */

public class SystemUtils {
	/**
	 * 定时清除缓存
	 * 
	 * @param triggerAtTime
	 *            第一次运行的时间
	 * @param interval
	 *            两次运行间的间隔时间
	 */
	public static void scheduleCacheClear(Context context, long triggerAtTime,
			long interval) {
		Intent intent = new Intent(context, ClearCacheReceiver.class);
		intent.setAction("com.nd.social.setting.clear.cache.clock");
		intent.putExtra("intervalMillis", interval);

		// Request code 0 and flags 0; cancelCacheClear rebuilds an intent with the same component
		// and action, and PendingIntent matching ignores extras, so both methods address the same
		// alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// On KitKat and later, the alarm fires once within [triggerAtTime, triggerAtTime +
		// interval] on wall-clock time and does not repeat by itself. Earlier versions repeat on
		// wall-clock time as well, so triggerAtTime is read in the same clock there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setWindow(AlarmManager.RTC_WAKEUP, triggerAtTime, interval,
					sender);
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval,
					sender);
		}
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true as soon as any reported network is in the CONNECTED state; a missing
		// manager or network list gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info == null)
				return false;
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * App是否在后台
	 */
	public static boolean isAppInBackground(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is fetched; the app counts as in the background when there is
		// none or when its top activity belongs to another package.
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		if (runningTasks.isEmpty() || !runningTasks.get(0).topActivity.getPackageName().equals(ctx.getPackageName())) {
			return true;
		}
		return false;
	}

	public static void cancelCacheClear(Context context) {
		// Must match the intent built in scheduleCacheClear in component and action, or the cancel
		// finds no alarm.
		Intent intent = new Intent(context, ClearCacheReceiver.class);
		intent.setAction("com.nd.social.setting.clear.cache.clock");

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
}
