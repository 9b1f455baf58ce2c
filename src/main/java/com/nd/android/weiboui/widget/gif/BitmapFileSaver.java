package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales bitmaps and writes them to files.
 */
public final class BitmapFileSaver {

    private BitmapFileSaver() {
    }

    /**
     * The bitmap scaled, keeping its proportions, to fit within the width and height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The bitmap scaled so that its width lies between minWidth and maxWidth.
     */
    public static Bitmap clampBitmap(Bitmap bitmap, int maxWidth, int minWidth) {
        int width = bitmap.getWidth();
        if (width > maxWidth || width < minWidth) {
            int target = width > maxWidth ? maxWidth : minWidth;
            return Bitmap.createScaledBitmap(bitmap, target, Math.max(1, bitmap.getHeight() * target / width), true);
        }
        return bitmap;
    }

    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG.
     */
    public static boolean saveToFile(File file, Bitmap bitmap) {
        return saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG);
    }
}
