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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RichTextViewTest {

    /**
     * Returns the first span of the given kind over the first occurrence of covered, and fails the
     * test when none is found there.
     */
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

        // The text a<b inside code must come out literally. The formula $x^2$ comes before the img
        // tag in the text, so it is the first image span and the picture the second.
        view.setHtmlFromString("<p><code>a<b</code> <strike>struck</strike></p><center>mid</center>"
                + "<ul><li>item</li></ul><p>sum $x^2$ <img src=\"file://" + png.getAbsolutePath() + "\"/></p>");
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, run until
        // the view holds a non-empty Spanned. Idling runs whatever the parse has posted back to
        // the main thread.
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

        // A drawable's width stays 0 until its asynchronous load completes, so the loop waits
        // until both images have a size.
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
        // No dollar sign may remain: the whole $$...$$ run is replaced by a single image whose
        // source is the formula text.
        assertTrue(text.toString(), !text.toString().contains("$"));
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("latex://a+b", images[0].getSource());
    }

    @Test
    public void htmlSetWhileTheLastIsStillParsedReachesItsCallbackAlone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichTextView view = new RichTextView(activity);
        activity.setContentView(view);
        final CountDownLatch parsing = new CountDownLatch(1);
        final CountDownLatch replaced = new CountDownLatch(1);
        final List<Thread> workers = new ArrayList<>();
        // The executor tells commands apart by their calling thread. A command submitted off the
        // main thread is taken as the first HTML's picture load; it blocks that parsing thread
        // until replaced is counted down, then returns without running. Commands from the main
        // thread each get a new thread, recorded so the test can join them.
        view.setSpeExecutor(command -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // the first html's picture, found while it is parsed: hold the parse until the html is replaced
                parsing.countDown();
                // Looping on the count keeps waiting through an interrupt, so even a cancelled
                // load resumes only after the new HTML is set.
                while (replaced.getCount() > 0) {
                    try {
                        replaced.await();
                    } catch (InterruptedException cancelled) {
                        // the load is cancelled; it goes on once the new html is set
                    }
                }
                return;
            }
            Thread worker = new Thread(command);
            workers.add(worker);
            worker.start();
        });
        final List<String> told = Collections.synchronizedList(new ArrayList<String>());
        RichTextView.LoadCallback second = new RichTextView.LoadCallback() {
            @Override
            public void onCreateSpanned(Spanned text) {
                told.add(text.toString().trim());
            }

            @Override
            public void onRefreshContent(CharSequence text) {
            }
        };

        // The picture file need not exist; its load only has to reach the executor, which counts
        // down parsing.
        view.setHtmlFromString("<p>first <img src=\"file:///none.png\"/></p>");
        assertTrue(parsing.await(5, TimeUnit.SECONDS));
        // The second HTML, with its own callback, is set while the first parse is still held.
        view.setHtmlFromString("<p>second</p>", second);
        replaced.countDown();
        for (int i = 0; i < 500 && !view.getText().toString().trim().equals("second"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Joining the workers and idling once more lets any late result of the first parse reach
        // the view before the checks, so a stale result would be caught.
        for (Thread worker : workers) {
            worker.join(5000);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("second", view.getText().toString().trim());
        // A single entry shows the second callback fired exactly once and never received the first
        // HTML's text.
        assertEquals(List.of("second"), told);
    }
}
