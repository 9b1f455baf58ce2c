/*
 * Offers saving when the picture's local file exists, copies that file into the public pictures
 * folder, and reports the outcome in a short toast.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.photoviewpager.longclick.R;

import java.io.File;

import rx.Observable;

/** Saves the picture's file into the device's pictures folder. */
public class SaveClickItem implements ILongClickItem {
    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_save);
    }

    @Override
    public Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap) {
        // Offered only when a local file exists; url and bitmap play no part.
        return Observable.just(file != null && file.exists());
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A name without a dot gets the suffix Utils.getFileSuffix derives from the file, so the
        // copy keeps an extension.
        String name = file.getName().contains(".") ? file.getName() : file.getName() + Utils.getFileSuffix(file);
        // The file is checked again because it may be gone since isAvailable ran; a missing file
        // shows the failure toast.
        boolean saved = file.exists() && Utils.copyfile(file, new File(dir, name), true);
        Toast.makeText(context, saved ? R.string.photo_viewpager_save_success : R.string.photo_viewpager_save_fail,
                Toast.LENGTH_SHORT).show();
    }
}
