/*
 * Empties a StandInServer before each test and fills it with categories and news. It then opens
 * the news home page through the app factory from a plain activity and builds the
 * CategoryNewsActivity that was started. waitFor idles the main looper and polls until the views
 * show the result of the category load. Tabs are reached by walking into the tab strip's first
 * child. Each tab's page is a pull-refresh view whose inner WebView's last loaded URL shows which
 * category it lists. Plug-in actions are sent through the home page's bridge interface. One test
 * points the server property at an unreachable address.
 */
package com.nd.social.component.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.component.news.activity.CategoryNewsActivity;
import com.nd.social.component.news.views.NewsCategoryTabView;
import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The news component as the app factory creates it: its home page lists the news service's categories
 * as tabs, each tab's page loading its news list, and the news pages' plug-in actions open a category or
 * classifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {
    private static final String CATEGORIES = "/v0.2/categories";
    private StandInServer mServer;

    @Before
    public void startServer() {
        mServer = StandInServer.start();
        // clear empties the server, so each test sees only the categories and news it adds.
        mServer.clear();
    }

    /**
     * Posts one category and returns the id the server assigned. The parent id and url are sent
     * only when they are not null.
     */
    private String addCategory(String name, int sort, String parentId, String url) {
        ObjectNode category = StandInServer.JSON.createObjectNode().put("name", name).put("sort", sort);
        if (parentId != null) {
            category.put("parent_category_id", parentId);
        }
        if (url != null) {
            category.put("url", url);
        }
        JsonNode added = mServer.add(CATEGORIES, category);
        return added.get("id").asText();
    }

    /**
     * Polls up to 200 times, 20 ms apart (about four seconds), and idles the main looper before
     * each check. On timeout it throws AssertionError.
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

    private static CategoryNewsActivity openStarted(Activity host) {
        // Idles first so that anything goPage posted has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CategoryNewsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryNewsActivity.class, started).setup().get();
    }

    private static CategoryNewsActivity openHomePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.news/newsHomePage");
        return openStarted(host);
    }

    private static NewsMulLevelCategoryTabView tabs(Activity page) {
        // nct_category is the multi-level tab view that holds the tab strip and each tab's page.
        return (NewsMulLevelCategoryTabView) page.findViewById(R.id.nct_category);
    }

    private static String shownUrl(Activity page) {
        // The current page view is the shown tab's pull-refresh view. Its refreshable view is the
        // WebView, whose last loaded URL names the listed category.
        WebView list = ((NewsPullRefreshView) tabs(page).getCurrentPageView()).getRefreshableView();
        return shadowOf(list).getLastLoadedUrl();
    }

    private static View tab(Activity page, int index) {
        return tab(tabs(page), index);
    }

    private static View tab(View tabs, int index) {
        View strip = tabs.findViewById(R.id.stb_classification);
        // The strip's first child is the row of tab items. getChildAt returns null past the last
        // tab, and the first test relies on that to show there are exactly two tabs.
        return ((android.view.ViewGroup) ((android.view.ViewGroup) strip).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void theHomePageShowsTheCategoriesAsTabsAndLoadsTheFirstOnesNewsList() throws Exception {
        String headlines = addCategory("Headlines", 1, null, null);
        addCategory("Sport", 2, null, null);

        final CategoryNewsActivity page = openHomePage();
        // The tab view becomes visible only once the categories have loaded, as the last test
        // shows for a failed load.
        waitFor(() -> tabs(page).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, page.findViewById(R.id.news_webView).getVisibility());
        assertEquals("Headlines", ((TextView) tab(page, 0).findViewById(R.id.tv_classification_tab_item_name)).getText().toString());
        assertEquals("Sport", ((TextView) tab(page, 1).findViewById(R.id.tv_classification_tab_item_name)).getText().toString());
        // There is no third tab, because only two categories were added.
        assertNull(tab(page, 2));
        String url = shownUrl(page);
        // The first tab's list is loaded at once: newsList.html with a lang parameter, with the
        // first category's id last.
        assertTrue(url, url.contains("/v0.2/newsList.html?lang=") && url.endsWith("&categoryId=" + headlines));
    }

    @Test
    public void theNewsListPageIsServedReadsItsCategorysNewsAndEndsTheRefreshWhenDone() throws Exception {
        String headlines = addCategory("Headlines", 1, null, null);
        String sport = addCategory("Sport", 2, null, null);
        mServer.add("/v0.2/news", StandInServer.JSON.createObjectNode().put("title", "Rain").put("category_id", headlines));
        mServer.add("/v0.2/news", StandInServer.JSON.createObjectNode().put("title", "Goal").put("category_id", sport));
        final CategoryNewsActivity page = openHomePage();
        waitFor(() -> tabs(page).getVisibility() == View.VISIBLE);

        // The shown page is fetched directly over HTTP to check that the server serves it.
        URL list = new URL(shownUrl(page));
        String html = read(list);
        // The page's script builds its news request from the relative path news?category_id=.
        assertTrue(html.contains("'news?category_id='"));
        // The relative path is resolved against the page's URL. An offset of 0 and a limit of 20
        // ask for the first page, and only Rain carries the Headlines id.
        JsonNode news = StandInServer.JSON.readTree(read(new URL(list, "news?category_id=" + headlines + "&$offset=0&$limit=20")));
        assertEquals(1, news.get("count").asInt());
        assertEquals("Rain", news.get("items").get(0).get("title").asText());

        NewsPullRefreshView view = (NewsPullRefreshView) tabs(page).getCurrentPageView();
        // A refresh is started and then ended the way the page's script ends it, by calling
        // donePullDown on the WebView's JsCommonService interface.
        view.setRefreshing(true);
        com.nd.social.component.news.jscall.JsCallCommon service = (com.nd.social.component.news.jscall.JsCallCommon)
                shadowOf(view.getRefreshableView()).getJavascriptInterface("JsCommonService");
        service.donePullDown();
        waitFor(() -> !view.isRefreshing());
    }

    private static String read(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Status 200 is asserted first, so a missing page fails with its status instead of an
        // IOException from getInputStream.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page that the home page's news page opens with a call of the news plug-in's action. */
    private static CategoryNewsActivity openFromHomePage(String action, String args) throws Exception {
        final CategoryNewsActivity home = openHomePage();
        // A condition that is always true idles the main looper exactly once, which lets the home
        // page finish its posted start-up work.
        waitFor(() -> true);
        WebView homeView = ((NewsPullRefreshView) home.findViewById(R.id.news_webView)).getRefreshableView();
        // The home page's default news_webView holds a WebView that exposes the bridge object
        // under CordovaWebView.BRIDGE_NAME.
        CordovaWebView host = (CordovaWebView) shadowOf(homeView).getJavascriptInterface(CordovaWebView.BRIDGE_NAME);
        // exec calls the news plug-in's action with a callback id and a JSON array of arguments.
        // That starts a new CategoryNewsActivity from the home page.
        host.exec("news", action, "call1", args);
        return openStarted(home);
    }

    @Test
    public void aPagesCategoryCallOpensThatCategorysNewsList() throws Exception {
        final CategoryNewsActivity page = openFromHomePage("category", "[{\"id\":\"7\",\"name\":\"Tech\"}]");
        // The category argument's id arrives in the started intent's extra_data as a CategoryInfo.
        assertEquals("7", ((CategoryInfo) page.getIntent().getSerializableExtra("extra_data")).getId());
        waitFor(() -> tabs(page).getCurrentPageView() != null);
        // a category without children: its own list alone, no tab strip
        assertEquals(View.GONE, page.findViewById(R.id.stb_classification).getVisibility());
        assertTrue(shownUrl(page).endsWith("&categoryId=7"));
    }

    @Test
    public void aPagesClassificationCallOpensTheClassificationsAsTabsEachLoadingItsCategoriesNews() throws Exception {
        // Passes two classifications: Sport with categories 3 and 4, and Arts with category 5.
        final CategoryNewsActivity page = openFromHomePage("classification", "[{\"title\":\"Sport\",\"name\":\"sport\",\"categories\":"
                + "[{\"id\":\"3\",\"name\":\"Ball\"},{\"id\":\"4\",\"name\":\"Race\"}]},"
                + "{\"title\":\"Arts\",\"name\":\"arts\",\"categories\":[{\"id\":\"5\",\"name\":\"Film\"}]}]");
        // The classification tabs are a NewsCategoryTabView found by nct_classification, not the
        // nct_category view.
        final NewsCategoryTabView tabs = (NewsCategoryTabView) page.findViewById(R.id.nct_classification);
        waitFor(() -> tabs.getCurrentPageView() != null);
        assertEquals("Arts", ((TextView) tab(tabs, 1).findViewById(R.id.tv_classification_tab_item_name)).getText().toString());
        // a classification's page shows the news of all its categories
        assertTrue(classificationUrl(tabs), classificationUrl(tabs).endsWith("&categoryId=3,4"));
        // Clicking the second tab shows Arts, whose only category is 5.
        tab(tabs, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(classificationUrl(tabs).endsWith("&categoryId=5"));

        // the selected tab again opens its labels: all, Ball, Race
        tab(tabs, 0).performClick();
        // The first click selected Sport again, and this second click on the now selected tab
        // opens its label panel.
        tab(tabs, 0).performClick();
        android.view.ViewGroup labels = (android.view.ViewGroup) tabs.findViewById(R.id.fl_category);
        // The labels are an all label followed by one label per category.
        assertEquals(3, labels.getChildCount());
        // Index 2 is Race, so the list narrows to category 4.
        labels.getChildAt(2).performClick();
        assertTrue(classificationUrl(tabs).endsWith("&categoryId=4"));
    }

    private static String classificationUrl(NewsCategoryTabView tabs) {
        // Works like shownUrl, but for the classification tab view.
        return shadowOf(((NewsPullRefreshView) tabs.getCurrentPageView()).getRefreshableView()).getLastLoadedUrl();
    }

    @Test
    public void aChosenChildCategoryLoadsItsListOrItsOwnAddressAndAllLoadsTheTabsCategory() throws Exception {
        addCategory("Headlines", 1, null, null);
        String sport = addCategory("Sport", 2, null, null);
        String ball = addCategory("Ball", 1, sport, null);
        // Ball and Race are children of Sport, and Race carries its own address, given without a
        // scheme.
        addCategory("Race", 2, sport, "www.example.org/race");

        final CategoryNewsActivity page = openHomePage();
        waitFor(() -> tabs(page).getVisibility() == View.VISIBLE);
        // Selecting Sport first lists Sport's own id.
        tab(page, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownUrl(page).endsWith("&categoryId=" + sport));

        // the selected tab again opens its labels: all, Ball, Race
        tab(page, 1).performClick();
        android.view.ViewGroup labels = (android.view.ViewGroup) page.findViewById(R.id.fl_category);
        assertEquals(3, labels.getChildCount());
        // Label 1 is Ball. Its id is loaded, and the label panel ll_category closes.
        labels.getChildAt(1).performClick();
        assertTrue(shownUrl(page).endsWith("&categoryId=" + ball));
        assertEquals(View.GONE, page.findViewById(R.id.ll_category).getVisibility());

        // Each label choice closes the panel, so the selected tab is clicked again to reopen it.
        tab(page, 1).performClick();
        labels.getChildAt(2).performClick();
        // A category with a url loads that address with https added in front, instead of a news
        // list.
        assertEquals("https://www.example.org/race", shownUrl(page));

        tab(page, 1).performClick();
        // Label 0, all, lists the tab's own category, Sport, again.
        labels.getChildAt(0).performClick();
        assertTrue(shownUrl(page).endsWith("&categoryId=" + sport));
    }

    @Test
    public void withTheCategoryServiceUnreachableTheDefaultPageStays() throws Exception {
        // The server property is saved and pointed at port 1 so that the category request fails.
        // The finally block restores it for later tests.
        String server = System.getProperty(StandInServer.SERVER_PROPERTY);
        System.setProperty(StandInServer.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            final CategoryNewsActivity page = openHomePage();
            // The activity logs a message containing "not loaded" under its tag. Waiting for that
            // message makes sure the failure was handled before the views are checked.
            waitFor(() -> ShadowLog.getLogsForTag("CategoryNewsActivity").stream().anyMatch(log -> log.msg.contains("not loaded")));
            // The default page stays visible, the tabs stay hidden, and no tab page is created.
            assertEquals(View.VISIBLE, page.findViewById(R.id.news_webView).getVisibility());
            assertEquals(View.GONE, tabs(page).getVisibility());
            assertNull(tabs(page).getCurrentPageView());
        } finally {
            System.setProperty(StandInServer.SERVER_PROPERTY, server);
        }
    }
}
