/*
 * Drives SearchActivity and StateLessSearchActivity under Robolectric, using test providers
 * registered in the shared SearchManager.INSTANCE. Each test starts the page from a caller
 * activity, rebuilds it from the captured intent, and polls the main looper until the result
 * fragment it expects is present. In these tests, TAG_MORE_FRAGMENT appears when one provider is
 * searched and TAG_SECTION_FRAGMENT when several are. Rows are read by forcing a tall layout on
 * the result RecyclerView and taking each child's text, so header, item and view-more rows appear
 * in order. The portal test also reads the portal's provider codes from StandInServer and finds
 * submitted keywords in the history.
 */
package com.nd.sdp.android.common.search_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.StateLessSearchActivity;
import com.nd.sdp.android.common.search_widget.util.ListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import server.StandInServer;

/** The common search page as components use it: their providers registered with SearchManager, its portal from the portal server. */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    /** A component's provider: the fruits whose name holds the keyword, at most the count asked for. */
    public static class FruitProvider implements ISearchProvider<String> {
        /**
         * Eight names in fixed order, and results keep that order. Keyword p matches all eight, ap
         * matches six, and pea matches pear and peach.
         */
        static final List<String> FRUITS = Arrays.asList("apple", "apricot", "grape", "grapefruit", "papaya",
                "pear", "peach", "pineapple");

        @Override public String getSearchSourceCode() { return "test_fruit"; }
        @Override public SearchMode getSearchMode() { return SearchMode.LOCAL; }
        /**
         * Collects matches until count is reached, then drops the first offset of them, so an
         * offset at or past the number of matches gives an empty page. For example, keyword ap
         * with count 20 and offset 0 gives six fruits.
         */
        @Override public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            List<String> found = new ArrayList<>();
            for (String fruit : FRUITS) {
                if (fruit.contains(condition.getKeyword()) && found.size() < condition.getCount()) {
                    found.add(fruit);
                }
            }
            return Observable.just(found.subList(Math.min(condition.getOffset(), found.size()), found.size()));
        }
        @Override public int getSectionHeaderStringResId() { return 0; }
        @Override public int getSectionFooterStringResId() { return 0; }
        @Override public View getSearchNoneView(ViewGroup parent, String keyword) { return null; }
        @Override public int getItemViewType(String item) { return 0; }
        /**
         * Every item row is a bare TextView, so rows() can read each item's text directly.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
        @Override public void onViewRecycled(RecyclerView.ViewHolder holder) { }
        @Override public void onDestroy() { }
    }

    /** The same fruits as a second source, so that a page holds two sections. */
    public static class BerryProvider extends FruitProvider {
        /**
         * Only the code differs, so its section repeats the fruit matches under the test_berry
         * header.
         */
        @Override public String getSearchSourceCode() { return "test_berry"; }
    }

    /** A source of 30 numbered items, served a page at a time. */
    public static class ManyProvider extends FruitProvider {
        @Override public String getSearchSourceCode() { return "test_many"; }
        /**
         * Returns item offset through item offset+count-1, stopping at item29. For example, offset
         * 0 with count 20 gives item0 to item19, and offset 20 gives item20 to item29.
         */
        @Override public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            List<String> page = new ArrayList<>();
            for (int i = condition.getOffset(); i < Math.min(30, condition.getOffset() + condition.getCount()); i++) {
                page.add("item" + i);
            }
            return Observable.just(page);
        }
    }

    /** A source whose server fails. */
    public static class FailingProvider extends FruitProvider {
        @Override public String getSearchSourceCode() { return "test_failing"; }
        @Override public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            // Every search emits an error instead of a list, which the page must turn into its
            // error view.
            return Observable.error(new IllegalStateException("server down"));
        }
    }

    /**
     * Idles the main looper before each check, so work posted by finished searches runs first;
     * after 300 rounds, about three seconds, the test fails with timed out.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Forces an exact 480 by 4000 pixel measure and layout so the RecyclerView attaches a child
     * for each row that fits, then reads each child's text; a row that is not a TextView reads as
     * an empty string. Only attached children count, so the height limits how many rows can be
     * seen.
     */
    private static List<String> rows(Fragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.search_widget_rv_result);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString() : "");
        }
        return texts;
    }

    @Test
    public void portalSearchShowsTheRegisteredProvidersResultsForTypedTextAndKeepsSubmittedKeywords() throws Exception {
        StandInServer server = StandInServer.start();
        ObjectNode portalNode = StandInServer.JSON.createObjectNode();
        // The server's portal entry lists test_fruit and a code no one registered.
        portalNode.putArray("providerCodes").add("test_fruit").add("not_registered");
        server.put("/v1.0/portals/fruit_portal", portalNode);
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("test_berry", BerryProvider.class);
        // A local portal of the same name lists test_berry instead; the assertion below shows the
        // page follows the server's list and drops the unregistered code.
        SearchManager.INSTANCE.registerSearchPortal("fruit_portal", new ArrayList<>(Arrays.asList("test_berry")));

        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchManager.INSTANCE.startSearchActivity(caller, "fruit_portal");
        Intent started = shadowOf(caller).getNextStartedActivity();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        // Waits for both the default fragment and the search view, which the page sets up after
        // creation.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT") != null
                && activity.searchView != null);
        assertEquals(Arrays.asList("test_fruit"), activity.providers);

        // Typing without submitting still searches. With one provider, the more fragment shows its
        // header row and the six fruits containing ap.
        activity.searchView.setQuery("ap", false);
        waitFor(() -> {
            Fragment more = activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
            return more != null && more.getView() != null && rows(more).size() == 7;
        });
        Fragment more = activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
        assertEquals(Arrays.asList("test_fruit", "apple", "apricot", "grape", "grapefruit", "papaya", "pineapple"),
                rows(more));

        // Submitting the query is what stores it in the history, under the default user id from
        // ListUtils.
        activity.searchView.setQuery("ap", true);
        // Saving runs in the background, so the history is polled until the entry shows.
        waitFor(() -> !new SearchPortal().loadHistory(app, ListUtils.getDefault()).toBlocking().single()
                .searchHistories.isEmpty());
        assertEquals("ap", new SearchPortal().loadHistory(app, ListUtils.getDefault()).toBlocking().single()
                .searchHistories.get(0).getKeyword());
    }

    @Test
    public void sectionsShowTheirFirstItemsAndMoreOpensThatProvidersOwnSearch() throws Exception {
        // A repeat registration keeps the first class, as the last test shows, so registering
        // again in each test does no harm.
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("test_berry", BerryProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Two providers and keyword p: each section lists the first three of its eight matches and
        // then a view-more row, ten rows in all.
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList("test_fruit", "test_berry")), "p");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        waitFor(() -> {
            Fragment sections = activity.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT");
            return sections != null && sections.getView() != null && rows(sections).size() == 10;
        });
        Fragment sections = activity.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT");
        List<String> rows = rows(sections);
        String more = app.getString(R.string.search_widget_view_more);
        assertEquals(Arrays.asList("test_fruit", "apple", "apricot", "grape", more,
                "test_berry", "apple", "apricot", "grape", more), rows);

        RecyclerView list = (RecyclerView) sections.getView().findViewById(R.id.search_widget_rv_result);
        waitFor(() -> activity.searchView != null);
        // The search view is given the same keyword, and the ten rows are awaited again before the
        // click.
        activity.searchView.setQuery("p", false);
        waitFor(() -> rows(sections).size() == 10);
        // Child 9 is the berry section's view-more row; it opens a new search for that provider
        // alone, with the same keyword.
        list.getChildAt(9).performClick();
        Intent inner = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("test_berry"), inner.getStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES"));
        assertEquals("p", inner.getStringExtra("PARAM_SEARCH_KEYWORD"));
    }

    @Test
    public void aProvidersOwnPageLoadsItsNextPageOnceWhenItsEndIsReachedAgainWhileLoading() throws Exception {
        SearchManager.INSTANCE.registerSearchProvider("test_many", ManyProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // One provider opens the more fragment directly; its 21 adapter items are the header plus
        // item0 to item19.
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList("test_many")), "item");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            Fragment more = activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
            return more != null && more.getView() != null && ((RecyclerView) more.getView()
                    .findViewById(R.id.search_widget_rv_result)).getAdapter().getItemCount() == 21;
        });
        // the search view gets the keyword too; past the page's 100 ms debounce that searches it again
        waitFor(() -> activity.searchView != null && "item".contentEquals(activity.searchView.getQuery()));
        // Sleeping 150 ms outlasts that debounce, so the repeat search has run before the count is
        // checked, and the wait then requires exactly 21 again.
        Thread.sleep(150);
        waitFor(() -> ((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT")
                .getView().findViewById(R.id.search_widget_rv_result)).getAdapter().getItemCount() == 21);
        Fragment more = activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
        RecyclerView list = (RecyclerView) more.getView().findViewById(R.id.search_widget_rv_result);
        // A 300-pixel height leaves most rows below the visible area, so the scrolls below have
        // distance to cover.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // the user reaches the end, scrolls back a little and reaches it again before the next page arrives
        list.scrollBy(0, 10000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        waitFor(() -> list.getAdapter().getItemCount() > 21);
        List<String> rows = rows(more);
        // The header plus item0 to item29 make 31 rows, so the ten-item second page was added
        // once.
        assertEquals(31, rows.size());
        assertEquals("item29", rows.get(30));
    }

    @Test
    public void aFailingSourceShowsTheSearchErrorForTheKeyword() throws Exception {
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("test_failing", FailingProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The failing source comes first, the fruit source second, with keyword pe.
        SearchManager.INSTANCE.innerStartSearchActivity(caller, new ArrayList<>(Arrays.asList("test_failing", "test_fruit")), "pe");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the section fragment's empty text to show. Even though the fruit source
        // succeeds, the page shows the error for the keyword and hides the spinner.
        waitFor(() -> {
            Fragment sections = activity.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT");
            return sections != null && sections.getView() != null
                    && sections.getView().findViewById(R.id.search_widget_tv_empty).getVisibility() == View.VISIBLE;
        });
        Fragment sections = activity.getSupportFragmentManager().findFragmentByTag("TAG_SECTION_FRAGMENT");
        assertEquals(activity.getString(R.string.search_widget_search_error, "pe"),
                ((TextView) sections.getView().findViewById(R.id.search_widget_tv_empty)).getText().toString());
        assertEquals(View.GONE, sections.getView().findViewById(R.id.search_widget_pb_loading).getVisibility());
    }

    @Test
    public void statelessSearchRunsTheConditionAtOnceUnderItsTitle() throws Exception {
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The stateless condition carries keyword, mode, extras and title, and the page searches
        // with it on start, with nothing typed.
        SearchManager.INSTANCE.startStateLessSearchActivity(caller, new ArrayList<>(Arrays.asList("test_fruit")),
                new IStateLessSearchCondition() {
                    @Override public String getKeyword() { return "pea"; }
                    @Override public SearchMode getSearchMode() { return SearchMode.NET; }
                    @Override public Bundle getExtraParams() { return null; }
                    @Override public String getTitleString() { return "Fruits"; }
                });
        final StateLessSearchActivity activity = Robolectric.buildActivity(StateLessSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("Fruits", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The three rows are the header plus pear and peach, the two fruits containing pea.
        waitFor(() -> {
            Fragment more = activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT");
            return more != null && more.getView() != null && rows(more).size() == 3;
        });
        assertEquals(Arrays.asList("test_fruit", "pear", "peach"),
                rows(activity.getSupportFragmentManager().findFragmentByTag("TAG_MORE_FRAGMENT")));
    }

    @Test
    public void providerCodesMustBeRegisteredAndTheFirstRegistrationStays() {
        try {
            // An empty code is refused with IllegalArgumentException.
            SearchManager.INSTANCE.registerSearchProvider("", FruitProvider.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", FruitProvider.class);
        // The second class for test_fruit is ignored, and the map still holds FruitProvider.
        SearchManager.INSTANCE.registerSearchProvider("test_fruit", BerryProvider.class);
        assertEquals(FruitProvider.class, SearchManager.INSTANCE.getSearchProviderMap().get("test_fruit"));

        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with only an unregistered code still sends the intent; the failure comes only
        // when the page is created.
        SearchManager.INSTANCE.startStateLessSearchActivity(caller, new ArrayList<>(Arrays.asList("nobody_registered")),
                new IStateLessSearchCondition() {
                    @Override public String getKeyword() { return "x"; }
                    @Override public SearchMode getSearchMode() { return SearchMode.NET; }
                    @Override public Bundle getExtraParams() { return null; }
                    @Override public String getTitleString() { return null; }
                });
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        try {
            // setup runs onCreate, which throws IllegalStateException with a message saying there
            // are no registered providers.
            Robolectric.buildActivity(StateLessSearchActivity.class, started).setup();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("no registered providers"));
        }
    }
}
