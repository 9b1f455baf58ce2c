/*
 * Checks FileHelper.getMimeType on file URIs, with a minimal CordovaInterface that only supplies
 * an Activity. The type follows the file's extension, and an upper-case .MP4 still gives
 * video/mp4.
 */
package com.nd.org.apache.cordova.mediacapture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.org.apache.cordova.CordovaInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The media capture plug-in's MIME types of captured files, from their extension. */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void typesComeFromTheExtension() {
        // Only mp4 is added to Robolectric's MimeTypeMap here. 3ga gets no mapping, yet audio/3gpp
        // is expected, so getMimeType must produce that type by its own handling.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaInterface cordova = new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        assertEquals("video/mp4", FileHelper.getMimeType(Uri.parse("file:///sdcard/DCIM/clip.MP4"), cordova));
        assertEquals("audio/3gpp", FileHelper.getMimeType(Uri.parse("file:///sdcard/voice.3ga"), cordova));
    }
}
