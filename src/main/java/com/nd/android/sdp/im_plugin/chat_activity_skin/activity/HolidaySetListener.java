/*
 * Checked-change listener that writes the switch state straight into the signed-in user's holiday
 * background setting.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.widget.CompoundButton;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundConfigHolder;
import com.nd.smartcan.accountclient.UCManager;

/** The switch turns the holiday background on or off for the signed-in user. */
class HolidaySetListener implements CompoundButton.OnCheckedChangeListener {
    final ChatBackgroundConfigActivity activity;

    HolidaySetListener(ChatBackgroundConfigActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // String.valueOf turns the current user id into the string the holder takes, so the change
        // applies only to that user; the checked state is stored as given.
        ChatBackgroundConfigHolder.INSTANCE.setHolidayEnabled(activity,
                String.valueOf(UCManager.getInstance().getCurrentUserId()), isChecked);
    }
}
