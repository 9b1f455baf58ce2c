package com.nd.ele.android.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.main.ExamPlayerComponent;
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

@RunWith(RobolectricTestRunner.class)
public class ExamPlayerJobTest {

    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = StandInServer.start();
    }

    @Before
    public void signIn() {
        sServer.clear();
        UCManager.getInstance().login("42", "");
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> PAGES = new java.util.ArrayList<>();

    /** Opens a page as the system does; closePages() closes it, so that no page of one test takes another's events. */
    static <A extends android.app.Activity> A show(Class<A> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> page = Robolectric.buildActivity(type, intent).setup();
        PAGES.add(page);
        return page.get();
    }

    @org.junit.After
    public void closePages() {
        for (int i = PAGES.size() - 1; i >= 0; i--) {
            PAGES.get(i).pause().stop().destroy();
        }
        PAGES.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.support.v4.view.ViewPager pager(android.app.Activity page) {
        return (android.support.v4.view.ViewPager) page.findViewById(com.nd.ele.android.exp.core.R.id.vp_paper_player);
    }

    static android.view.View find(android.view.View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Whether a view lies on its page with a size, where a finger can reach it. */
    static boolean onPage(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** A finger on a view through its window (a second after another tap): it reaches what lies on top there. */
    static void touch(android.view.View view) {
        org.junit.Assert.assertTrue(onPage(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        com.nd.hy.android.problem.util.ui.FastClickUtil.isFastDoubleClick(-1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page's tip shows its words below the header, and a touch at the header's Back (a view id) leaves the page. */
    static void tipThenBackLeaves(android.app.Activity page, int back) throws Exception {
        waitFor(() -> page.findViewById(com.nd.ele.collection.R.id.tv_tip) != null && page.findViewById(com.nd.ele.collection.R.id.tv_tip).isShown()
                && ((android.widget.TextView) page.findViewById(com.nd.ele.collection.R.id.tv_tip)).getText().length() > 0);
        touch(page.findViewById(back));
        assertTrue(page.isFinishing());
    }

    /**
     * A tap a second after a tap on another view, as a learner taps: the pages drop a second tap within their
     * double-click window, and the clock starts afresh for each test while the last tap is kept for the JVM.
     */
    static void tap(android.view.View view) {
        com.nd.hy.android.problem.util.ui.FastClickUtil.isFastDoubleClick(-1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The QTI page's notifier of the first quiz page a player shows, once the page is made. */
    static com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script(android.app.Activity page) throws Exception {
        waitFor(() -> pager(page) != null && find(pager(page), android.webkit.WebView.class) != null);
        return (com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi) shadowOf((android.webkit.WebView) find(pager(page), android.webkit.WebView.class))
                .getJavascriptInterface("JsNotifyApi");
    }

    /** The player's manual submit dialog, once shown. */
    static android.support.v4.app.DialogFragment manualSubmit(android.support.v4.app.FragmentActivity page) throws Exception {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ManualSubmitDialogFragment") != null);
        return (android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ManualSubmitDialogFragment");
    }

    /** Submits the paper from the answer card of the title bar: the manual submit dialog it opens. */
    static android.support.v4.app.DialogFragment submitByCard(android.support.v4.app.FragmentActivity page) throws Exception {
        touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_card));
        android.support.v4.app.DialogFragment card = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager()
                .findFragmentById(com.nd.ele.android.exp.core.R.id.fl_title_bar).getChildFragmentManager().findFragmentByTag("AnswerCardDialogFragment");
        touch(card.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_submit));
        return manualSubmit(page);
    }

    @Test
    public void theCardOfTheTitleBarShowsACellPerQuizAnsweredAndMarkedApartAndACellTouchShowsItsQuiz() throws Exception {
        seedPaper(sServer);
        StandardResponseContainerActivity page = playPaperAnsweringTheFirstQuiz();
        pager(page).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_mark)); // the second quiz is marked, the first answered
        touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_card));
        android.app.Dialog card = ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentById(com.nd.ele.android.exp.core.R.id.fl_title_bar)
                .getChildFragmentManager().findFragmentByTag("AnswerCardDialogFragment")).getDialog();
        android.widget.TextView title = (android.widget.TextView) card.findViewById(com.nd.ele.collection.R.id.tv_header_center);
        assertTrue(onPage(title) && title.getText().toString().equals(page.getString(com.nd.ele.android.exp.core.R.string.ele_exp_core_answer_card)));
        assertTrue(onPage(card.findViewById(com.nd.ele.android.exp.core.R.id.tl_answer_card_indicator)));
        android.widget.TextView submit = (android.widget.TextView) card.findViewById(com.nd.ele.android.exp.core.R.id.tv_submit);
        assertTrue(onPage(submit) && submit.getText().toString().equals(page.getString(com.nd.ele.android.exp.core.R.string.ele_exp_core_submit)));
        android.view.ViewGroup grid = (android.view.ViewGroup) find(card.findViewById(com.nd.ele.android.exp.core.R.id.vp_answer_card), android.widget.GridView.class);
        java.util.List<android.widget.TextView> cells = new java.util.ArrayList<>();
        java.util.List<Boolean> marked = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View cell = grid.getChildAt(i).findViewById(com.nd.ele.android.exp.core.R.id.tv_answer_card_item);
            if (cell != null && onPage(cell)) {
                cells.add((android.widget.TextView) cell);
                marked.add(onPage(grid.getChildAt(i).findViewById(com.nd.ele.android.exp.core.R.id.iv_answer_card_mark)));
            }
        }
        assertEquals(2, cells.size());
        assertEquals("1", cells.get(0).getText().toString());
        assertEquals("2", cells.get(1).getText().toString());
        assertEquals(java.util.Arrays.asList(false, true), marked);
        // the answered quiz's cell (not current) is drawn as answered, the current unanswered one's as current and not
        // answered, apart in fill and number; each number reads clearly on its fill
        assertEquals(3, cells.get(0).getBackground().getLevel());
        assertEquals(0, cells.get(1).getBackground().getLevel());
        assertTrue(fill(cells.get(0)) != fill(cells.get(1)) && cells.get(0).getCurrentTextColor() != cells.get(1).getCurrentTextColor());
        assertTrue(contrast(cells.get(0)) >= 4.5 && contrast(cells.get(1)) >= 4.5);
        touch(cells.get(0));
        assertEquals(0, pager(page).getCurrentItem());
        assertTrue(!card.isShowing());
    }

    @Test
    public void aPaperWithAMarkedUnansweredQuizIsSubmittedFromTheTitleBarAndFromTheCardThatQuizNotAnswered() throws Exception {
        seedPaper(sServer);
        sServer.add("/v1/user_paper_answers", json("{'id':'upa2','session_id':'s2','paper_id':'p1','status':0,'answer_time':600}"));
        for (String session : new String[]{"s1", "s2"}) {
            StandardResponseContainerActivity page = playPaperAnsweringTheFirstQuiz(session);
            pager(page).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_mark)); // the second quiz marked, not answered
            if ("s1".equals(session)) {
                touch(page.findViewById(com.nd.ele.android.exp.core.R.id.tv_submit));
            }
            android.support.v4.app.DialogFragment submit = "s1".equals(session) ? manualSubmit(page) : submitByCard(page);
            touch(submit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
            waitFor(page::isFinishing);
            closePages();
            assertEquals(1, sServer.get("/v1/user_exam_sessions/" + session).path("answer_question_number").asInt());
            assertEquals(5.0, sServer.get("/v1/user_exam_sessions/" + session).path("score").asDouble(), 0);
        }
    }

    @Test
    public void theSubmitDialogCountsTwoQuizzesNotAnsweredThenOneInWordsThatReadRightItsNumberColoured() throws Exception {
        seedPaper(sServer);
        StandardResponseContainerActivity page = openPaper("s1");
        script(page).onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] shown : new String[][]{{"2", "2 questions are not answered yet. Submit anyway?"}, {"1", "1 question is not answered yet. Submit anyway?"}}) {
            if ("1".equals(shown[0])) {
                script(page).onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.app.Dialog submit = submitByCard(page).getDialog();
            android.widget.TextView content = (android.widget.TextView) submit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content);
            assertTrue(onPage(content));
            assertEquals(shown[1], content.getText().toString());
            android.text.Spanned words = (android.text.Spanned) content.getText();
            Object count = words.getSpans(0, words.length(), android.text.style.ForegroundColorSpan.class)[0];
            assertEquals(shown[0], words.subSequence(words.getSpanStart(count), words.getSpanEnd(count)).toString());
            touch(submit.findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_cancel));
        }
    }

    /** The colour an answer card cell's background fills it with, as drawn at its level. */
    static int fill(android.widget.TextView cell) {
        return ((android.graphics.drawable.GradientDrawable) cell.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The contrast of a card cell's number on its fill (1 to 21; 4.5 and up reads clearly). */
    static double contrast(android.widget.TextView cell) {
        return android.support.v4.graphics.ColorUtils.calculateContrast(cell.getCurrentTextColor(), fill(cell));
    }

    static com.fasterxml.jackson.databind.JsonNode json(String text) throws Exception {
        return StandInServer.JSON.readTree(text.replace('\'', '"'));
    }

    /** A paper of two single-choice quizzes, answered in session s1 through user paper answer upa1. */
    static void seedPaper(StandInServer sServer) throws Exception {
        sServer.add("/v1/user_paper_answers", json("{'id':'upa1','session_id':'s1','paper_id':'p1','status':0,'answer_time':600}"));
        sServer.put("/v1/qti/ref_path", json("{'ref_path':'http://cs.example/qti'}"));
        sServer.add("/v1/papers", json("{'id':'p1','title':'Paper','question_count':2,'parts':[{'title':'Part 1','question_count':2,"
                + "'paper_questions':[{'id':'q1','scores':[5]},{'id':'q2','scores':[5]}]}]}"));
        for (String q : new String[]{"q1", "q2"}) {
            sServer.add("/v1/questions", json("{'id':'" + q + "','type':201,'content':{'items':[{'type':'choice'}],"
                    + "'responses':[{'identifier':'RESPONSE_1-1','corrects':['A']}]}}"));
        }
    }

    @Test
    public void theAnalysisOfASessionTheServerDoesNotHoldShowsItsErrorBelowTheTitleBarWhoseBackLeavesThePage() throws Exception {
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=s9");
        shadowOf(Looper.getMainLooper()).idle();
        tipThenBackLeaves(show(com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity.class, shadowOf(app).getNextStartedActivity()),
                com.nd.ele.android.exp.core.R.id.tv_back);
    }

    /** The seeded paper opened from its address, its first quiz loaded and answered as the QTI page's script reports. */
    private static StandardResponseContainerActivity playPaperAnsweringTheFirstQuiz() throws Exception {
        return playPaperAnsweringTheFirstQuiz("s1");
    }

    private static StandardResponseContainerActivity playPaperAnsweringTheFirstQuiz(String session) throws Exception {
        StandardResponseContainerActivity page = openPaper(session);
        // the QTI page's script reports the quiz loaded, then the learner's choice
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script = script(page);
        script.onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        script.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The seeded paper of a session opened from its address, its two quizzes in the player. */
    private static StandardResponseContainerActivity openPaper(String session) throws Exception {
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.elearning-exam-player/evaluation?type=2&session_id=" + session);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StandardResponseContainerActivity.class.getName(), opened.getComponent().getClassName());
        StandardResponseContainerActivity page = show(StandardResponseContainerActivity.class, opened);
        waitFor(() -> pager(page) != null && pager(page).getAdapter() != null && pager(page).getAdapter().getCount() == 2);
        return page;
    }

    @Test
    public void aPaperPlaysItsAnswersAreRecordedTheCardShowsItIsSubmittedMarkedAndAnalysed() throws Exception {
        seedPaper(sServer);
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-exam-player") instanceof ExamPlayerComponent);
        StandardResponseContainerActivity page = playPaperAnsweringTheFirstQuiz();
        assertEquals(1, com.nd.ele.android.exp.core.data.manager.ExpCacheManager.getInstance().getProblemContext().getDoneCount());
        // Mark looks marked once tapped, unmarked on the next quiz, and marked again back on its quiz
        android.widget.TextView mark = (android.widget.TextView) page.findViewById(com.nd.ele.android.exp.core.R.id.tv_mark);
        int unmarked = mark.getCurrentTextColor();
        for (int[] shown : new int[][]{{-1, 1}, {1, 0}, {0, 1}}) {
            if (shown[0] < 0) {
                touch(mark);
            } else {
                pager(page).setCurrentItem(shown[0]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(shown[1] == 1, mark.getCurrentTextColor() != unmarked);
        }
        android.support.v4.app.DialogFragment submit = submitByCard(page);
        android.widget.TextView content = (android.widget.TextView) submit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_content);
        assertEquals("1 question is not answered yet. Submit anyway?", content.getText().toString());
        android.view.View sure = submit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure);
        // its buttons show their words
        assertEquals("Cancel", ((android.widget.TextView) submit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_cancel)).getText().toString());
        assertEquals("Confirm", ((android.widget.TextView) sure).getText().toString());
        sure.performClick(); // the page takes the server's replies only when its looper runs next
        // while the paper goes up, the dialog shows its progress in place of the buttons, so it can't be sent twice
        assertEquals(false, sure.isShown());
        assertTrue(submit.getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_loading_content).isShown());
        waitFor(() -> sServer.get("/v1/user_exam_sessions/s1") != null);
        waitFor(page::isFinishing);
        closePages(); // the system destroys the finished page
        // the submitted session is marked: the right answer scores its 5, the unanswered quiz nothing
        assertEquals(2, sServer.get("/v1/user_paper_answers/upa1").path("status").asInt());
        assertEquals(5.0, sServer.get("/v1/user_exam_sessions/s1").path("score").asDouble(), 0);
        com.fasterxml.jackson.databind.JsonNode saved = sServer.get("/v1/user_answers/upa1-q1");
        assertEquals("s1", saved.path("session_id").asText());
        assertEquals("{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", saved.path("subs").get(0).path("answer").asText());

        // the analysis of the session shows both quizzes with the learner's answer to the first
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=s1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent analyse = shadowOf(app).getNextStartedActivity();
        assertEquals(com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity.class.getName(), analyse.getComponent().getClassName());
        android.support.v4.app.FragmentActivity analysePage = show(com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity.class, analyse);
        waitFor(() -> pager(analysePage) != null && pager(analysePage).getAdapter() != null && pager(analysePage).getAdapter().getCount() == 2);
        android.webkit.WebView analysedQuiz = (android.webkit.WebView) find(pager(analysePage), android.webkit.WebView.class);
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeApi data =
                (com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeApi) shadowOf(analysedQuiz).getJavascriptInterface("JsDataBridgeApi");
        assertEquals("{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", data.getUserAnswerJson(0));
        assertEquals(null, data.getUserAnswerJson(1));
        waitFor(() -> data.getExplainJson(0).contains("success"));
        // "wrong only" shows the unanswered quiz alone, "all" both again
        for (int[] shown : new int[][]{{com.nd.ele.android.exp.core.R.id.rb_error_analyse, 1}, {com.nd.ele.android.exp.core.R.id.rb_all_analyse, 2}}) {
            script(analysePage).onLoadQuizFinish(0, true, false); // the quiz page reports its quiz loaded: the title bar shows
            waitFor(() -> analysePage.findViewById(shown[0]).isShown() && analysePage.findViewById(shown[0]).isEnabled());
            tap(analysePage.findViewById(shown[0]));
            waitFor(() -> pager(analysePage).getAdapter().getCount() == shown[1]);
        }
        // its card shows the right quiz's cell apart from the wrong (unanswered) one's, each number read clearly
        touch(analysePage.findViewById(com.nd.ele.android.exp.core.R.id.tv_card));
        android.view.ViewGroup marks = (android.view.ViewGroup) find(((android.support.v4.app.DialogFragment) analysePage.getSupportFragmentManager()
                .findFragmentById(com.nd.ele.android.exp.core.R.id.fl_title_bar).getChildFragmentManager().findFragmentByTag("AnswerCardDialogFragment"))
                .getDialog().findViewById(com.nd.ele.android.exp.core.R.id.vp_answer_card), android.widget.GridView.class);
        java.util.List<android.widget.TextView> judged = new java.util.ArrayList<>();
        for (int i = 0; i < marks.getChildCount(); i++) {
            android.view.View cell = marks.getChildAt(i).findViewById(com.nd.ele.android.exp.core.R.id.tv_answer_card_item);
            if (cell != null && onPage(cell)) {
                judged.add((android.widget.TextView) cell);
            }
        }
        assertEquals(2, judged.size());
        assertTrue(fill(judged.get(0)) != fill(judged.get(1)) && contrast(judged.get(0)) >= 4.5 && contrast(judged.get(1)) >= 4.5);
    }
}
