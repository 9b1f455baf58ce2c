package com.nd.hy.android.sdp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.mine.MineQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.StandInServer;

/**
 * The Q&A component as the app factory creates it from the configuration: its centre page opens,
 * and questions and answers go to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QaJobTest {

    /**
     * Static because it is started in the class-level setup and shared by every test; per-test
     * isolation comes from clear() in signIn.
     */
    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = StandInServer.start();
    }

    @Before
    public void signIn() {
        // Empties the stored questions and answers, so counts such as two questions for course 7
        // depend only on the current test.
        sServer.clear();
        // User id 42 is what later checks expect as create_user and as the reply uid.
        UCManager.getInstance().login("42", "");
    }

    /**
     * The anonymous fragment is never attached to an activity; it exists only to reach
     * getDataLayer(), which is why it gets layout id 0 and an empty afterCreate.
     */
    private static DataLayer.QaService qa() {
        return new BaseFragment() {
            @Override
            protected int getLayoutId() {
                return 0;
            }

            @Override
            protected void afterCreate(android.os.Bundle savedInstanceState) {
            }
        }.getDataLayer().getQaService();
    }

    /**
     * Uses the title plus "?" as content and sets both target id and custom id to targetId;
     * blocking on first() makes sure the server has stored the question before the caller goes on.
     */
    private static void ask(String title, String targetId) {
        CreateQuestionVo question = new CreateQuestionVo();
        question.setTitle(title);
        question.setContent(title + "?");
        question.setTargetId(targetId);
        question.setCustomId(targetId);
        qa().createQuestion(question).toBlocking().first();
    }

    @Test
    public void componentFromConfigurationOpensTheQaCentreWithMyQuestions() throws Exception {
        ask("Mine", "7");
        // The id string is the component key from the app configuration, and the object found
        // under it must be an SdkComponent.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa") instanceof SdkComponent);
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.ele-qa/qacenter?target_id=7");
        // Running the pending main-looper tasks lets the page request start its activity before
        // the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MineQaActivity.class.getName(), opened.getComponent().getClassName());
        MineQaActivity centre = Robolectric.buildActivity(MineQaActivity.class, opened).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) centre.findViewById(R.id.ele_qa_vp_mine);
        // The centre pager has three pages.
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView mine = (RecyclerView) pager.findViewById(R.id.rv_qa_base_list);
        waitFor(() -> mine.getAdapter().getItemCount() == 2); // the question of the signed-in user, and the footer
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about three seconds, and runs main-looper tasks
     * each round so background results reach the views; the final assert fails the test if the
     * condition never became true.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void questionAskedOnItsPageIsStoredAndItsDetailPageShowsTheAnswers() throws Exception {
        CreateQuestionVo vo = new CreateQuestionVo();
        vo.setTargetId("7");
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CreateAskQuestionActivity.class);
        ask.putExtra("create_question_vo", vo);
        CreateAskQuestionActivity askPage = Robolectric.buildActivity(CreateAskQuestionActivity.class, ask).setup().get();
        ((EditText) askPage.findViewById(R.id.et_question_content)).setText("Is there a quiz?");
        askPage.findViewById(R.id.ele_qa_tv_right_post).performClick();
        // Waits until the server holds exactly one question and the ask page has closed itself
        // after posting.
        waitFor(() -> sServer.items("/v1/questions").size() == 1 && askPage.isFinishing());
        com.fasterxml.jackson.databind.JsonNode stored = sServer.items("/v1/questions").get(0);
        assertEquals("Is there a quiz?", stored.path("content").asText());
        // The stored creator is the signed-in user 42.
        assertEquals(42, stored.path("create_user").asLong());

        com.fasterxml.jackson.databind.node.ObjectNode answer = StandInServer.JSON.createObjectNode();
        answer.put("question_id", stored.path("id").asText());
        answer.put("content", "Yes, on Friday");
        sServer.add("/v1/answers", answer);
        // The stored JSON is turned into the list item model, ignoring fields the model lacks so
        // that extra server fields do not make the conversion fail.
        QuestionList.QuestionItem item = new com.fasterxml.jackson.databind.ObjectMapper()
                .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(stored, QuestionList.QuestionItem.class);
        QuestionDetailActivity.launch(askPage, item);
        Intent detail = shadowOf(askPage).getNextStartedActivity();
        QuestionDetailActivity detailPage = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        final RecyclerView answers = (RecyclerView) detailPage.findViewById(R.id.ele_qa_rv_question_detail);
        // Waits until the detail list adapter has three items.
        waitFor(() -> answers.getAdapter().getItemCount() == 3);
        // findViewHolderForAdapterPosition only returns holders that are laid out, so the list is
        // measured and laid out with a tall 4000 px area first.
        answers.measure(0, 0);
        answers.layout(0, 0, 480, 4000);
        // The answer added to the server is bound at adapter position 1.
        TextView content = (TextView) answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ele_qa_tv_answer_content);
        assertEquals("Yes, on Friday", content.getText().toString());
    }

    @Test
    public void searchPageAndTitleSearchClosedAtOnceDoNotCrashWhenTheKeyboardWouldOpen() {
        org.robolectric.android.controller.ActivityController<QuestionSearchActivity> search =
                Robolectric.buildActivity(QuestionSearchActivity.class).setup();
        search.get().findViewById(R.id.ele_qa_iv_cancel).performClick();
        // The search page is torn down right after the cancel tap, before any delayed work such as
        // showing the keyboard can run.
        search.pause().stop().destroy();

        CreateQuestionVo vo = new CreateQuestionVo();
        vo.setTargetId("7");
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CreateAskQuestionActivity.class);
        ask.putExtra("create_question_vo", vo);
        CreateAskQuestionActivity askPage = Robolectric.buildActivity(CreateAskQuestionActivity.class, ask).setup().get();
        askPage.findViewById(R.id.tv_question_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_cancel).performClick();
        // Advancing the clock by a second runs the delayed tasks queued by both pages after they
        // have closed; reaching the assert without an exception is what the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(search.get().isFinishing());
    }

    @Test
    public void askedQuestionIsListedSearchedAnsweredEditedAndMine() {
        ask("How do I enrol", "7");
        ask("Where is the exam", "7");
        ask("Other course", "8");

        // With target "7" and these arguments, only the two course-7 questions count; the course-8
        // one is left out.
        QuestionList course7 = qa().searchQuestionList("7", 3, null, null, 0, 10).toBlocking().first();
        assertEquals(2, course7.getTotal());
        // Adding the keyword "exam" narrows the result to the single matching title.
        QuestionList found = qa().searchQuestionList("7", 1, "exam", null, 0, 10).toBlocking().first();
        assertEquals(1, found.getTotal());
        QuestionList.QuestionItem question = found.getQuestionItemList().get(0);
        assertEquals("Where is the exam", question.getTitle());

        CreateReplyVo reply = new CreateReplyVo();
        reply.setQuestionId(question.getQuestionId());
        reply.setContent("In room 4");
        qa().createReply(reply).toBlocking().first();
        QuestionReplyList replies = qa().getReplyList(question.getQuestionId(), 0, 10).toBlocking().first();
        QuestionReplyList.ReplyItem answer = replies.getReplyList().get(0);
        // The reply is credited to the signed-in user 42.
        assertEquals(42L, answer.getUid());

        EditReplyVo edit = new EditReplyVo();
        edit.setReplyId(answer.getReplyId());
        edit.setQuestionId(question.getQuestionId());
        edit.setContent("In room 5");
        qa().editReply(edit).toBlocking().first();
        assertEquals("In room 5", qa().getReplyList(question.getQuestionId(), 0, 10).toBlocking().first()
                .getReplyList().get(0).getContent());
        // Editing changes the content but not the number of replies, which stays 1.
        assertEquals(1, qa().getQuestion(question.getQuestionId()).toBlocking().first().getReplyCount());

        MyAnswerList mine = qa().getMyAnswers("7", null, 0, 10).toBlocking().first();
        assertEquals(1, mine.getTotal());
        // With a null target id and these arguments, all three asked questions count, including
        // the one for course 8.
        assertEquals(3, qa().searchQuestionList(null, 2, null, null, 0, 10).toBlocking().first().getTotal());

        qa().deleteReply(answer.getReplyId()).toBlocking().first();
        // Deleting the only reply brings the reply count back to 0.
        assertEquals(0, qa().getQuestion(question.getQuestionId()).toBlocking().first().getReplyCount());
    }

    @Test
    public void myAnswersLoadForAUserWhoseIdIsBeyondTheIntRange() {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so any int conversion of the user id
        // along the way would break the check below.
        UCManager.getInstance().login("3000000000", "");
        ask("Where is the exam", "7");
        QuestionList.QuestionItem question = qa().searchQuestionList("7", 3, null, null, 0, 10).toBlocking().first()
                .getQuestionItemList().get(0);
        CreateReplyVo reply = new CreateReplyVo();
        reply.setQuestionId(question.getQuestionId());
        reply.setContent("In room 4");
        qa().createReply(reply).toBlocking().first();

        MyAnswerList mine = qa().getMyAnswers("7", null, 0, 10).toBlocking().first();
        // The creator id comes back as the full long value, not a wrapped int.
        assertEquals(3000000000L, mine.getQuestionItemList().get(0).getCreateUserId());
    }
}
