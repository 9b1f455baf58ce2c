package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.tap;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The wrong-question set as the app opens it: the courses with the learner's wrong questions and their counts,
 * a course's list of wrong questions with their most frequent reason and its catalogue of chapters, the list filtered by a reason (also one the learner chose on a question's page, counted on the reasons page), and a wrong
 * question's detail where the learner marks it as a key one.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionJobTest {

    /** The list of the set's tab of a component (course or homework). */
    private static RecyclerView tabList(WqSetActivity set, com.nd.ele.android.exp.wq.model.Component component) {
        // Goes through every fragment the set's manager holds and keeps the tab whose COMPONENT
        // argument is the wanted constant, compared by identity. A tab whose view is not inflated
        // yet is passed over, so callers can keep asking until the tab exists.
        for (android.support.v4.app.Fragment tab : set.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getArguments() != null && tab.getArguments().get(com.nd.ele.android.exp.wq.wrongset.WqSetFragment.COMPONENT) == component) {
                return (RecyclerView) tab.getView().findViewById(R.id.rv_list);
            }
        }
        // Null means no matching tab has a view yet. Every waiting condition in the tests checks
        // for null before reading the adapter, so an early call does not throw.
        return null;
    }

    @org.junit.After
    public void closePages() {
        // Hands cleanup to ExamPlayerJobTest, so pages left open by one test do not carry into the
        // next. As an @After method it runs after each test in this class.
        new ExamPlayerJobTest().closePages();
    }

    /** The filter tag (its clickable root) showing a name, once the filter's list is laid out. */
    private static android.view.View tagNamed(android.view.View list, String name) {
        // The filter's RecyclerView is measured and laid out before the search because its rows
        // only exist as children once laid out. Without this step, getChildCount could stay zero
        // and no tag would be found.
        RecyclerView tags = (RecyclerView) list;
        // measure(0, 0) passes a zero, unspecified spec for both sides. The layout then gives the
        // list a 480 by 4000 box, and only rows created within that box are searched.
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 4000);
        for (int i = 0; i < tags.getChildCount(); i++) {
            android.view.View row = tags.getChildAt(i);
            android.view.View label = row.findViewById(R.id.tv_tag_name);
            // The match is on the exact label text, and rows with no tv_tag_name are passed over.
            // The view handed back is the row's fl_root, the part that takes the tap, not the
            // label itself.
            if (label != null && name.equals(((android.widget.TextView) label).getText().toString())) {
                return row.findViewById(R.id.fl_root);
            }
        }
        // Null while the tag has not loaded, which is why callers wait for a non-null result
        // before tapping it.
        return null;
    }

    /** A bottom button of the list page, once it shows its word. */
    private static android.view.View button(Activity page, int id, int word) {
        // The button's first child is read as its label and must equal the given string resource.
        // One call therefore checks the word and returns the view a test then taps or touches.
        android.view.ViewGroup button = (android.view.ViewGroup) page.findViewById(id);
        assertEquals(page.getString(word), ((android.widget.TextView) button.getChildAt(0)).getText().toString());
        return button;
    }

    @Test
    public void theWrongSetCountsPerCourseAndACourseListsItsWrongQuestions() throws Exception {
        // Each test starts from an empty server and logs user 42 in. Only records whose user_id is
        // 42 count as the learner's; the rows for user 7 test that exclusion.
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // the learner's (42) wrong questions, and another user's (7) in Algebra and Chemistry, which the learner's pages leave out
        String[][] questions = {{"wq1", "c1", "Algebra", "Careless", "ch1", "2024-03-05", "42"}, {"wq2", "c1", "Algebra", "Careless", "ch2", "2024-03-09", "42"},
                {"wq4", "c1", "Algebra", "Concept", "ch2", "2024-03-01", "42"}, {"wq3", "c2", "History", "Concept", "h1", "2024-03-07", "42"},
                {"wq5", "c1", "Algebra", "Concept", "ch1", "2024-03-10", "7"}, {"wq6", "c3", "Chemistry", "Concept", "x1", "2024-03-08", "7"}};
        // Each row yields a question q-<id> and a wrong-question record that points to it through
        // question_id. The record's tags hold the row's course id and name, single-choice type
        // 201, the wrong reason and the chapter. Column 5 is the creation day and column 6 the
        // owning user.
        for (String[] q : questions) {
            server.add("/v1/questions", json("{'id':'q-" + q[0] + "','type':201,'content':{'items':[{'type':'choice'}]}}"));
            server.add("/v1/wrong_questions", json("{'id':'" + q[0] + "','wrong_question_id':'" + q[0] + "','question_id':'q-" + q[0]
                    + "','user_id':" + q[6] + ",'wrong_times':1,'create_time':'" + q[5] + "T10:00:00.000+0800','tags':[{'tag_type':'course','tag_value':'" + q[1] + "','tag_name':'" + q[2] + "'},"
                    + "{'tag_type':'question_type','tag_value':'201','tag_name':'Single choice'},"
                    + "{'tag_type':'wrong_reason','tag_value':'" + q[3] + "','tag_name':'" + q[3] + "'},"
                    + "{'tag_type':'chapter','tag_value':'" + q[4] + "'}]}"));
        }
        // A bare activity hosts the routing call. goPage starts the set page from it, and idling
        // the main looper lets the route run before the started intent is read off the host's
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=course");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WqSetActivity.class.getName(), opened.getComponent().getClassName());
        WqSetActivity set = show(WqSetActivity.class, opened);
        // Waits for the course tab to list two courses. Algebra comes from wq1, wq2 and wq4 of
        // user 42, and History from wq3. User 7's wq5 in Algebra and wq6 in Chemistry are left
        // out, so Chemistry gets no row.
        waitFor(() -> tabList(set, com.nd.ele.android.exp.wq.model.Component.COURSE) != null
                && tabList(set, com.nd.ele.android.exp.wq.model.Component.COURSE).getAdapter().getItemCount() == 2);
        RecyclerView courses = tabList(set, com.nd.ele.android.exp.wq.model.Component.COURSE);
        // Measured and laid out so that view holders exist at adapter positions 0 and 1 before
        // they are read.
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 2000);
        android.view.View algebra = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Algebra", ((android.widget.TextView) algebra.findViewById(R.id.tv_title)).getText().toString());
        // Algebra's count reads 3: wq1, wq2 and wq4, the wrong questions user 42 holds in course
        // c1. User 7's wq5 is not counted.
        assertEquals("3", ((android.widget.TextView) algebra.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("History", ((android.widget.TextView) courses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        tap(algebra); // a tap on the row
        // The tap on the row starts the list page. Its intent is taken from the set's shadow and
        // shown as a live activity.
        Intent list = shadowOf(set).getNextStartedActivity();
        assertEquals(WqListActivity.class.getName(), list.getComponent().getClassName());
        WqListActivity listPage = show(WqListActivity.class, list);
        waitFor(() -> listPage.findViewById(R.id.rv_questions) != null
                && ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter() != null
                && ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter().getItemCount() == 4); // Algebra's three and the load-more row
        // newest first, as the page asks: the rows' times top to bottom
        RecyclerView algebraList = (RecyclerView) listPage.findViewById(R.id.rv_questions);
        algebraList.measure(0, 0);
        algebraList.layout(0, 0, 480, 2000);
        // Rows are read top to bottom by child index after the layout above. The expected order is
        // wq2, wq1 and then wq4, by their creation times, newest first.
        String[] newestFirst = {"2024-03-09", "2024-03-05", "2024-03-01"};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], ((android.widget.TextView) algebraList.getChildAt(i).findViewById(R.id.tv_create_time)).getText().toString());
        }

        // the reasons of Algebra's wrong questions: the most frequent is named
        tap(listPage.findViewById(R.id.tv_header_chart));
        // The chart header starts the reasons page. It must name Careless, held by wq1 and wq2,
        // against Concept's single question wq4 among user 42's Algebra questions.
        Intent reasons = shadowOf(listPage).getNextStartedActivity();
        assertEquals(com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity.class.getName(), reasons.getComponent().getClassName());
        android.app.Activity reasonPage = show(com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity.class, reasons);
        waitFor(() -> reasonPage.findViewById(R.id.tv_wrong_reason_most) != null
                && "Careless".equals(((android.widget.TextView) reasonPage.findViewById(R.id.tv_wrong_reason_most)).getText().toString()));

        // the course's catalogue counts the wrong questions of each chapter
        server.put("/v1/courses/c1/chapters", json("{'id':'c1','title':'Algebra','items':[{'id':'ch1','type':'chapter','title':'Equations','items':[]},"
                + "{'id':'ch2','type':'chapter','title':'Functions','items':[]}]}"));
        // The chapter tree for c1 is put on the server before the catalogue opens, so the dialog
        // finds it when it loads. The button helper also checks the catalogue button's word.
        tap(button(listPage, R.id.fl_catalogue, R.string.ele_exp_wq_catalogue));
        // The catalogue dialog is looked up by its TAG in the list page's fragment manager. The
        // wait on its dialog's list covers the chapter load.
        android.support.v4.app.DialogFragment catalogue = (android.support.v4.app.DialogFragment) listPage.getSupportFragmentManager()
                .findFragmentByTag(com.nd.ele.android.exp.wq.catalogue.WqCatalogueDialog.TAG);
        waitFor(() -> catalogue.getDialog().findViewById(R.id.rv_list) != null
                && ((RecyclerView) catalogue.getDialog().findViewById(R.id.rv_list)).getAdapter() != null
                && ((RecyclerView) catalogue.getDialog().findViewById(R.id.rv_list)).getAdapter().getItemCount() >= 2);
        RecyclerView chapters = (RecyclerView) catalogue.getDialog().findViewById(R.id.rv_list);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 480, 2000);
        String[][] counted = {{"Equations", "1"}, {"Functions", "2"}}; // after the row of all chapters
        for (int i = 0; i < counted.length; i++) {
            // Child 0 is skipped. Child 1 is Equations (ch1), with wq1 alone, because wq5 belongs
            // to user 7. Child 2 is Functions (ch2), with wq2 and wq4. Each count is formatted
            // through the question_number string, so the check follows that string's wording.
            android.view.View row = chapters.getChildAt(i + 1);
            assertEquals(counted[i][0], ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(listPage.getString(R.string.ele_exp_wq_question_number, counted[i][1]),
                    ((android.widget.TextView) row.findViewById(R.id.tv_number)).getText().toString());
        }
        // a tap on a chapter's row keeps the list to that chapter's questions
        tap(chapters.getChildAt(2));
        // Child 2 is Functions, so the list narrows to its two questions plus the load-more row,
        // three items in all.
        waitFor(() -> ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter().getItemCount() == 3); // wq2, wq4 and the load-more row

        // filtered by a wrong reason, the list keeps the questions of that reason
        tap(listPage.findViewById(R.id.tv_header_filter));
        // The filter dialog is found by type rather than by a tag: the first fragment that is a
        // WqFilterDialog. get() throws if no such dialog has been added yet.
        android.support.v4.app.DialogFragment filter = (android.support.v4.app.DialogFragment) listPage.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.nd.ele.android.exp.wq.filter.WqFilterDialog).findFirst().get();
        // Waits for the Concept tag to load and taps it. tv_done then applies the choice to the
        // list.
        waitFor(() -> tagNamed(filter.getDialog().findViewById(R.id.rv_list), "Concept") != null);
        tap(tagNamed(filter.getDialog().findViewById(R.id.rv_list), "Concept"));
        tap(filter.getDialog().findViewById(R.id.tv_done));
        // Of Functions' wq2 (Careless) and wq4 (Concept), only wq4 carries Concept, so the adapter
        // holds two items.
        waitFor(() -> ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter().getItemCount() == 2); // wq4 and the load-more row

        // the remaining question's detail shows its question, its source, the learner's note on it and its reason, and
        // the learner marks it as a key one
        server.add("/v1/notes", json("{'target_id':'wrongquestion:wq4','content':'Check the sign'}"));
        // The note for wq4 is seeded before its detail opens so the page can load it. The list is
        // laid out again so the holder at position 0, wq4, has a view to tap.
        RecyclerView wrong = (RecyclerView) listPage.findViewById(R.id.rv_questions);
        wrong.measure(0, 0);
        wrong.layout(0, 0, 480, 2000);
        tap(wrong.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(listPage).getNextStartedActivity();
        assertEquals(com.nd.ele.android.exp.wq.detail.WqDetailActivity.class.getName(), detail.getComponent().getClassName());
        android.app.Activity detailPage = show(com.nd.ele.android.exp.wq.detail.WqDetailActivity.class, detail);
        // A non-empty wrong-count text marks the detail as loaded. Only then are the source, the
        // note and the reason row read.
        waitFor(() -> detailPage.findViewById(R.id.tv_wrong_count) != null
                && ((android.widget.TextView) detailPage.findViewById(R.id.tv_wrong_count)).getText().length() > 0);
        assertEquals("[Course]Algebra", ((android.widget.TextView) detailPage.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("Check the sign", ((android.widget.TextView) detailPage.findViewById(R.id.tv_note)).getText().toString());
        android.view.ViewGroup reasonTags = (android.view.ViewGroup) detailPage.findViewById(R.id.tfl_wrong_reason);
        // The reason row's first tag is compared with the default-reason string resource, not with
        // a reason name.
        assertEquals(detailPage.getString(R.string.ele_exp_wq_wrong_reason_defaault), ((android.widget.TextView) reasonTags.getChildAt(0)).getText().toString());
        tap(detailPage.findViewById(R.id.tv_is_mark_key));
        // The mark must reach the server: the wait holds until wq4's stored record has mark_key
        // set to true. Jackson's path(...).asBoolean() reads false while the field is absent, so
        // the wait cannot pass before the update lands.
        waitFor(() -> server.get("/v1/wrong_questions/wq4").path("mark_key").asBoolean());
        // a tap on its reasons opens their choice
        tap((android.view.View) reasonTags.getParent());
        // The tap goes to the parent of the reason tags, not to a tag itself. Only the class of
        // the started intent is checked; the choice page is not shown here.
        assertEquals(com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity.class.getName(),
                shadowOf(detailPage).getNextStartedActivity().getComponent().getClassName());
        // its header's buttons show their words, and its Back leaves the page
        assertEquals("Mark", ((android.widget.TextView) detailPage.findViewById(R.id.tv_header_mark)).getText().toString());
        assertEquals("More", ((android.widget.TextView) detailPage.findViewById(R.id.tv_header_more)).getText().toString());
        assertEquals("Back", ((android.widget.TextView) detailPage.findViewById(R.id.tv_header_left)).getText().toString());
        // Back is sent as a touch rather than a tap, and the page must be finishing at once
        // afterwards.
        ExamPlayerJobTest.touch(detailPage.findViewById(R.id.tv_header_left));
        assertEquals(true, detailPage.isFinishing());
    }

    @Test
    public void aReasonChosenOnAQuestionsPageIsCountedOnTheReasonsPageAndPicksItInTheFilter() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        // This user's records take their user_id from getCurrentUserId, so they belong to whoever
        // is logged in here.
        UCManager.getInstance().login("alice", "any");
        // alice's History wrong questions: wq1 (the newest) with no reason, wq2 with Concept
        String[][] questions = {{"wq1", "09", ""}, {"wq2", "05", ",{'tag_type':'wrong_reason','tag_value':'Concept','tag_name':'Concept'}"}};
        // Column 1 is the day of the creation time. Column 2 is text appended inside the tags
        // array: wq1 keeps only its course tag, while wq2 also gets a Concept reason.
        for (String[] q : questions) {
            server.add("/v1/questions", json("{'id':'q-" + q[0] + "','type':201,'content':{'items':[{'type':'choice'}]}}"));
            server.add("/v1/wrong_questions", json("{'id':'" + q[0] + "','wrong_question_id':'" + q[0] + "','question_id':'q-" + q[0] + "','user_id':"
                    + UCManager.getInstance().getCurrentUserId() + ",'create_time':'2024-03-" + q[1] + "T10:00:00.000+0800',"
                    + "'tags':[{'tag_type':'course','tag_value':'c2','tag_name':'History'}" + q[2] + "]}"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is launched straight from a bare host, with a course TagStat for c2 built from
        // JSON by the server's mapper. Null fills the place where the last test passes a subject.
        // No set page is involved.
        WqListActivity.launch(host, "History", null, StandInServer.JSON.treeToValue(json("{'tag_type':'course','tag_value':'c2','tag_name':'History'}"),
                com.nd.ele.android.exp.data.model.wq.TagStat.class));
        WqListActivity listPage = show(WqListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) listPage.findViewById(R.id.rv_questions);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0); // wq1, wq2 and the load-more row
        // Child 0 is wq1, the newer question. Touching its question-type text opens its detail.
        ExamPlayerJobTest.touch(list.getChildAt(0).findViewById(R.id.tv_question_type));
        Activity detailPage = show(com.nd.ele.android.exp.wq.detail.WqDetailActivity.class, shadowOf(listPage).getNextStartedActivity());
        waitFor(() -> detailPage.findViewById(R.id.tv_wrong_count) != null
                && ((android.widget.TextView) detailPage.findViewById(R.id.tv_wrong_count)).getText().length() > 0);
        android.view.ViewGroup reasonTags = (android.view.ViewGroup) detailPage.findViewById(R.id.tfl_wrong_reason);
        // her own reason Rushed made on Choose reasons and chosen there; Back saves it and her question's page shows it
        ExamPlayerJobTest.touch((android.view.View) reasonTags.getParent());
        com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity choose = show(com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity.class,
                shadowOf(detailPage).getNextStartedActivity());
        assertEquals("Choose reasons", ((android.widget.TextView) choose.findViewById(R.id.tv_header_center)).getText().toString());
        RecyclerView reasons = (RecyclerView) choose.findViewById(R.id.rv_list);
        // The choice page is ready once it has a row and its loading view is GONE. Child 0 is the
        // add row, and Rushed is typed through WrongReasonSelectJobTest.enter.
        waitFor(() -> reasons.getChildCount() >= 1 && choose.findViewById(R.id.view_loading_and_tip).getVisibility() == android.view.View.GONE);
        ExamPlayerJobTest.touch(reasons.getChildAt(0)); // the add row
        WrongReasonSelectJobTest.enter(choose, "Rushed");
        waitFor(() -> WrongReasonSelectJobTest.row(reasons, "Rushed") != null);
        // Touching the row's ll_content ticks Rushed, and Back finishes the page. The wait also
        // needs the detail's first reason tag to read Rushed, which shows the choice came back to
        // the question.
        ExamPlayerJobTest.touch(WrongReasonSelectJobTest.row(reasons, "Rushed").findViewById(R.id.ll_content));
        ExamPlayerJobTest.touch(choose.findViewById(R.id.tv_header_left));
        waitFor(() -> choose.isFinishing() && "Rushed".equals(((android.widget.TextView) reasonTags.getChildAt(0)).getText().toString()));
        // History's Reasons page counts it with Concept, each the reason of one question
        ExamPlayerJobTest.touch(listPage.findViewById(R.id.tv_header_chart));
        // With wq1 on Rushed and wq2 on Concept, each reason counts one. The page names both as
        // most frequent, joined by a comma in that order.
        Activity reasonPage = show(com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity.class, shadowOf(listPage).getNextStartedActivity());
        waitFor(() -> reasonPage.findViewById(R.id.tv_wrong_reason_most) != null
                && "Rushed,Concept".equals(((android.widget.TextView) reasonPage.findViewById(R.id.tv_wrong_reason_most)).getText().toString()));
        // the Filter lists it, and picking it keeps wq1 alone
        ExamPlayerJobTest.touch(listPage.findViewById(R.id.tv_header_filter));
        android.support.v4.app.DialogFragment filter = (android.support.v4.app.DialogFragment) listPage.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.nd.ele.android.exp.wq.filter.WqFilterDialog).findFirst().get();
        // Rushed must appear among the filter's tags. Picking it leaves wq1 alone plus the
        // load-more row, and the row's creation time confirms it is wq1.
        waitFor(() -> tagNamed(filter.getDialog().findViewById(R.id.rv_list), "Rushed") != null);
        tap(tagNamed(filter.getDialog().findViewById(R.id.rv_list), "Rushed"));
        tap(filter.getDialog().findViewById(R.id.tv_done));
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0); // wq1 and the load-more row
        assertEquals("2024-03-09", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_create_time)).getText().toString());
    }

    @Test
    public void aReasonTickedAndThenDeletedOnChooseReasonsIsNoLongerTheQuestionsReason() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("alice", "any");
        server.add("/v1/questions", json("{'id':'q-wq1','type':201,'content':{'items':[{'type':'choice'}]}}"));
        // A single History question with no reason tag, so its detail starts with the default
        // reason.
        server.add("/v1/wrong_questions", json("{'id':'wq1','wrong_question_id':'wq1','question_id':'q-wq1','user_id':"
                + UCManager.getInstance().getCurrentUserId() + ",'create_time':'2024-03-09T10:00:00.000+0800',"
                + "'tags':[{'tag_type':'course','tag_value':'c2','tag_name':'History'}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WqListActivity.launch(host, "History", null, StandInServer.JSON.treeToValue(json("{'tag_type':'course','tag_value':'c2','tag_name':'History'}"),
                com.nd.ele.android.exp.data.model.wq.TagStat.class));
        WqListActivity listPage = show(WqListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) listPage.findViewById(R.id.rv_questions);
        // Two items: wq1 and the load-more row. A laid-out child is also needed before it is
        // touched.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0); // wq1 and the load-more row
        ExamPlayerJobTest.touch(list.getChildAt(0).findViewById(R.id.tv_question_type));
        Activity detailPage = show(com.nd.ele.android.exp.wq.detail.WqDetailActivity.class, shadowOf(listPage).getNextStartedActivity());
        waitFor(() -> detailPage.findViewById(R.id.tv_wrong_count) != null
                && ((android.widget.TextView) detailPage.findViewById(R.id.tv_wrong_count)).getText().length() > 0);
        android.view.ViewGroup reasonTags = (android.view.ViewGroup) detailPage.findViewById(R.id.tfl_wrong_reason);
        // her reason Rushed made and ticked on Choose reasons, then deleted there before Back
        ExamPlayerJobTest.touch((android.view.View) reasonTags.getParent());
        com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity choose = show(com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity.class,
                shadowOf(detailPage).getNextStartedActivity());
        RecyclerView reasons = (RecyclerView) choose.findViewById(R.id.rv_list);
        waitFor(() -> reasons.getChildCount() >= 1 && choose.findViewById(R.id.view_loading_and_tip).getVisibility() == android.view.View.GONE);
        ExamPlayerJobTest.touch(reasons.getChildAt(0)); // the add row
        WrongReasonSelectJobTest.enter(choose, "Rushed");
        waitFor(() -> WrongReasonSelectJobTest.row(reasons, "Rushed") != null);
        ExamPlayerJobTest.touch(WrongReasonSelectJobTest.row(reasons, "Rushed").findViewById(R.id.ll_content));
        // Right after ticking Rushed, tv_delete on the same row removes it. The wait needs the row
        // gone before Back is touched, so Back saves a choice that no longer has Rushed.
        tap(WrongReasonSelectJobTest.row(reasons, "Rushed").findViewById(R.id.tv_delete));
        waitFor(() -> WrongReasonSelectJobTest.row(reasons, "Rushed") == null);
        ExamPlayerJobTest.touch(choose.findViewById(R.id.tv_header_left));
        waitFor(choose::isFinishing);
        // After the choice page finishes, the main looper is idled once more so the detail's
        // update has run before its reason tag is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // her question's page shows the default reason again, not the deleted one
        assertEquals(detailPage.getString(R.string.ele_exp_wq_wrong_reason_defaault), ((android.widget.TextView) reasonTags.getChildAt(0)).getText().toString());
    }

    @Test
    public void theHomeworkTabCountsPerSubjectAndASubjectsTextbookRowPicksATextbooksWrongQuestions() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // Physics: 8 wrong questions in Mechanics, 4 in Optics; Chemistry: 1 in Organic
        for (int i = 0; i < 13; i++) {
            // The loop index picks the tags. Indexes 0 to 7 go to Physics under Mechanics (8), 8
            // to 11 to Physics under Optics (4), and 12 to Chemistry under Organic (1). Each
            // record carries subject and teaching_material tags and no course tag.
            String[] tags = i < 8 ? new String[]{"s1", "Physics", "m1", "Mechanics"} : i < 12 ? new String[]{"s1", "Physics", "m2", "Optics"}
                    : new String[]{"s2", "Chemistry", "m3", "Organic"};
            server.add("/v1/questions", json("{'id':'q-wq" + i + "','type':201,'content':{'items':[{'type':'choice'}]}}"));
            server.add("/v1/wrong_questions", json("{'id':'wq" + i + "','wrong_question_id':'wq" + i + "','question_id':'q-wq" + i + "','user_id':42,"
                    + "'question_type':201,'tags':[{'tag_type':'subject','tag_value':'" + tags[0] + "','tag_name':'" + tags[1] + "'},"
                    + "{'tag_type':'teaching_material','tag_value':'" + tags[2] + "','tag_name':'" + tags[3] + "'}]}"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This route asks type=index, and the test then reads the HOMEWORK tab instead of the
        // course tab.
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
        shadowOf(Looper.getMainLooper()).idle();
        WqSetActivity set = show(WqSetActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> tabList(set, com.nd.ele.android.exp.wq.model.Component.HOMEWORK) != null
                && tabList(set, com.nd.ele.android.exp.wq.model.Component.HOMEWORK).getChildCount() == 2); // its two subjects' rows
        RecyclerView subjects = tabList(set, com.nd.ele.android.exp.wq.model.Component.HOMEWORK);
        // Physics reads 8 + 4 = 12 and Chemistry reads 1. onPage must hold for each row before its
        // title and count are read.
        String[][] rows = {{"Physics", "12"}, {"Chemistry", "1"}};
        for (int i = 0; i < rows.length; i++) {
            android.view.View row = subjects.getChildAt(i);
            assertEquals(true, ExamPlayerJobTest.onPage(row));
            assertEquals(rows[i][0], ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(rows[i][1], ((android.widget.TextView) row.findViewById(R.id.tv_number)).getText().toString());
        }
        // a touch on Physics opens its list at its first textbook; the textbook row's popup picks Optics
        ExamPlayerJobTest.touch(subjects.getChildAt(0));
        // The Physics list opens at its first textbook, Mechanics, so it shows eight questions
        // plus the load-more row, nine items.
        WqListActivity listPage = show(WqListActivity.class, shadowOf(set).getNextStartedActivity());
        RecyclerView list = (RecyclerView) listPage.findViewById(R.id.rv_questions);
        waitFor(() -> list.getAdapter().getItemCount() == 9); // Mechanics' eight and the load-more row
        assertEquals("Mechanics", ((android.widget.TextView) listPage.findViewById(R.id.tv_teaching_material)).getText().toString());
        ExamPlayerJobTest.touch(listPage.findViewById(R.id.rl_teaching_material));
        // The textbook choice is read from the application's latest popup window. Its content
        // holds one text view per textbook of the subject, Mechanics then Optics.
        android.view.ViewGroup books = (android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, books.getChildCount());
        assertEquals("Mechanics", ((android.widget.TextView) books.getChildAt(0)).getText().toString());
        assertEquals("Optics", ((android.widget.TextView) books.getChildAt(1)).getText().toString());
        tap(books.getChildAt(1));
        // Picking Optics reloads the list with its four questions plus load-more, five items, and
        // the textbook row's label follows the choice.
        waitFor(() -> list.getAdapter().getItemCount() == 5); // Optics' four and the load-more row
        assertEquals("Optics", ((android.widget.TextView) listPage.findViewById(R.id.tv_teaching_material)).getText().toString());
    }

    @Test
    public void aCoursesWrongQuestionsAreRedoneAndItsOtherQuestionsPractisedInNewSessions() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        server.put("/v1/qti/ref_path", json("{'ref_path':'http://cs.example/qti'}"));
        // Each row is a question id, its course and its wrong-question id, or null for none. q1
        // and q2 are c1's wrong questions, q3 is c1's only other question, and q4 belongs to c2.
        // Every question carries a course tag and the correct answer A for RESPONSE_1-1.
        String[][] questions = {{"q1", "c1", "wq1"}, {"q2", "c1", "wq2"}, {"q3", "c1", null}, {"q4", "c2", null}};
        for (String[] q : questions) {
            server.add("/v1/questions", json("{'id':'" + q[0] + "','type':201,'tags':[{'tag_type':'course','tag_value':'" + q[1] + "'}],"
                    + "'content':{'items':[{'type':'choice'}],'responses':[{'identifier':'RESPONSE_1-1','corrects':['A']}]}}"));
            if (q[2] != null) {
                server.add("/v1/wrong_questions", json("{'id':'" + q[2] + "','wrong_question_id':'" + q[2] + "','question_id':'" + q[0]
                        + "','user_id':42,'tags':[{'tag_type':'course','tag_value':'" + q[1] + "','tag_name':'Algebra'}]}"));
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WqListActivity.launch(host, "Algebra", null, StandInServer.JSON.treeToValue(json("{'tag_type':'course','tag_value':'c1','tag_name':'Algebra'}"),
                com.nd.ele.android.exp.data.model.wq.TagStat.class));
        WqListActivity listPage = show(WqListActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> listPage.findViewById(R.id.rv_questions) != null && ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter() != null
                && ((RecyclerView) listPage.findViewById(R.id.rv_questions)).getAdapter().getItemCount() == 3); // wq1, wq2 and the load-more row
        // the redo plays the course's two wrong questions; the similar practice its other question
        int[][] sessions = {{R.id.fl_redo, R.string.ele_exp_wq_wrong_redo, 2}, {R.id.fl_similar, R.string.ele_exp_wq_do_similar, 1}};
        for (int[] session : sessions) {
            tap(button(listPage, session[0], session[1]));
            // peekNextStartedActivity looks at the next intent without taking it, so the wait does
            // not use it up before getNextStartedActivity takes it below.
            waitFor(() -> shadowOf(listPage).peekNextStartedActivity() != null);
            Activity response = show(com.nd.ele.android.exp.wq.response.WqResponseContainerActivity.class, shadowOf(listPage).getNextStartedActivity());
            // The session is loaded once the response page's pager has an adapter whose count
            // equals the entry's expected size.
            waitFor(() -> ExamPlayerJobTest.pager(response) != null && ExamPlayerJobTest.pager(response).getAdapter() != null
                    && ExamPlayerJobTest.pager(response).getAdapter().getCount() == session[2]);
            // while its quizzes load, a touch at the title bar's Back leaves the page
            ExamPlayerJobTest.touch(response.findViewById(com.nd.ele.android.exp.core.R.id.tv_back));
            assertEquals(true, response.isFinishing());
        }
    }

    @Test
    public void aSubjectsWrongQuestionsShowUnderItsTextbookRowInAnyWindowAndATouchOpensOne() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        for (String q : new String[]{"wq1", "wq2"}) {
            server.add("/v1/questions", json("{'id':'q-" + q + "','type':201,'content':{'items':[{'type':'choice'}]}}"));
            // Two records under subject s1 and textbook m1, with no names in their tags. The names
            // shown come from the SubjectTagStat passed at launch.
            server.add("/v1/wrong_questions", json("{'id':'" + q + "','wrong_question_id':'" + q + "','question_id':'q-" + q + "','user_id':42,"
                    + "'question_type':201,'tags':[{'tag_type':'subject','tag_value':'s1'},{'tag_type':'teaching_material','tag_value':'m1'}]}"));
        }
        // Maths lists two textbooks: m1, Book one, and m2, Book two. No record on the server uses
        // m2, which later gives the empty state.
        com.nd.ele.android.exp.data.model.wq.SubjectTagStat subject = StandInServer.JSON.treeToValue(json("{'tag_type':'subject','tag_value':'s1',"
                + "'tag_name':'Maths','teaching_material_tags':[{'tag_type':'teaching_material','tag_value':'m1','tag_name':'Book one'},"
                + "{'tag_type':'teaching_material','tag_value':'m2','tag_name':'Book two'}]}"), com.nd.ele.android.exp.data.model.wq.SubjectTagStat.class);
        // The null pass keeps the default configuration. The small pass sets Robolectric
        // qualifiers before its host is built, so its pages are made under that window. closePages
        // ends each pass, so the second pass starts with no pages open.
        for (String window : new String[]{null, "small"}) { // the default window, then a small one
            if (window != null) {
                org.robolectric.RuntimeEnvironment.setQualifiers(window);
            }
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Launched with the subject and a null TagStat, the reverse of the course tests, so
            // the list opens at the subject's first textbook.
            WqListActivity.launch(host, "Maths", subject, null);
            WqListActivity listPage = show(WqListActivity.class, shadowOf(host).getNextStartedActivity());
            RecyclerView list = (RecyclerView) listPage.findViewById(R.id.rv_questions);
            waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0); // wq1, wq2 and the load-more row
            android.view.View material = listPage.findViewById(R.id.rl_teaching_material);
            assertEquals("Book one", ((android.widget.TextView) listPage.findViewById(R.id.tv_teaching_material)).getText().toString());
            // the first row's words lie in the list's room under the textbook row
            android.widget.TextView type = (android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_question_type);
            // Window positions of the type text, the textbook row and the list are compared. For
            // example, with the row at top 100 and 48 high, the text's top must be at least 148.
            // The text's bottom must not pass the list's bottom, and its height must be above
            // zero.
            int[] typeAt = new int[2];
            int[] materialAt = new int[2];
            int[] listAt = new int[2];
            type.getLocationInWindow(typeAt);
            material.getLocationInWindow(materialAt);
            list.getLocationInWindow(listAt);
            assertEquals(true, type.isShown() && typeAt[1] >= materialAt[1] + material.getHeight()
                    && type.getHeight() > 0 && typeAt[1] + type.getHeight() <= listAt[1] + list.getHeight());
            assertEquals(listPage.getString(R.string.ele_exp_wq_question_type_single_choice), type.getText().toString());
            // the textbook popup shades the list while it is open, and the shade goes when a textbook is picked
            ExamPlayerJobTest.touch(material);
            // While the popup shows, v_shade must be shown with exactly the list's height.
            android.widget.PopupWindow books = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(true, books.isShowing() && listPage.findViewById(R.id.v_shade).isShown()
                    && listPage.findViewById(R.id.v_shade).getHeight() == list.getHeight());
            // Picking Book one must close the popup and hide the shade. The list then reloads, and
            // waiting until the swipe refresh stops keeps the next touch off a list that is still
            // reloading.
            tap(((android.view.ViewGroup) books.getContentView()).getChildAt(0));
            assertEquals(false, books.isShowing() || listPage.findViewById(R.id.v_shade).isShown());
            waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) listPage.findViewById(R.id.swipe_refresh_layout)).isRefreshing()); // Book one listed anew
            // a touch on the row's words opens its question
            ExamPlayerJobTest.touch(list.getChildAt(0).findViewById(R.id.tv_question_type));
            assertEquals(com.nd.ele.android.exp.wq.detail.WqDetailActivity.class.getName(),
                    shadowOf(listPage).getNextStartedActivity().getComponent().getClassName());
            // a textbook with none shows the empty state in the list's room, and the bottom bar stays on the page
            ExamPlayerJobTest.touch(material);
            tap(((android.view.ViewGroup) books.getContentView()).getChildAt(1));
            android.view.View empty = listPage.findViewById(R.id.ev_list_empty);
            waitFor(() -> empty.isShown() && list.getAdapter().getItemCount() <= 1);
            // Advances the main looper's clock by a second so delayed posts have run before
            // positions are read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            int[] emptyAt = new int[2];
            empty.getLocationInWindow(emptyAt);
            list.getLocationInWindow(listAt);
            // The empty view must take the list's room: the same top in the window and the same
            // height, with that height above zero.
            assertEquals(true, empty.isShown() && emptyAt[1] == listAt[1] && empty.getHeight() == list.getHeight() && list.getHeight() > 0);
            // The catalogue and similar-practice buttons must stay on the page even when the list
            // is empty.
            assertEquals(true, ExamPlayerJobTest.onPage(button(listPage, R.id.fl_catalogue, R.string.ele_exp_wq_catalogue))
                    && ExamPlayerJobTest.onPage(button(listPage, R.id.fl_similar, R.string.ele_exp_wq_do_similar)));
            // With no wrong questions, Redo shows the not_wrong_redo toast, and the check reads
            // the latest toast's text.
            ExamPlayerJobTest.touch(button(listPage, R.id.fl_redo, R.string.ele_exp_wq_wrong_redo));
            assertEquals(listPage.getString(R.string.ele_exp_wq_not_wrong_redo), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Closes this pass's pages before the next window's pass begins.
            closePages();
        }
    }
}
