/*
 * Stores a one-question exam session on the server and opens the response activity from the Intent
 * that the measure provider records. It then builds an answer card popup on that activity over a
 * hand-made ProblemContext of three quizzes. The test checks each tab's title and quiz count, then
 * taps submit and expects the manual-submit confirmation. The card's contents come from the
 * ProblemContext and the single section passed to it, not from the paper, so the activity serves
 * only as the popup's host and as the owner of the fragment manager the dialog is added to.
 */
package com.nd.ele.android.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import server.StandInServer;

/**
 * The measure player's answer card: its tabs sort the quizzes into answered, not answered and marked, and its
 * submit reaches the QTI player (opened as the measure provider opens it), which asks to confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAnswerCardTest {

    private static final String SESSION = "/v1/exams/e1/sessions/s1";

    @Test
    public void theCardSortsTheQuizzesAndItsSubmitReachesThePlayer() throws Exception {
        StandInServer server = StandInServer.start();
        // Emptying the server first means the session put next is the only stored data this test
        // reads.
        server.clear();
        server.put(SESSION, StandInServer.JSON.readTree("{\"exam_id\":\"e1\",\"session_id\":\"s1\",\"name\":\"Card\","
                + "\"duration\":600,\"user_exam_data\":{\"paper_location\":4,\"qti_paper\":{\"id\":\"p1\",\"questions\":["
                + "{\"id\":\"q1\",\"interaction\":\"choice\",\"prompt\":\"One?\",\"choices\":[\"1\",\"2\"]}]}}}"));
        // The stored tree is bound to UserExam with the server's ObjectMapper, so the JSON field
        // names must match that model's mapping.
        UserExam userExam = StandInServer.JSON.treeToValue(server.get(SESSION), UserExam.class);
        MeasureProblemConfig config = MeasureProblemConfigHelper.create(userExam, MeasureModuleType.EXAM,
                MeasureResponseType.NORMAL_RESPONSE, null, null, null);
        MeasureProblemProvider.responseExam(RuntimeEnvironment.getApplication(), config);
        // Robolectric records the activity start that responseExam makes instead of launching it,
        // so the Intent is fetched and the activity is built and set up by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResponseContainerActivity activity = Robolectric.buildActivity(ResponseContainerActivity.class, started).setup().get();

        // Three quizzes are set up. Index 0 has content and a mark, index 1 has no answer at all,
        // and index 2 has an empty Answer.
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(3);
        Answer markedDone = new Answer();
        markedDone.setContent("A");
        // The mark travels in the answer's serial expand map under this key, and it is what puts
        // index 0 in the Marked tab.
        markedDone.putSerialExpand("USER_ANSWER_MARK", true);
        problemContext.updateAnswerByIndex(0, markedDone);
        problemContext.updateAnswerByIndex(2, new Answer());
        AnswerCardInfo part = new AnswerCardInfo();
        part.setTitle("Part one");
        // A single section lists all three indexes, which gives the All tab its count of 3.
        part.setQuizIndexes(Arrays.asList(0, 1, 2));

        ExamCardPpwHelper card = new ExamCardPpwHelper(activity, 0, problemContext,
                Collections.singletonList(part), MeasureModuleType.EXAM);
        // The popup is never shown; its content view is inspected directly.
        View root = card.getAnswerCardPopupWindow().getContentView();
        ViewPager pager = root.findViewById(R.id.vp_answer_card);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(4, tabs.getCount());
        // Traced per tab: All holds 0, 1 and 2, giving 3. Answered holds only 0, giving 1, because
        // the empty Answer at 2 does not count as answered. Not answered holds 1 and 2, giving 2.
        // Marked holds 0, giving 1.
        int[] expected = {3, 1, 2, 1};
        String[] names = {"All", "Answered", "Not answered", "Marked"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(names[i], tabs.getPageTitle(i).toString());
            // instantiateItem inflates each page into a throwaway container, so a page can be read
            // without the pager laying it out.
            View page = (View) tabs.instantiateItem(new FrameLayout(activity), i);
            // The sticky-header wrapper sits between the grid and the card's own adapter, so the
            // count is read from the wrapped adapter, not from the wrapper.
            StickyGridHeadersBaseAdapterWrapper grid = (StickyGridHeadersBaseAdapterWrapper)
                    ((android.widget.GridView) page.findViewById(R.id.gv_answer_card)).getAdapter();
            assertEquals(expected[i], grid.getWrappedAdapter().getCount());
        }

        root.findViewById(R.id.tv_submit).performClick();
        // The click's effects may be posted to the main looper; idling runs them so the dialog
        // fragment has been added before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ManualSubmitDialogFragment"));
    }
}
