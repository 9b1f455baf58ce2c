/*
 * Settings screen for new-message notifications: a master switch, sound and vibration switches
 * that are greyed out and disabled while the master switch is off, and a group recommendation
 * switch that stays hidden until the presenter reports its status. User toggles go to one
 * NotifySwitchListener and presenter callbacks to a NotifyPresenterView, both built around this
 * activity, which is why presenter, dialog and the two helper methods are package-private.
 * onCreate sets initial states before binding listeners, so the setChecked calls in initData do
 * not reach the listener. onDestroy destroys the presenter and cancels a dialog that is still
 * showing.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.ImUserSetting;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.module_im.im.presenter.impl.ComCfgPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class ChatMsgNotifySettingActivity
		extends BaseIMCompatActivity {
	private SwitchCompat newMsgSwitch;
	private SwitchCompat voiceSwitch;
	private SwitchCompat vibrateSwitch;
	private TextView soundText;
	private TextView vibrateText;
	/**
	 * One listener is shared by all four switches and set up as a field initializer, so it exists
	 * before onCreate runs.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new NotifySwitchListener(this);
	/**
	 * Receives the presenter's callbacks in place of the activity; it is handed to ComCfgPresenter
	 * in initData.
	 */
	private IComCfgPresenter.IView presenterView = new NotifyPresenterView(this);
	IComCfgPresenter presenter;
	MaterialDialog dialog;

	LinearLayout groupRecommendLayout;
	SwitchCompat groupRecommendSwitch;

	public ChatMsgNotifySettingActivity() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbar.setTitle(R.string.im_chat_new_msg_notify_setting);

		voiceSwitch = (SwitchCompat) findViewById(R.id.tb_voice_disturb);
		newMsgSwitch = (SwitchCompat) findViewById(R.id.tb_new_msg_disturb);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.tb_vibrate_disturb);
		soundText = (TextView) findViewById(R.id.tv_sound);
		vibrateText = (TextView) findViewById(R.id.tv_vibrate);
		groupRecommendLayout = (LinearLayout) findViewById(R.id.ll_group_recommend);
		groupRecommendSwitch = (SwitchCompat) findViewById(R.id.tb_group_recommend);
	}

	/**
	 * Only the sound and vibration rows change: dark text when enabled, grey when disabled; the
	 * master switch itself always stays usable.
	 */
	final void setSwitchesEnabled(boolean enabled) {
		if (enabled) {
			soundText.setTextColor(0xFF3A3F43);
			vibrateText.setTextColor(0xFF3A3F43);
		} else {
			soundText.setTextColor(0xFF888888);
			vibrateText.setTextColor(0xFF888888);
		}

		voiceSwitch.setEnabled(enabled);
		vibrateSwitch.setEnabled(enabled);
	}

	private void initData() {
		presenter = new ComCfgPresenter(presenterView);

		// Any stored value other than 1 counts as off.
		if (ImUserSetting.getInstance().getNewMsgNotify() != 1) {
			newMsgSwitch.setChecked(false);
			setSwitchesEnabled(false);
		} else {
			newMsgSwitch.setChecked(true);
			setSwitchesEnabled(true);
		}

		voiceSwitch.setChecked(ImUserSetting.getInstance().getVoiceNotify() == 1);
		vibrateSwitch.setChecked(ImUserSetting.getInstance().getVibrateNotify() == 1);

		// Hidden until the presenter reports a status for it.
		groupRecommendLayout.setVisibility(View.GONE);
		presenter.getGroupRecommendStatus();
	}

	/**
	 * The listener is detached around setChecked so a change made from code is not treated as a
	 * user toggle and sent back to the presenter.
	 */
	final void setGroupRecommendChecked(boolean checked) {
		groupRecommendSwitch.setOnCheckedChangeListener(null);
		groupRecommendSwitch.setChecked(checked);
		groupRecommendSwitch.setOnCheckedChangeListener(checkListener);
	}

	/**
	 * Called after initData so the initial setChecked calls happen with no listener attached.
	 */
	private void bindListeners() {
		voiceSwitch.setOnCheckedChangeListener(checkListener);
		newMsgSwitch.setOnCheckedChangeListener(checkListener);
		vibrateSwitch.setOnCheckedChangeListener(checkListener);
		groupRecommendSwitch.setOnCheckedChangeListener(checkListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_activity_msg_notify_setting);

		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.destroy();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * Returns true for every item, so no menu item reaches the default handling; only the up arrow
	 * closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
