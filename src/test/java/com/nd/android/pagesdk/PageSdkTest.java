/*
 * Runs the page SDK against the page service address from the app box service's mypage_url
 * setting. setUp clears the server's routes and configures PageManager before each test.
 * PageInfoCacheDao returns a fetched page from its cache until asked to refresh. AdService keeps
 * an ad space per user, name, locale and scope until the space has no items.
 */
package com.nd.android.pagesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.android.pagesdk.service.AdService;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The page SDK in the running app, at the page service address of the app's configuration. */
@RunWith(RobolectricTestRunner.class)
public class PageSdkTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Clearing makes sure routes left from other tests cannot answer here.
        server = StandInServer.start();
        server.clear();
        // Reads mypage_url from the com.nd.social.appbox service bean, or null if it is not set.
        String pageService = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.appbox")
                .getProperty("mypage_url", null);
        PageManager.getInstance().iniConfig(RuntimeEnvironment.getApplication(), pageService);
    }

    private static JsonNode json(String text) throws Exception {
        return StandInServer.JSON.readTree(text);
    }

    @Test
    public void aPageIsReadFromTheServiceThenFromItsCacheUntilARefresh() throws Exception {
        server.put("/v0.1/pages/squarepage", json("{\"name\":\"squarepage\",\"title\":\"Square\",\"categories\":[]}"));
        PageInfoCacheDao dao = new PageInfoCacheDao("MICROBLOG", "squarepage",
                url -> url + "&scope_type=group&scope_id=7");
        // The first non-forced get has nothing cached yet, so it fetches: the title is "Square".
        assertEquals("Square", dao.get(null, false).getPageTitle());

        server.put("/v0.1/pages/squarepage", json("{\"name\":\"squarepage\",\"title\":\"Square 2\"}"));
        // The server now answers "Square 2", but a non-forced get still returns the cached
        // "Square". The forced get fetches "Square 2" and replaces the cache, so the next plain
        // get returns it as well.
        assertEquals("Square", dao.get(null, false).getPageTitle());
        PageInfo refreshed = dao.get(null, true);
        assertEquals("Square 2", refreshed.getPageTitle());
        assertEquals("Square 2", dao.get(null, false).getPageTitle());
    }

    @Test
    public void anAdSpaceIsKeptWithItsItemsPerUserUntilItHasNoItems() throws Exception {
        server.put("/v0.1/ads/applist", json("{\"name\":\"applist\",\"locale\":\"zh-CN\","
                + "\"items\":[{\"title\":\"A\",\"url\":\"cmp://a\"},{\"title\":\"B\",\"url\":\"cmp://b\"}]}"));
        AdService service = new AdService();
        // The fetched space carries the scope it was asked for, group and 7.
        AdSimple ad = service.getAdSimple("applist", "group", "7");
        assertEquals("group", ad.getScopeType());
        assertEquals("7", ad.getScopeId());
        // The uid is set before insertion, and it becomes part of the cache key along with name,
        // locale and scope.
        ad.setUid(42);
        service.insertAdCache(ad);

        AdSimple kept = service.getAdSimpleCache(42, "applist", "zh-CN", "group", "7");
        assertEquals(2, kept.getItems().size());
        assertEquals("cmp://b", kept.getItems().get(1).getUrl());
        // uid 43 finds nothing for the same space, so cached ad spaces are kept per user.
        assertNull(service.getAdSimpleCache(43, "applist", "zh-CN"));

        AdSimple emptied = new AdSimple();
        // Replacing the cached entry with a space that has no items removes it, so the next lookup
        // for uid 42 returns null.
        service.updateAdCache(kept.getId(), emptied);
        assertNull(service.getAdSimpleCache(42, "applist", "zh-CN"));
    }
}
