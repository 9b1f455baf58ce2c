/*
 * Shows a two-button alert and passes the chosen button, with the launch config the dialog was
 * built with, to a listener; the listener decides what playing online or downloading again does.
 */
package com.nd.hy.android.platform.course.core.player;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.hy.android.platform.course.core.R;

/**
 * Asks what to do with a downloaded file the device's player cannot play: play it online, or download
 * it again.
 */
public class ReDownloadDialogFragment extends DialogFragment {

    public interface OnReDownloadListener {
        void onPlay(@NonNull DialogFragment fragment, @NonNull CoursePlayerLauncher.Config config);

        void onReDownload(@NonNull DialogFragment fragment, @NonNull CoursePlayerLauncher.Config config);
    }

    /**
     * Given once through the constructor and handed back unchanged with either choice.
     */
    private final CoursePlayerLauncher.Config mConfig;
    /**
     * Must be set before a button is tapped, since both buttons call it without a check.
     */
    private OnReDownloadListener mListener;

    public ReDownloadDialogFragment(CoursePlayerLauncher.Config config) {
        mConfig = config;
    }

    public void setOnReDownloadListener(OnReDownloadListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button plays online and the positive one downloads again; each passes this
        // fragment and the config to the listener.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_cs_redownload_message)
                .setNegativeButton(R.string.ele_cs_play_online, (dialog, which) -> mListener.onPlay(this, mConfig))
                .setPositiveButton(R.string.ele_cs_redownload, (dialog, which) -> mListener.onReDownload(this, mConfig))
                .create();
    }
}
