/*
 * Checks how exam content is rendered. RichTextDisplayDefault strips the markup from rich text and
 * shows the plain text, or hides the view when the text is empty. VideoContentView turns quiz text
 * that holds a video token into a view with a loading indicator.
 */
package com.nd.hy.android.ele.exam.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplayDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextDisplayDefaultTest {

    @Test
    public void richTextIsShownWithoutItsTagsAndEmptyTextHidesTheView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaRichTextView shown = new MediaRichTextView(activity);
        new RichTextDisplayDefault().setRichText(activity, shown,
                "Pick <span style=\"color:#ff0000\">two</span> answers", null);
        // The text is set asynchronously, so the loop idles the main looper every 10 ms for up to
        // about 3 seconds until some text appears.
        for (int i = 0; i < 300 && shown.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Pick two answers", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());

        MediaRichTextView empty = new MediaRichTextView(activity);
        // Empty input hides the view straight away, so the visibility is checked without waiting.
        new RichTextDisplayDefault().setRichText(activity, empty, "", null);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aVideoInAQuizTextOfSeveralLinesIsShownAsAVideoBox() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The video token sits in the middle of several paragraphs separated by newlines. The
        // check is that the created view contains the media loading indicator.
        View quiz = VideoContentView.create(activity, "<p>Watch the clip,</p>\n<p>{video:0b5e2c1a-8f3d-4c2b-9a6e-1d2f3a4b5c6d}</p>\n<p>then answer.</p>");
        assertNotNull(quiz.findViewById(com.nd.hy.ele.exam.media.R.id.tv_media_loading));
    }
}
