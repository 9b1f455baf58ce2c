/*
 * Plays a pinyin effect in an EffectDisplayView attached to an activity, then checks the source
 * text it shows and that its end is reported exactly once.
 */
package com.nd.texteffect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.nd.texteffect.bean.EffectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A text effect shown and played by the display view, as a chat or microblog page shows it. */
@RunWith(RobolectricTestRunner.class)
public class EffectDisplayViewTest {

    @Test
    public void pinyinEffectShowsTheTextAndReportsItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EffectDisplayView display = new EffectDisplayView(activity);
        activity.setContentView(display);
        // The text is given with a trailing newline, but the source view checked below shows it
        // without one.
        display.setEffectView(EffectType.PINYIN.getValue(), "你好\n");
        // A one-element array lets the lambda count end callbacks.
        final int[] ends = {0};
        display.setEffectListener(() -> ends[0]++);

        display.startPlay();
        // Moves the main looper's clock on by eleven seconds, so every timed step of the effect
        // runs before the checks.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

        TextView source = display.findViewById(R.id.tv_pinyinview_source);
        assertEquals("你好", source.getText().toString());
        assertEquals(1, ends[0]);
    }
}
