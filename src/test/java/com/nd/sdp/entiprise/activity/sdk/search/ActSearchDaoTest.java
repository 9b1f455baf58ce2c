package com.nd.sdp.entiprise.activity.sdk.search;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Activity search at the activity service configured for the app (its activity_url). */
@RunWith(RobolectricTestRunner.class)
public class ActSearchDaoTest {

    @Test
    public void searchFindsTheActivitiesNamedByTheKeyword() throws Exception {
        // clear drops activities added by earlier tests, so the counts below hold.
        StandInServer server = StandInServer.start();
        server.clear();
        // Two of the three names contain "run".
        for (String name : new String[]{"Spring run", "Book club", "Night run"}) {
            ObjectNode activity = StandInServer.JSON.createObjectNode();
            activity.put("name", name);
            server.add("/v0.3/activities", activity);
        }
        ActSearchParams params = new ActSearchParams();
        params.setKeyWord("run");
        params.setLimit(10);

        // get performs the request synchronously.
        ActSearchResultList found = new ActSearchDao(params).get();
        assertEquals(2, found.getSearchResultList().size());
        // Index 1 is "Night run", so the results keep the order the activities were added, with
        // "Spring run" first.
        assertEquals("Night run", found.getSearchResultList().get(1).getActivityModule().getName());
    }

    @Test
    public void aSearchWithoutKeywordListsEveryActivityAndAKeywordWithAnAmpersandFindsItsOwn() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        for (String name : new String[]{"Q&A club", "Quiz"}) {
            ObjectNode activity = StandInServer.JSON.createObjectNode();
            activity.put("name", name);
            server.add("/v0.3/activities", activity);
        }
        ActSearchParams params = new ActSearchParams();
        params.setLimit(10);
        // Without a keyword every stored activity is returned, two here.
        assertEquals(2, new ActSearchDao(params).get().getSearchResultList().size());

        // The ampersand has to reach the service as part of the keyword; a single match for "Q&A
        // club" shows it was not read as a query separator.
        params.setKeyWord("Q&A");
        ActSearchResultList found = new ActSearchDao(params).get();
        assertEquals(1, found.getSearchResultList().size());
        assertEquals("Q&A club", found.getSearchResultList().get(0).getActivityModule().getName());
    }
}
