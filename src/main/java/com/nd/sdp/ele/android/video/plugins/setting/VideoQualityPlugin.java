/*
 * Builds the quality setting panel and reports a quality change to the notification service.
 * onCreated gathers the distinct qualities of the player's videos. onBindView shows them as radio
 * buttons and marks the playing one. onCheckedChanged sends keys made from the quality id and the
 * audio index shared through VideoCategoryHelper.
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
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频质量切换
 */
public class VideoQualityPlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;

    public VideoQualityPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void onBindView(List<Quality> allQuality) {
        View parentView;
        // Fixed display order: buttons follow this array, not the order of the video list, and any
        // quality absent from this array gets no button.
        Quality[] qualities ={Quality.Low, Quality.Smooth, Quality.Standard, Quality.HD, Quality.SD};
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        TextView titleView = (TextView) findViewById(R.id.tv_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

        for (Quality quality : qualities) {
            if (allQuality.contains(quality)) {
                parentView = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
                RadioButton radioButton = (RadioButton) parentView.findViewById(R.id.rb_child_item);
                radioButton.setText(layoutInflater.getContext().getResources().getString(quality.getResourceId()));
                // The quality id doubles as the view id matched in onCheckedChanged, and the tag
                // carries the Quality itself.
                radioButton.setId(quality.getId());
                radioButton.setTag(quality);

                mRadioGroup.addView(radioButton, layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);

                Video video = getVideo();
                if (video != null) {
                    if (video.getQuality() == quality) {
                        // Records the playing video's quality as the shared current quality, so
                        // the first change produces a correct former key.
                        VideoCategoryHelper.setCurQualityId(quality.getId());
                        radioButton.setChecked(true);
                    }
                }
            }
        }
        // Set after the loop so checking the initial button does not count as a user change.
        mRadioGroup.setOnCheckedChangeListener(this);

        titleView.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_quality));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child.getId() == checkedId) {
                Video video = getVideo();
                if (video != null) {
                    int formerCateIndex = VideoCategoryHelper.getCurAudioIndex();
                    int formerQualityId = VideoCategoryHelper.getCurQualityId();
                    String formerVideoId = VideoCategoryHelper.getMapKey(formerQualityId, formerCateIndex);

                    Quality curQuality = (Quality) child.getTag();
                    VideoCategoryHelper.setCurQualityId(curQuality.getId());
                    // Only the quality part of the key changes and the audio index stays as it
                    // was; for example, going from quality id a to b at index 2 sends getMapKey(a,
                    // 2) and then getMapKey(b, 2).
                    String nextVideoId = VideoCategoryHelper.getMapKey(curQuality.getId(), formerCateIndex);

                    NotificationService.get(getAppId()).onVideoCateChanged(formerVideoId, nextVideoId);
                }
            }
        }

    }

    @Override
    public void onCreated() {
        super.onCreated();
        List<Video> videoList = getVideoPlayer().getVideoList();
        List<Quality> qualities = new ArrayList<>();
        // A null or empty list falls back to Standard alone, so the panel always has one button.
        if (videoList == null || videoList.size() == 0) {
            qualities.add(Quality.Standard);
        } else {
            for (Video video : videoList) {
                Quality quality = video.getQuality();

                // Duplicates are dropped in first-seen order, which onBindView then replaces with
                // its fixed order.
                if (!qualities.contains(quality)) {
                    qualities.add(quality);
                }
            }
        }
        onBindView(qualities);
    }
}
