/*
 * Opens the exam component's analysis page by its cmp address from a bare host activity and waits
 * for what it starts. A session that exists on the server leads to ProblemActivity; its measure
 * configuration is dug out of the intent's extras and checked for session, paper and whole-paper
 * analysis. A session the server lacks is expected to start nothing and show a toast instead.
 */
package com.nd.hy.android.ele.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.problem.patterns.view.home.ProblemActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The exam component's analysis page: the session named in the page address is fetched from the
 * exam service and its paper opens in the measure player's whole analysis; a session the service
 * lacks opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAnalysePageTest {

    /**
     * Each of up to 250 rounds idles the looper before reading the next started intent, and
     * returns as soon as one appears. When opens is false, it also returns, with null, once any
     * toast has been shown, so the failure case ends on its toast and not on the timeout. The &&
     * binds tighter than ||, so the toast check only applies when no intent is expected. After
     * about 5 seconds it throws.
     */
    private static Intent await(Activity host, boolean opens) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null || !opens && ShadowToast.shownToastCount() > 0) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theAnalysisPageOpensTheFetchedSessionsPaper() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        // A session with status 2 whose user_exam_data paper has id p2 and one part holding
        // question q1.
        server.put("/v1/exams/e2/sessions/s2", StandInServer.JSON.readTree("{\"exam_id\":\"e2\",\"session_id\":\"s2\","
                + "\"name\":\"Paper\",\"status\":2,\"user_exam_data\":{\"paper\":{\"paper_id\":\"p2\",\"parts\":["
                + "{\"title\":\"Part one\",\"question_ids\":[\"q1\"]}]}}}"));
        UCManager.getInstance().login("42", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().goPage(host, "cmp://com.nd.hy.e-exam/exam_analyse?exam_id=e2&session_id=s2");
        Intent player = await(host, true);
        assertEquals(ProblemActivity.class.getName(), player.getComponent().getClassName());
        MeasureProblemConfig config = null;
        // The configuration travels inside a Bundle extra under a key this test does not rely on,
        // so every extra is scanned for a Bundle holding MEASURE_PROBLEM_CONFIG.
        for (String key : player.getExtras().keySet()) { // the player's arguments bundle
            Object extra = player.getExtras().get(key);
            if (extra instanceof Bundle && ((Bundle) extra).containsKey("MEASURE_PROBLEM_CONFIG")) {
                config = (MeasureProblemConfig) ((Bundle) extra).getSerializable("MEASURE_PROBLEM_CONFIG");
            }
        }
        assertEquals("s2", config.getSessionId());
        assertEquals("p2", config.getPaperId());
        assertEquals(MeasureResponseType.ALL_ANALYSE, config.getMeasureResponseType());

        // Session s9 was never stored, so the page is expected to end with a toast and no started
        // activity.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.e-exam/exam_analyse?exam_id=e2&session_id=s9");
        assertNull(await(host, false));
    }
}
