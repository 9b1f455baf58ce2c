/*
 * General chat settings screen: the same notification switches as the notification page, plus rows
 * for font size, chat background, chat intimacy and group recommendation. The activity is itself
 * the presenter's view, so ComCfgPresenter drives it directly through showPending, dismissPending,
 * toast, setGroupRecommendSwitch and reverseGroupRecommendSwitch. Switch toggles go to
 * CfgSwitchListener and row clicks to CfgClickListener. onCreate calls the protected initViews,
 * initData and bindListeners in that order, which subclasses may override.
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
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.ImUserSetting;
import com.nd.module_im.config.ChatSettings;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.module_im.im.presenter.impl.ComCfgPresenter;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public class ComCfgActivity
		extends BaseIMCompatActivity
		implements IComCfgPresenter.IView {
	private SwitchCompat newMsgSwitch;
	private SwitchCompat voiceSwitch;
	private SwitchCompat vibrateSwitch;
	private TextView soundText;
	private TextView vibrateText;
	private LinearLayout fontSizeLayout;
	private TextView fontSizeText;
	private LinearLayout backgroundLayout;
	private LinearLayout intimacyLayout;
	/**
	 * Shared by the four switches; protected so subclasses can reuse it for their own switches.
	 */
	protected CompoundButton.OnCheckedChangeListener checkListener = new CfgSwitchListener(this);
	/**
	 * Shared by the font size, background and intimacy rows.
	 */
	protected View.OnClickListener clickListener = new CfgClickListener(this);
	IComCfgPresenter presenter;

	private LinearLayout groupRecommendLayout;
	private SwitchCompat groupRecommendSwitch;

	private MaterialDialog dialog;

	public ComCfgActivity() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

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

	/**
	 * The listener is detached while the state is set from code, so presenter-driven updates are
	 * not sent back as user toggles.
	 */
	private void setGroupRecommendChecked(boolean checked) {
		groupRecommendSwitch.setOnCheckedChangeListener(null);
		groupRecommendSwitch.setChecked(checked);
		groupRecommendSwitch.setOnCheckedChangeListener(checkListener);
	}

	protected void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle(R.string.im_chat_common_config);

		voiceSwitch = (SwitchCompat) findViewById(R.id.tb_voice_disturb);
		newMsgSwitch = (SwitchCompat) findViewById(R.id.tb_new_msg_disturb);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.tb_vibrate_disturb);
		soundText = (TextView) findViewById(R.id.tv_sound);
		vibrateText = (TextView) findViewById(R.id.tv_vibrate);
		fontSizeLayout = (LinearLayout) findViewById(R.id.ll_font_size_set);
		fontSizeText = (TextView) findViewById(R.id.tv_font_size_set);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_chat_background_set);
		intimacyLayout = (LinearLayout) findViewById(R.id.ll_chat_intimacy);
		groupRecommendLayout = (LinearLayout) findViewById(R.id.ll_group_recommend);
		groupRecommendSwitch = (SwitchCompat) findViewById(R.id.tb_group_recommend);
	}

	/**
	 * Initial states are applied before bindListeners runs, so these setChecked calls do not reach
	 * checkListener.
	 */
	protected void initData() {
		presenter = new ComCfgPresenter(this);

		if (ImUserSetting.getInstance().getNewMsgNotify() != 1) {
			newMsgSwitch.setChecked(false);
			setSwitchesEnabled(false);
		} else {
			newMsgSwitch.setChecked(true);
			setSwitchesEnabled(true);
		}

		voiceSwitch.setChecked(ImUserSetting.getInstance().getVoiceNotify() == 1);
		vibrateSwitch.setChecked(ImUserSetting.getInstance().getVibrateNotify() == 1);
		fontSizeText.setText(FontPref.getFontStyleName(getResources()));

		// The background and intimacy rows appear only when ChatSettings returns a non-null config
		// for them.
		if (ChatSettings.getChatBackgroundConfig() == null) {
			backgroundLayout.setVisibility(View.GONE);
		} else {
			backgroundLayout.setVisibility(View.VISIBLE);
		}

		if (ChatSettings.getChatIntimacyConfig() == null) {
			intimacyLayout.setVisibility(View.GONE);
		} else {
			intimacyLayout.setVisibility(View.VISIBLE);
		}

		// Hidden until the presenter reports a status through setGroupRecommendSwitch.
		groupRecommendLayout.setVisibility(View.GONE);
		presenter.getGroupRecommendStatus();
	}

	protected void bindListeners() {
		voiceSwitch.setOnCheckedChangeListener(checkListener);
		newMsgSwitch.setOnCheckedChangeListener(checkListener);
		vibrateSwitch.setOnCheckedChangeListener(checkListener);
		groupRecommendSwitch.setOnCheckedChangeListener(checkListener);
		fontSizeLayout.setOnClickListener(clickListener);
		backgroundLayout.setOnClickListener(clickListener);
		intimacyLayout.setOnClickListener(clickListener);
	}

	@Override
	public void dismissPending() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_activity_com_cfg);

		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The font size page may have changed the style since the page was made.
		fontSizeText.setText(FontPref.getFontStyleName(getResources()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.destroy();
		}
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		dismissPending();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void reverseGroupRecommendSwitch() {
		setGroupRecommendChecked(!groupRecommendSwitch.isChecked());
	}

	@Override
	public void setGroupRecommendSwitch(boolean checked) {
		groupRecommendLayout.setVisibility(View.VISIBLE);
		setGroupRecommendChecked(checked);
	}

	@Override
	public void showPending(int msgRes) {
		if (dialog == null) {
			dialog = new MaterialDialog.Builder(this)
					.progress(true, 0)
					.cancelable(false)
					.progressIndeterminateStyle(false)
					.content(msgRes)
					.build();
		}
		dialog.show();
	}

	@Override
	public void toast(int msgRes) {
		Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


}
