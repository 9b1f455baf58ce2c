package com.nd.module_collections.sdk.util;

import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;

import java.io.File;
import java.io.IOException;

/**
 * Where the local copy of a favourite's file is kept: the app's cache, under the file's content
 * service entry.
 */
public final class LocalFileUtil {

    private LocalFileUtil() {
    }

    public static File getPath(Context context, Favorite favorite) throws IOException {
        String dentryId = Favorite.getDentryIdString(favorite);
        if (dentryId == null) {
            throw new IOException("the favourite has no file");
        }
        File dir = new File(context.getCacheDir(), "favorites");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder " + dir);
        }
        return new File(dir, dentryId);
    }
}
