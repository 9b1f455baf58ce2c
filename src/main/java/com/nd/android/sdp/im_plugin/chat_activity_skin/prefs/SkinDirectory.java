/*
 * Gives the chat_skin folder under the app's private files directory, creating it when missing;
 * the mkdirs result is ignored.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.prefs;

import android.content.Context;

import java.io.File;

/** Where downloaded chat backgrounds are kept. */
public final class SkinDirectory {
    private SkinDirectory() {
    }

    public static String getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "chat_skin");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
