/*
 * Tells the component framework how to handle the new-message notification settings page. It opens
 * ChatMsgNotifySettingActivity directly and exposes two configuration switches, vibration and
 * sound reminders, which are both off by default.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.ChatMsgNotifySettingActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 新消息提醒设置页面.
 */
public class CompPage_NewMsgNotifySetting extends CompPage_Base {
	private static final String PAGE_SETTING = "new_msg_notify_setting";
	public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/" + PAGE_SETTING;

	public CompPage_NewMsgNotifySetting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 消息是否震动提醒
	 */
	public static boolean getMessageVibrateRemind() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_message_vibrate_remind", false);
	}

	/**
	 * 消息是否声音提醒
	 */
	public static boolean getMessageVoiceRemind() {
		return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
				"im_message_voice_remind", false);
	}
	
	@Override
	public String getPageName() {
		return PAGE_SETTING;
	}

	@Override
	public void goPage(final Context context, final PageUri uri) {
		if (context != null) {
			final Intent intent = new Intent(context, ChatMsgNotifySettingActivity.class);
			// Starting an activity from the application context rather than an activity needs
			// FLAG_ACTIVITY_NEW_TASK, while an activity context keeps the normal task. A null
			// context starts nothing.
			if (context.equals(context.getApplicationContext())) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
	
	@Override
	public PageWrapper getPage(final Context context, final PageUri uri) {
		// The uri is ignored, and the wrapper only names the activity class, with no extra
		// parameters.
		return new PageWrapper("com.nd.module_im.im.activity.ChatMsgNotifySettingActivity", null);
	}
}
