/*
 * Builds a centered play label in white text for a quiz audio resource. Tapping it asks the system
 * to open the resource's first address as audio.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * Plain stand-in for the exam media library's audio player (a player is not rebuilt): a play button that hands the
 * audio's best address to the device's own player.
 */
public class ExamQuizAudioView {

    public static View create(FragmentActivity activity, MediaResource mediaResource, String ctrBarPluginPath, MediaViewLoadListener listener) {
        TextView play = new TextView(activity);
        play.setGravity(Gravity.CENTER);
        play.setTextColor(Color.WHITE);
        play.setText(R.string.ele_exam_media_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty address list makes the tap do nothing.
                if (mediaResource.getUrlInfoList() == null || mediaResource.getUrlInfoList().isEmpty()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(mediaResource.getUrlInfoList().get(0)), "audio/*");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the label is disabled, so later taps stop
                    // trying.
                    v.setEnabled(false);
                }
            }
        });
        return play;
    }
}
