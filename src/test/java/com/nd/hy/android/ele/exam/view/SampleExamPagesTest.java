/*
 * Checks, under Robolectric, that the exam sample page's three entries reach the exam component.
 * The first two clicks each start ExamPrepareActivity carrying the sample fragment's exam id, and
 * the second also carries a custom data extra. The third entry is checked through an
 * exercise-start event, triggered through the app factory after its click, which ends in a toast
 * that echoes the event's map. All three steps share one sample activity and run in order, and
 * each idles the main looper before reading what the step started or showed.
 */
package com.nd.hy.android.ele.exam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.ExamComponent;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.sample.SamplePrepareActivity;
import com.nd.hy.android.ele.exam.view.sample.SamplePrepareFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam component's sample page: its entries open the exam's preparation through the exam
 * component (directly, or as the mutual frame's exam channel), and its exercise entry has the
 * exercise events sent to the component's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleExamPagesTest {

    @Test
    public void sampleEntriesOpenTheExamPreparationAndReceiveTheExerciseEvents() {
        UCManager.getInstance().login("42", "");
        // The component registered under this name must be the exam component, or the clicks below
        // would not reach its page routing.
        assertTrue(AppFactory.instance().getComponent("com.nd.hy.e-exam") instanceof ExamComponent);
        SamplePrepareActivity sample = Robolectric.buildActivity(SamplePrepareActivity.class).setup().get();

        sample.findViewById(R.id.tv_exam_prepare).performClick();
        // Idling runs work the click posted to the main looper, so the started intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so the read after the
        // second click sees only that click's intent.
        Intent direct = shadowOf(sample).getNextStartedActivity();
        assertEquals(ExamPrepareActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(SamplePrepareFragment.EXAM_ID, direct.getStringExtra("exam_id"));

        sample.findViewById(R.id.tv_exam_prepare_by_mutual).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent channel = shadowOf(sample).getNextStartedActivity();
        assertEquals(ExamPrepareActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(SamplePrepareFragment.EXAM_ID, channel.getStringExtra("exam_id"));
        // Only the mutual-frame channel adds this extra; the direct entry is checked for the class
        // and exam id alone.
        assertEquals("custom_data_15", channel.getStringExtra("custom_data"));

        // The click comes before the event is triggered, with the sample page as the event's
        // context.
        sample.findViewById(R.id.tv_exercise_prepare_sync_progress).performClick();
        MapScriptable<String, Object> started = new MapScriptable<>();
        started.put("exercise_id", "e1");
        AppFactory.instance().triggerEvent(sample, "ele.measure.ON_EXERCISE_START", started);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text ends with the event map's string form, so the map holding only
        // exercise_id "e1" shows as "{exercise_id=e1}".
        assertEquals("testOnExerciseStart: {exercise_id=e1}", ShadowToast.getTextOfLatestToast());
    }
}
