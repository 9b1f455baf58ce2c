/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /** The extension an image file should have, from its content: ".png", ".gif", ".webp" or ".jpg". */
    public static String getFileSuffix(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String type = options.outMimeType == null ? "" : options.outMimeType;
        return type.endsWith("png") ? ".png" : type.endsWith("gif") ? ".gif" : type.endsWith("webp") ? ".webp" : ".jpg";
    }

    /** Copies a file; an existing target is kept unless rewrite is true. */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (!from.isFile() || (to.exists() && !rewrite)) {
            return false;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
