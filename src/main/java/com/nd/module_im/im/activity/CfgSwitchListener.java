package com.nd.module_im.im.activity;

import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.ImUserSetting;

/**
 * The switches of the common settings page: the notification switches are kept for the user
 * (sound and vibration only count while new messages notify), the recommended-groups switch goes to
 * the server.
 */
class CfgSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ComCfgActivity activity;

    CfgSwitchListener(ComCfgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int value = isChecked ? 1 : 0;
        int id = buttonView.getId();
        if (id == R.id.tb_new_msg_disturb) {
            ImUserSetting.getInstance().setNewMsgNotify(value);
            activity.setSwitchesEnabled(isChecked);
        } else if (id == R.id.tb_voice_disturb) {
            ImUserSetting.getInstance().setVoiceNotify(value);
        } else if (id == R.id.tb_vibrate_disturb) {
            ImUserSetting.getInstance().setVibrateNotify(value);
        } else if (id == R.id.tb_group_recommend) {
            activity.presenter.setGroupRecommend(isChecked);
        }
    }
}
