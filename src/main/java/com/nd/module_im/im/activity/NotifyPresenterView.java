/*
 * Adapts the notification settings page to the settings presenter's view. Each callback reaches
 * into the activity's fields, such as the recommend row and switch or the shared progress dialog,
 * and changes them. The pending dialog is built on first use and kept on the activity, so later
 * calls reuse it.
 */
package com.nd.module_im.im.activity;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.presenter.IComCfgPresenter;

/**
 * What the settings presenter shows on the notification settings page.
 */
class NotifyPresenterView implements IComCfgPresenter.IView {
    private final ChatMsgNotifySettingActivity activity;

    NotifyPresenterView(ChatMsgNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setGroupRecommendSwitch(boolean checked) {
        // The row is made visible here, when the presenter hands over a value, and the switch is
        // then set through the activity.
        activity.groupRecommendLayout.setVisibility(View.VISIBLE);
        activity.setGroupRecommendChecked(checked);
    }

    @Override
    public void reverseGroupRecommendSwitch() {
        // Reads what the switch shows now and sets the opposite through the activity, so a checked
        // switch becomes unchecked.
        activity.setGroupRecommendChecked(!activity.groupRecommendSwitch.isChecked());
    }

    @Override
    public void showPending(int msgRes) {
        // The dialog is built only on the first call and can't be cancelled by the user; later
        // calls show the same dialog object again.
        if (activity.dialog == null) {
            activity.dialog = new MaterialDialog.Builder(activity).progress(true, 0).cancelable(false).content(msgRes).build();
        }
        activity.dialog.show();
    }

    @Override
    public void dismissPending() {
        // Does nothing if showPending has never run.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void toast(int msgRes) {
        Toast.makeText(activity, msgRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
