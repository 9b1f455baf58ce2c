/*
 * Enum singleton holding the current user's three chat background switches: birthday, holiday and
 * friend. loadConfig fills them from BackgroundPrefs for a uid. Each setter updates the in-memory
 * config and writes the same value back for that uid, and reset swaps in a default config.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.download.BackgroundPrefs;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.sdp.imapp.fix.Hack;

public enum  ChatBackgroundConfigHolder {
    INSTANCE;

    /**
     * Replaced whole by reset; readers receive a clone from getConfig.
     */
    private ChatBackgroundConfig config = new ChatBackgroundConfig();

    ChatBackgroundConfigHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatBackgroundConfig getConfig() {
        return config.clone();
    }

    public void loadConfig(Context context, String uid) {

        // Read with the uid, so the values stored for that user are the ones loaded.
        config.setBirthSet(BackgroundPrefs.getBoolean(context, uid, "KEY_BIRTH_BACKGROUND"));

        config.setHolidySet(BackgroundPrefs.getBoolean(context, uid, "KEY_HOLIDAY_BACKGROUND"));

        config.setFriendSet(BackgroundPrefs.getBoolean(context, uid, "KEY_FRIEND_BACKGROUND"));

    }

    public void reset () {
        // Default values come from ChatBackgroundConfig's constructor.
        config = new ChatBackgroundConfig();
    }

    public void setBirthEnabled(Context context, String uid, boolean isBirthSet) {
        // Memory is updated before prefs, so getConfig reflects the new value even before the
        // write.
        config.setBirthSet(isBirthSet);
        BackgroundPrefs.setBoolean(context, uid, "KEY_BIRTH_BACKGROUND", isBirthSet);
    }

    public void setHolidayEnabled(Context context, String uid, boolean isHolidaySet) {
        config.setHolidySet(isHolidaySet);
        BackgroundPrefs.setBoolean(context, uid, "KEY_HOLIDAY_BACKGROUND", isHolidaySet);
    }

    public void setFriendEnabled(Context context, String uid, boolean isFriendSet) {
        config.setFriendSet(isFriendSet);
        BackgroundPrefs.setBoolean(context, uid, "KEY_FRIEND_BACKGROUND", isFriendSet);
    }
}
