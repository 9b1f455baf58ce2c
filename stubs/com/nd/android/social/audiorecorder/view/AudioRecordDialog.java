/*
 * Stand-in for the social audio recorder library's dialog (not served): the microphone is a device,
 * so this is a plain dialog that records with Android's MediaRecorder into the app's cache; "Done"
 * hands the recording (or the one it was opened on) to the listener, "Delete" hands null.
 */
package com.nd.android.social.audiorecorder.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;
import java.io.IOException;

public class AudioRecordDialog {

    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    private final Context context;
    private IOnRecordDialogResultListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private AlertDialog dialog;

    public AudioRecordDialog(Context context) {
        this.context = context;
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        this.listener = listener;
    }

    /** Opens on the given recording (null: none) and starts recording a new one. */
    public void show(final AudioInfo current) {
        startRecording();
        dialog = new AlertDialog.Builder(context)
                .setTitle("Recording")
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AudioInfo recorded = stopRecording();
                        deliver(recorded != null ? recorded : current);
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecording();
                        deliver(null);
                    }
                })
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void deliver(AudioInfo info) {
        if (listener != null) {
            listener.onRecordDialogResult(info);
        }
    }

    private void startRecording() {
        file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    private AudioInfo stopRecording() {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            file = null;
        }
        recorder.release();
        recorder = null;
        if (file == null || !file.exists()) {
            return null;
        }
        AudioInfo info = new AudioInfo(file.getAbsolutePath(),
                (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000));
        info.setSize(file.length());
        return info;
    }
}
