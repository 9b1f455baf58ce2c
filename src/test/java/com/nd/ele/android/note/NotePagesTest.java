package com.nd.ele.android.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import android.view.KeyEvent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.ele.android.note.pages.course.MockCourseActivity;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;

import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotePagesTest {

    private StandInServer mServer;
    /**
     * This is the Robolectric application, used to build Intents and to read the activities it was
     * asked to start.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        mServer.clear();
        // Signing in as ME makes the pages treat notes whose user_id is ME as the user's own; the
        // password string is not checked by the assertions.
        UCManager.getInstance().login(String.valueOf(ME), "any");
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        // Signing out after each test keeps one test's session from reaching the next.
        UCManager.getInstance().logout();
    }

    /**
     * Makes at most 200 rounds, each idling the main looper, checking the condition and then
     * sleeping 20 ms, and fails with "timed out" if the condition never holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Routes a page name through the component registered under this id, so routing from page URIs
     * is tested too. The host activity only receives the start, which Robolectric records; the
     * class named in the recorded Intent is then built and set up with that Intent.
     */
    private Activity open(String page) {
        ComponentBase notes = AppFactory.instance().getComponent("com.nd.sdp.component.ele-note");
        assertTrue(notes instanceof NoteComponent);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        notes.goPage(host, new PageUri("cmp://com.nd.sdp.component.ele-note/" + page));
        // Idling runs any start that goPage posted, so the recorded Intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // The page class comes from the Intent, so the returned activity is whichever page the
            // URI routed to, and callers check its type.
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The signed-in user's id. Seeded notes with ME + 1 are another user's, and praise ids start
     * from ME + 2.
     */
    private static final long ME = 7001;

    private long me() {
        return ME;
    }

    @Test
    public void myNotesShowMyNoteBooksAndHowManyNotesIWrote() throws Exception {
        // Two note books are seeded, only the first of them ME's, along with two of ME's notes, so
        // the page should list one book and a count of 2.
        mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Algebra").put("user_id", me()).put("note_number", 2)
                .put("update_time", "2017-07-10T12:00:00.000+0000"));
        mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Not mine").put("user_id", me() + 1));
        mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", "a").put("user_id", me()));
        mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", "b").put("user_id", me()));
        Activity activity = open("my_note");
        assertTrue(activity instanceof MyAndAllNoteActivity);
        RecyclerView list = activity.findViewById(R.id.rv);
        TextView info = activity.findViewById(R.id.tv_user_info);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && (ME + ": 2 notes").equals(info.getText().toString())); // the name and the count come in two answers, in either order
        // rows() binds every position afresh, so the text comes from the adapter's binding
        // whatever is laid out.
        String shown = rows(list);
        // The book's name and its update line appear as consecutive lines because texts() ends
        // each TextView with a newline; the stored time shows as "Updated" and the date alone.
        assertTrue(shown, shown.contains("Algebra\nUpdated 2017-07-10"));
        assertEquals(ME + ": 2 notes", info.getText().toString());
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tl_my_note_book);
        // The header title and both tab titles are joined so that one assertion covers all three.
        assertEquals("Notes: My notes, All notes", ((NoteSimpleHeader) activity.findViewById(R.id.header)).getCenterView().getText()
                + ": " + tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText());
        // The book with user_id ME + 1 must not be listed.
        assertTrue(shown, !shown.contains("Not mine"));
        assertListInItsRefreshOverItsState(list);
        // a note book's row is as high as its words, not the whole list
        View book = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)).itemView;
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, book.getLayoutParams().height);
        RadioButton hottest = activity.findViewById(R.id.rb_hottest);
        RadioButton latest = activity.findViewById(R.id.rb_latest);
        // Both filters share the radio group, so checking latest after hottest must leave only
        // latest checked.
        assertEquals(activity.findViewById(R.id.rg_choose), hottest.getParent());
        hottest.performClick();
        latest.performClick();
        assertTrue(latest.isChecked() && !hottest.isChecked());
    }

    /**
     * The words of my notes: one note is counted as one; my note books, none, show that nothing is there (not that
     * there are no notes); the search page shows no empty state before a search.
     */
    @Test
    public void myNotesWordsCountOneNoteAndTheSearchPageWaitsForItsWords() throws Exception {
        mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", "a").put("user_id", me()));
        Activity activity = open("my_note");
        TextView info = activity.findViewById(R.id.tv_user_info);
        TextView state = activity.findViewById(R.id.note_state_view);
        // The singular count text and the state view come from separate loads, so both are awaited
        // together.
        waitFor(() -> (ME + ": 1 note").equals(info.getText().toString()) && shown(state));
        assertEquals("Nothing to show", state.getText().toString());

        // The search page is built directly with a target; the one idle lets its start-up work run
        // before checking that no empty state shows.
        Intent intent = new Intent(mApp, NoteSearchActivity.class).putExtra("target_id", "c1");
        Activity search = Robolectric.buildActivity(NoteSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown(search.findViewById(R.id.note_state_view)));
    }

    /** A list sits in its pull-to-refresh layout, its state view over it and hidden while it shows notes. */
    private static void assertListInItsRefreshOverItsState(RecyclerView list) {
        // The list's parent must be the refresh layout; the state view is looked up in the refresh
        // layout's parent, so it sits beside that layout.
        assertTrue(list.getParent() instanceof SwipeRefreshLayout);
        assertTrue(!shown(((View) list.getParent().getParent()).findViewById(R.id.note_state_view)));
    }

    /** The texts of every row of the list, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    public static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a newly created holder bound at that position, so rows off screen
            // are read too and no layout is needed.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            all.append(texts(holder.itemView));
        }
        return all.toString();
    }

    /**
     * Depth-first, it gathers the text of every TextView, one per line, including hidden ones and
     * those with no height; shownTexts() is the on-screen counterpart.
     */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void aNoteIsAddedToATargetAsTheSignedInUser() throws Exception {
        // The query parameters give the new note its target; the header's right view saves it.
        Activity activity = open("add_note?target_id=c1&target_name=Course%20one&biz_url=u1");
        assertTrue(activity instanceof NoteDetailActivity);
        ((EditText) activity.findViewById(R.id.et_note)).setText("Sets are collections.");
        ((NoteSimpleHeader) activity.findViewById(R.id.header)).getRightView().performClick();
        // Saving is asynchronous, so the test waits for the note to be stored.
        waitFor(() -> mServer.items("/v1/notes").size() == 1);
        JsonNode note = mServer.items("/v1/notes").get(0);
        assertEquals("Sets are collections.", note.path("content").asText());
        // The posted note's JSON is the failure message, which shows what was actually sent.
        assertEquals(note.toString(), "c1", note.path("target_id").asText());
        // user_id is filled from the signed-in user, as the URI carries none.
        assertEquals(ME, note.path("user_id").asLong());
    }

    /**
     * Stores a note on the server and returns the stored node. The id the server gave is written
     * back as text, and the tests below put further fields on the returned node, such as biz_view
     * and note_book_id.
     */
    private ObjectNode note(String content, long user, boolean open, String target) {
        ObjectNode note = StandInServer.JSON.createObjectNode().put("content", content).put("user_id", user)
                .put("is_open", open).put("target_id", target);
        JsonNode stored = mServer.add("/v1/notes", note);
        ((ObjectNode) stored).put("id", stored.path("id").asText());
        return (ObjectNode) stored;
    }

    @Test
    public void allNotesOfATargetShowTheOpenOnes() throws Exception {
        // One open and one private note of another user are on c1, plus an open note on c2; only
        // "Open thought" belongs in c1's all-notes list.
        note("Open thought", ME + 1, true, "c1");
        note("Private thought", ME + 1, false, "c1");
        note("Elsewhere", ME + 1, true, "c2");
        // Every test that opens AllNoteActivity passes this from_where value along with the
        // target.
        Intent intent = new Intent(mApp, AllNoteActivity.class).putExtra("target_id", "c1")
                .putExtra("from_where", "from_course_to_show_activity");
        Activity activity = Robolectric.buildActivity(AllNoteActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> rows(list).contains("Open thought"));
        assertTrue(!rows(list).contains("Private thought"));
        assertTrue(!rows(list).contains("Elsewhere"));
        assertListInItsRefreshOverItsState(list);
        // the list ends in a short row saying there is no more
        int last = list.getAdapter().getItemCount() - 1;
        View tail = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(last)).itemView;
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tail.getLayoutParams().height);
        // The last row's text is the no-more string followed by the newline that texts() adds.
        assertTrue(rows(list).endsWith(mApp.getString(R.string.ele_note_no_more) + "\n"));
        // In this mode the page shows its own header and hides the latest filter.
        assertTrue(shown(activity.findViewById(R.id.nsh_all_note_header)) && !shown(activity.findViewById(R.id.rb_latest)));
    }

    @Test
    public void courseNotesListTheNotesOfTheCourse() throws Exception {
        note("On chapter two", ME + 1, true, "course-9");
        note("Another course", ME + 1, true, "course-8");
        Intent intent = new Intent(mApp, MockCourseActivity.class).putExtra("target_id", "course-9");
        Activity activity = Robolectric.buildActivity(MockCourseActivity.class, intent).setup().get();
        // The list is looked up again on every round instead of being held, since it may not exist
        // yet when the page is set up.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rv);
            return list != null && list.getAdapter() != null && rows(list).contains("On chapter two");
        });
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(!rows(list).contains("Another course"));
        assertListInItsRefreshOverItsState(list);
        // Before the course is studied its header hides the add-note row and the all-notes link.
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(header, 0);
        assertTrue(!shown(header.itemView.findViewById(R.id.tv_add_note)) && !shown(header.itemView.findViewById(R.id.tv_right)));
        assertEquals("All notes on this course", ((TextView) header.itemView.findViewById(R.id.tv_left)).getText().toString());
    }

    /** Latest lists the newest note written first, with its time as the app shows it; hottest the most praised first. */
    @Test
    public void theFilterOrdersNotesByTimeOrByPraise() throws Exception {
        // Each entry is a note's words and its praise count. The notes are written in this order,
        // so the last one is the newest.
        String[][] notes = {{"Old, praised once", "1"}, {"Middle, praised twice", "2"}, {"Newest, unpraised", "0"}};
        for (String[] made : notes) {
            // Each note goes through the add page, so the app's save sets its time rather than the
            // test.
            Activity add = open("add_note?target_id=c1&target_name=Course%20one&biz_url=u1");
            ((EditText) add.findViewById(R.id.et_note)).setText(made[0]);
            ((NoteSimpleHeader) add.findViewById(R.id.header)).getRightView().performClick();
            waitFor(() -> mServer.items("/v1/notes").stream().anyMatch(n -> made[0].equals(n.path("content").asText())));
            // The id the server gave is found by the note's content, since adding through the page
            // does not hand it to the test.
            String id = mServer.items("/v1/notes").stream().filter(n -> made[0].equals(n.path("content").asText())).findFirst().get().path("id").asText();
            for (int i = 0; i < Integer.parseInt(made[1]); i++) {
                // Each praise gets its own id, counting from ME + 2, so the three notes end with
                // 1, 2 and 0 praises.
                mServer.add("/v1/notes/" + id + "/praises", StandInServer.JSON.createObjectNode().put("id", ME + 2 + i));
            }
        }
        Activity activity = open("my_note?target_id=c1");
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tl_my_note_book)).getTabAt(1).select();
        View hottest = activity.findViewById(R.id.rb_hottest);
        // Three parents up from the filter button is the tab page that holds both the filters and
        // their list.
        RecyclerView list = ((View) hottest.getParent().getParent().getParent()).findViewById(R.id.rv); // the all-notes tab's
        hottest.performClick();
        // Hottest orders by praises, 2 then 1 then 0, which gives Middle, Old and then Newest.
        waitFor(() -> onScreen(list).matches("(?s).*Middle, praised twice.*Old, praised once.*Newest, unpraised.*"));
        activity.findViewById(R.id.rb_latest).performClick();
        // Latest expects Newest first, then at most one other line, then a time written as a
        // four-digit year, month and day with hh:mm, and after that Middle before Old.
        waitFor(() -> onScreen(list).matches("(?s).*Newest, unpraised\n([^\n]*\n)?\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n.*Middle, praised twice.*Old, praised once.*"));
    }

    /** A row reused by Latest and Hottest shows its own note's course view, or none for a note that has none. */
    @Test
    public void eachNoteRowShowsItsOwnCourseViewWhateverRowItIsBoundTo() throws Exception {
        // biz_view names the course view, and biz_data is a JSON string holding the chapter name,
        // resource name and location the view shows.
        note("Furnace firing", ME + 1, true, "c1").put("biz_view", "course_biz_view").put("biz_data",
                "{\"resource_name\":\"Gathering\",\"resource_type\":\"0\",\"chapter_name\":{\"name\":\"Enamel\"},\"location\":{\"location\":\"00:01\"}}");
        note("Counter-enamel first", ME + 1, true, "c1"); // newer, and no business view
        Activity activity = open("my_note?target_id=c1");
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tl_my_note_book)).getTabAt(1).select();
        // A second of looper time lets the tab switch and the loads it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.vp).computeScroll(); // the pager's slide to the tab ends, as the next frame drawn shows
        View latest = activity.findViewById(R.id.rb_latest);
        RecyclerView list = ((View) latest.getParent().getParent().getParent()).findViewById(R.id.rv); // the all-notes tab's
        // Each row reads as content, "|", then its course view's visible lines. The chapter and
        // resource share one line, the location takes the next, and a note without a course view
        // adds nothing after "|".
        String course = "Furnace firing|Enamel Gathering\n00:01\n", none = "Counter-enamel first|";
        // Before any filter is tapped, the first-seeded note is on top.
        waitFor(() -> (course + none).equals(contentsAndCourseViews(list)));
        for (View filter : new View[]{latest, activity.findViewById(R.id.rb_hottest)}) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the filter is touchable again
            com.nd.hy.android.course.ECourseNotesJobTest.touch(filter);
            // Latest puts the newer note, the one without a course view, on top; hottest, where
            // neither note is praised, gives the first order back. Rebinding rows between orders
            // must not keep the other note's course view.
            String order = filter == latest ? none + course : course + none;
            waitFor(() -> order.equals(contentsAndCourseViews(list)));
        }
    }

    /** Each row on screen, top to bottom: its note's words, "|" and the words of its course view. */
    private static String contentsAndCourseViews(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; shown(list) && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with height and a content view count, so header or footer rows and rows
            // not yet laid out are skipped; a hidden list reads as empty.
            if (row.getHeight() > 0 && row.findViewById(R.id.tv_content) != null) {
                all.append(((TextView) row.findViewById(R.id.tv_content)).getText()).append('|').append(shownTexts(row.findViewById(R.id.rl_biz_view)));
            }
        }
        return all.toString();
    }

    /** The words of the list's rows laid out on the screen, top to bottom. */
    public static String onScreen(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; shown(list) && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children are taken in order, top to bottom in this list; a row whose top is at or
            // below the list's bottom edge is off screen and is skipped.
            if (row.getHeight() > 0 && row.getTop() < list.getHeight()) {
                all.append(shownTexts(row));
            }
        }
        return all.toString();
    }

    public static String shownTexts(View view) {
        StringBuilder all = new StringBuilder();
        // Unlike texts(), a view that is not VISIBLE is skipped together with all its children,
        // and a TextView with no height adds nothing.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && view.getHeight() > 0) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aNoteBookWithAUnitOpensItsBooksAndOneWithoutItsNotes() throws Exception {
        String course = mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Course").put("user_id", ME))
                .path("id").asText();
        // Giving Chapter one a parent_id makes it a child book of Course.
        String chapter = mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Chapter one")
                .put("parent_id", course).put("user_id", ME)).path("id").asText();
        // With a unit_id in the URI, my_note_book routes to the book list; without one it routes
        // to the note list, as below.
        Activity books = open("my_note_book?unit_id=u1&note_book_id=" + course + "&note_book_name=Course");
        assertTrue(books instanceof BookListActivity);
        RecyclerView bookList = books.findViewById(R.id.rv);
        waitFor(() -> bookList.getAdapter() != null && rows(bookList).contains("Chapter one"));
        assertListInItsRefreshOverItsState(bookList);

        // Only the note placed in the chapter's book should appear in that book's list.
        note("In chapter one", ME, true, "c1").put("note_book_id", chapter);
        note("In no book", ME, true, "c1");
        Activity notes = open("my_note_book?note_book_id=" + chapter + "&note_book_name=Chapter%20one");
        assertTrue(notes instanceof NoteListActivity);
        RecyclerView noteList = notes.findViewById(R.id.rv);
        waitFor(() -> noteList.getAdapter() != null && rows(noteList).contains("In chapter one"));
        assertTrue(!rows(noteList).contains("In no book"));
        assertListInItsRefreshOverItsState(noteList);
        // The header's left text is the back control, and its click finishes the page.
        TextView back = notes.findViewById(R.id.tv_header_left);
        assertTrue(back.getText().length() > 0);
        back.performClick();
        assertTrue(notes.isFinishing());
    }

    @Test
    public void aBookListNeedsItsNoteBook() {
        ComponentBase notes = AppFactory.instance().getComponent("com.nd.sdp.component.ele-note");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        notes.goPage(host, new PageUri("cmp://com.nd.sdp.component.ele-note/my_note_book?unit_id=u1"));
        // With no note_book_id, goPage starts nothing, so no Intent is recorded.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /** My note's own page shows its open box and no excerpt or praise button. */
    @Test
    public void myNoteOpensInItsDetailAndIsSavedChanged() throws Exception {
        // ME's private note opens in its detail page, whose text loads from the server. The open
        // checkbox shows for it, unlike for a copy excerpted from another user's note (see
        // aNoteExcerptedIsCopiedToMyNotes).
        String id = note("First draft", ME, false, "c1").path("id").asText();
        Activity activity = open("edit_note?id=" + id);
        EditText text = activity.findViewById(R.id.et_note);
        waitFor(() -> "First draft".equals(text.getText().toString()));
        assertTrue(shown(activity.findViewById(R.id.cb_note_open)));
        assertTrue(!shown(activity.findViewById(R.id.tv_excerpt)) && !shown(activity.findViewById(R.id.tv_praise)));
        text.setText("Second draft");
        ((NoteSimpleHeader) activity.findViewById(R.id.header)).getRightView().performClick();
        // The save must rewrite the stored note under the same id, so the same path reads the new
        // text.
        waitFor(() -> "Second draft".equals(mServer.get("/v1/notes/" + id).path("content").asText()));
    }

    @Test
    public void searchFindsTheNotesWithTheWords() throws Exception {
        note("Vectors add tip to tail", ME, true, "c1");
        note("Matrices multiply", ME, true, "c1");
        Intent intent = new Intent(mApp, NoteSearchActivity.class).putExtra("target_id", "c1");
        Activity activity = Robolectric.buildActivity(NoteSearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_input);
        input.setText("Vectors");
        // Pressing Enter on the input is what starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && rows(list).contains("Vectors add tip to tail"));
        assertTrue(!rows(list).contains("Matrices multiply"));
        TextView cancel = activity.findViewById(R.id.tv_cancel);
        // A non-empty text and a height above zero show that the cancel control is laid out.
        assertTrue(cancel.getText().length() > 0 && cancel.getHeight() > 0);
        assertTrue(!shown(activity.findViewById(R.id.note_state_view)));
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Another's note praised from the list is shown praised when the list opens again; a second tap takes it back. */
    @Test
    public void aNotePraisedStaysPraisedUntilThePraiseIsTakenBack() throws Exception {
        String id = note("Open thought", ME + 1, true, "c1").path("id").asText();
        Intent intent = new Intent(mApp, AllNoteActivity.class).putExtra("target_id", "c1")
                .putExtra("from_where", "from_course_to_show_activity");
        praiseOfFirstRow(intent).performClick();
        waitFor(() -> mServer.items("/v1/notes/" + id + "/praises").size() == 1);
        // praiseOfFirstRow builds a new AllNoteActivity each time, so this read shows what the
        // reopened list loads from the server.
        TextView praise = praiseOfFirstRow(intent);
        // A count of "1" after reopening means the praise was kept on the server.
        assertEquals("1", praise.getText().toString());
        praise.performClick();
        waitFor(() -> mServer.items("/v1/notes/" + id + "/praises").isEmpty());
    }

    /**
     * Another's note excerpted from the list becomes the user's own copy, and the list shows it excerpted and praised;
     * so does its own page, with all its praises, and its praise button there takes the praise back.
     */
    @Test
    public void aNoteExcerptedIsCopiedToMyNotes() throws Exception {
        String id = note("Open thought", ME + 1, true, "c1").path("id").asText();
        Intent intent = new Intent(mApp, AllNoteActivity.class).putExtra("target_id", "c1")
                .putExtra("from_where", "from_course_to_show_activity");
        // tv_concerpt is the row's excerpt button.
        firstRow(intent).findViewById(R.id.tv_concerpt).performClick();
        // Excerpting stores a second note, the copy, which sits at index 1 after the original.
        waitFor(() -> mServer.items("/v1/notes").size() == 2);
        JsonNode copy = mServer.items("/v1/notes").get(1);
        assertEquals(ME, copy.path("user_id").asLong());
        assertEquals(id, copy.path("excerpt_note_id").asText());
        assertEquals("Open thought", copy.path("content").asText());
        // Excerpting also praises the original, so one praise appears.
        waitFor(() -> mServer.items("/v1/notes/" + id + "/praises").size() == 1);
        View row = firstRow(intent);
        assertEquals("Excerpted", ((TextView) row.findViewById(R.id.tv_concerpt)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        // A praise from another user is added straight to the server, so the detail page should
        // count 2 where the list showed 1.
        mServer.add("/v1/notes/" + id + "/praises", StandInServer.JSON.createObjectNode().put("id", ME + 2).put("user_id", ME + 2));
        row.performClick();
        // The row's click starts the detail page; the recorded Intent is built into it.
        Activity page = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        waitFor(() -> "2".equals(((TextView) page.findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals("Excerpted", ((TextView) page.findViewById(R.id.tv_excerpt)).getText().toString());
        assertTrue(!shown(page.findViewById(R.id.cb_note_open)));
        assertEquals(page.findViewById(R.id.ll_praise), page.findViewById(R.id.tv_praise).getParent());
        page.findViewById(R.id.ll_praise).performClick();
        // Taking the praise back removes the praise stored under ME's id and leaves the other
        // user's, so one praise remains.
        waitFor(() -> mServer.get("/v1/notes/" + id + "/praises/" + ME) == null);
        assertEquals(1, mServer.items("/v1/notes/" + id + "/praises").size());
    }

    /** Another's note whose excerpt the server refuses shows "Excerpt" again in the list, so it can be tried again. */
    @Test
    public void aNoteWhoseExcerptIsRefusedIsNotShownExcerpted() throws Exception {
        String id = note("Open thought", ME + 1, true, "c1").path("id").asText();
        java.util.concurrent.atomic.AtomicBoolean refused = new java.util.concurrent.atomic.AtomicBoolean();
        // Every POST to this note's excerpts path gets a 503 error, and the flag records that the
        // route was hit.
        mServer.route("POST", ".*/v1/notes/" + id + "/excerpts", call -> {
            refused.set(true);
            return StandInServer.error(503, "NOTE/BUSY", "try later");
        });
        Intent intent = new Intent(mApp, AllNoteActivity.class).putExtra("target_id", "c1")
                .putExtra("from_where", "from_course_to_show_activity");
        TextView excerpt = firstRow(intent).findViewById(R.id.tv_concerpt);
        excerpt.performClick();
        // Both the refusal and the "Excerpt" label are awaited; the count of 1 below shows that no
        // copy was stored.
        waitFor(() -> refused.get() && "Excerpt".equals(excerpt.getText().toString()));
        assertEquals(1, mServer.items("/v1/notes").size());
    }

    /** The user's own note shows how many praised it in place of the excerpt and praise buttons, which another's note keeps. */
    @Test
    public void myOwnNoteHasNoExcerptOrPraiseButton() throws Exception {
        note("Mine", ME, true, "c1");
        note("Theirs", ME + 1, true, "c1");
        Intent intent = new Intent(mApp, AllNoteActivity.class).putExtra("target_id", "c1")
                .putExtra("from_where", "from_course_to_show_activity");
        // row() opens a new list on each call; the test expects the user's note at position 0 and
        // the other user's at position 1, the order in which they were seeded.
        View mine = row(intent, 0);
        assertTrue(shown(mine.findViewById(R.id.tv_praise_my_note)));
        assertTrue(!shown(mine.findViewById(R.id.tv_concerpt)) && !shown(mine.findViewById(R.id.tv_praise)));
        View theirs = row(intent, 1);
        assertTrue(!shown(theirs.findViewById(R.id.tv_praise_my_note)));
        assertTrue(shown(theirs.findViewById(R.id.tv_concerpt)) && shown(theirs.findViewById(R.id.tv_praise)));
        // texts() ends each button's label with a newline, so the two labels join as
        // "Excerpt\nPraise\n".
        assertEquals("Excerpt\nPraise\n", texts(theirs.findViewById(R.id.tv_concerpt)) + texts(theirs.findViewById(R.id.tv_praise)));
    }

    /**
     * A view counts as shown when it and each ancestor that is a View are VISIBLE; attachment and
     * size are not checked.
     */
    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private TextView praiseOfFirstRow(Intent intent) throws Exception {
        return firstRow(intent).findViewById(R.id.tv_praise);
    }

    private View firstRow(Intent intent) throws Exception {
        return row(intent, 0);
    }

    /**
     * Builds a new AllNoteActivity on each call, waits until the adapter has more than i items,
     * then binds position i into a fresh holder and returns that holder's view.
     */
    private View row(Intent intent, int i) throws Exception {
        RecyclerView list = Robolectric.buildActivity(AllNoteActivity.class, intent).setup().get().findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }
}
