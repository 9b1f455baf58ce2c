/*
 * Builds the audio-track (language) setting panel and reports a track change to the notification
 * service. onCreated reduces the player's video list to distinct audio indexes with their language
 * labels. onBindView turns them into radio buttons and marks the current one. onCheckedChanged
 * turns a new choice into a pair of keys. The current audio index and quality id live in
 * VideoCategoryHelper and are shared with the quality panel, which builds its keys the same way.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.text.TextUtils;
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
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频语言（音轨）切换
 */
public class VideoLanguagePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;

    public VideoLanguagePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * audioIndex and language are parallel lists: entry i of each belongs to the same button, so
     * both must have the same length.
     */
    private void onBindView(List<Integer> audioIndex, List<String> language) {
        View parentView;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        TextView titleView = (TextView) findViewById(R.id.tv_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_child_item_container);

        // With no usable tracks, a single disabled placeholder button is shown and no change
        // listener is attached.
        if (audioIndex.isEmpty()) {
            View noOption = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
            RadioButton radio = (RadioButton) noOption.findViewById(R.id.rb_child_item);
            radio.setText(getContext().getString(R.string.plt_vd_no_option));
            radio.setEnabled(false);
            mRadioGroup.addView(radio, layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            for (int i = 0; i < audioIndex.size(); i++) {
                parentView = layoutInflater.inflate(R.layout.plt_vd_setting_common_item, null);
                RadioButton radioButton = (RadioButton) parentView.findViewById(R.id.rb_child_item);
                radioButton.setText(language.get(i));
                // The button id is the audio index itself, which onCheckedChanged compares against
                // checkedId.
                radioButton.setId(audioIndex.get(i).intValue());
                radioButton.setTag(audioIndex.get(i));
                mRadioGroup.addView(radioButton, layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_setting_item_width), ViewGroup.LayoutParams.MATCH_PARENT);

                Video video = getVideo();

                if (video != null) {
                    if (video.getAudioIndex() == audioIndex.get(i).intValue()) {
                        radioButton.setChecked(true);
                        // Seeds the shared current audio index from the playing video, so the
                        // first change produces a correct former key.
                        VideoCategoryHelper.setCurAudioIndex(video.getAudioIndex());
                    }
                }
            }
            // Attached after the loop so the initial setChecked call does not fire
            // onCheckedChanged and send a change notification.
            mRadioGroup.setOnCheckedChangeListener(this);
        }
        titleView.setText(layoutInflater.getContext().getResources().getString(R.string.plt_vd_settings_audio));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == checkedId) {
                Video video = getVideo();
                if (video != null) {
                    int lastAudioIndex = VideoCategoryHelper.getCurAudioIndex();
                    int lastQualityId = VideoCategoryHelper.getCurQualityId();
                    // The former key combines the current quality with the previous audio index;
                    // switching from index 0 to 1 at quality id q sends getMapKey(q, 0) and then
                    // getMapKey(q, 1).
                    String formerVideoId = VideoCategoryHelper.getMapKey(lastQualityId, lastAudioIndex);

                    int curIndex = ((Integer) child.getTag()).intValue();
                    VideoCategoryHelper.setCurAudioIndex(curIndex);
                    String nextVideoId = VideoCategoryHelper.getMapKey(lastQualityId, curIndex);

                    NotificationService.get(getAppId()).onVideoCateChanged(formerVideoId, nextVideoId);
                }
            }
        }

    }

    @Override
    public void onCreated() {
        super.onCreated();
        List<Video> videoList = getVideoPlayer().getVideoList();

        List<Integer> audioIndex = new ArrayList<>();
        List<String> language = new ArrayList<>();

        if (videoList != null) {
            for (Video video : videoList) {
                int index = video.getAudioIndex();

                // Videos with index -1 or an empty language are left out; for a repeated index,
                // only the first video's language is kept.
                if (-1 != index && !TextUtils.isEmpty(video.getLanguage())) {
                    if (audioIndex.contains(index)) {
                        continue;
                    }
                    audioIndex.add(index);
                    language.add(video.getLanguage());
                }
            }
        }

        onBindView(audioIndex, language);
    }
}
