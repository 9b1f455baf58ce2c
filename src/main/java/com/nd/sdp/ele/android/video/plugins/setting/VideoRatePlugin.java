/*
 * Builds the playback speed panel and applies the chosen speed to the player. onCreated picks the
 * offered rates from the engine type, adds one radio button per rate and checks the one matching
 * the current speed. onCheckedChanged converts the checked id back to a speed factor.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频倍速
 */
public class VideoRatePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    RadioGroup mRadioGroup;
    Rate[] mRates;

    public VideoRatePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == Rate.Rate100X.getId()) {
            setRate(1.0F);
        } else if (checkedId == Rate.Rate125X.getId()) {
            setRate(1.25F);
        } else {
            setRate(1.5F);
        }

    }


    @Override
    public void onCreated() {
        super.onCreated();

        // The engine type decides the choices: ORIGINAL offers only 1.0x, every other type offers
        // 1.0x, 1.25x and 1.5x.
        if (EngineType.ORIGINAL == getVideoPlayer().getVideoEngine().getEngineType()) {
            mRates = new Rate[]{Rate.Rate100X};
        } else {
            mRates = new Rate[]{Rate.Rate100X, Rate.Rate125X, Rate.Rate150X};
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        TextView titleView = (TextView) findViewById(R.id.tv_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

        for (Rate rate : mRates) {
            View parentView = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
            RadioButton radioButton = (RadioButton) parentView.findViewById(R.id.rb_child_item);
            radioButton.setText(layoutInflater.getContext().getResources().getString(rate.getResourceId()));
            parentView.setId(rate.getId());
            parentView.setTag(rate);

            mRadioGroup.addView(radioButton, layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            // The current rate is checked before the listener is attached, so this initial check
            // does not call setRate.
            if (mapRate(getRate()) == rate) {
                radioButton.setChecked(true);
            }
        }
        mRadioGroup.setOnCheckedChangeListener(this);

        titleView.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_rate));
    }

    /**
     * Inverse of onCheckedChanged: exactly 1.0 gives Rate100X, exactly 1.25 gives Rate125X, and
     * every other value, such as 2.0, gives Rate150X.
     */
    private Rate mapRate(float rateValue) {
        return rateValue == 1.0f ? Rate.Rate100X : rateValue == 1.25f ? Rate.Rate125X : Rate.Rate150X;
    }
}
