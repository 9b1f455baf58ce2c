package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;

/**
 * The signed-in user's message notification settings (1 on, 0 off; on unless the user turned them
 * off), kept on the device for each user.
 */
public final class ImUserSetting {
    private static final ImUserSetting INSTANCE = new ImUserSetting();
    private static final String NEW_MSG_NOTIFY = "new_msg_notify";
    private static final String VOICE_NOTIFY = "voice_notify";
    private static final String VIBRATE_NOTIFY = "vibrate_notify";
    /** How a new message is told: as set, or by vibrating (the vibrate switch on). */
    public static final int NOTIFY_MODE_NORMAL = 0;
    public static final int NOTIFY_MODE_VIBRATE = 1;

    private ImUserSetting() {
    }

    public static ImUserSetting getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return IMGlobalVariable.getContext().getSharedPreferences("im_user_setting_" + IMGlobalVariable.getCurrentUri(),
                Context.MODE_PRIVATE);
    }

    public int getNewMsgNotify() {
        return prefs().getInt(NEW_MSG_NOTIFY, 1);
    }

    public void setNewMsgNotify(int value) {
        prefs().edit().putInt(NEW_MSG_NOTIFY, value).apply();
    }

    public int getVoiceNotify() {
        return prefs().getInt(VOICE_NOTIFY, 1);
    }

    public void setVoiceNotify(int value) {
        prefs().edit().putInt(VOICE_NOTIFY, value).apply();
    }

    public int getNotifyMode() {
        return getVibrateNotify() == 1 ? NOTIFY_MODE_VIBRATE : NOTIFY_MODE_NORMAL;
    }

    public int getVibrateNotify() {
        return prefs().getInt(VIBRATE_NOTIFY, 1);
    }

    public void setVibrateNotify(int value) {
        prefs().edit().putInt(VIBRATE_NOTIFY, value).apply();
    }
}
