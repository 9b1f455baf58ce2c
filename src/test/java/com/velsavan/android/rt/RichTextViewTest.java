package com.velsavan.android.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RichTextViewTest {

    private static <T> T span(Spanned text, String covered, Class<T> kind) {
        int start = text.toString().indexOf(covered);
        T[] spans = text.getSpans(start, start + covered.length(), kind);
        assertTrue(kind.getSimpleName() + " over " + covered, spans.length > 0);
        return spans[0];
    }

    @Test
    public void showsTagsAndLoadsImagesOfTheHtml() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RichTextView view = new RichTextView(activity);
        activity.setContentView(view);

        view.setHtmlFromString("<p><code>a<b</code> <strike>struck</strike></p><center>mid</center>"
                + "<ul><li>item</li></ul><p>sum $x^2$ <img src=\"file://" + png.getAbsolutePath() + "\"/></p>");
        for (int i = 0; i < 500 && !(view.getText() instanceof Spanned && view.getText().length() > 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Spanned text = (Spanned) view.getText();
        assertTrue(text.toString(), text.toString().contains("a<b"));
        assertEquals("monospace", span(text, "a<b", TypefaceSpan.class).getFamily());
        span(text, "struck", StrikethroughSpan.class);
        assertEquals(Layout.Alignment.ALIGN_CENTER, span(text, "mid", AlignmentSpan.class).getAlignment());
        span(text, "item", BulletSpan.class);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, images.length);
        assertEquals("latex://x^2", images[0].getSource());

        for (int i = 0; i < 500 && (images[0].getDrawable().getBounds().width() == 0
                || images[1].getDrawable().getBounds().width() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
        assertNotNull(images[1].getSource());
        assertTrue(images[1].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void showsADoubleDollarFormulaAsAnImageWithoutItsDollars() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextView view = new RichTextView(activity);
        activity.setContentView(view);

        view.setHtmlFromString("<p>sum $$a+b$$</p>");
        for (int i = 0; i < 500 && !(view.getText() instanceof Spanned && view.getText().length() > 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Spanned text = (Spanned) view.getText();
        assertTrue(text.toString(), !text.toString().contains("$"));
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("latex://a+b", images[0].getSource());
    }
}
