package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a PNG file in the app's cache so it can be uploaded like a picked picture.
 */
public final class Bitmap2File {

    private Bitmap2File() {
    }

    /**
     * The path of the written file, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(AppFactory.instance().getApplicationContext().getCacheDir(),
                "weibo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
