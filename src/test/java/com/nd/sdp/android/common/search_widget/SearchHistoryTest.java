/*
 * Stores search keywords for two users through SearchPortal, then reads them back with a fresh
 * portal, which shows the history is kept on the device rather than in one portal object. Each
 * call returns an Observable, and toBlocking().single() waits for its one value.
 */
package com.nd.sdp.android.common.search_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory2;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search portal's keyword history, kept per user on the device. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /**
     * Builds one history entry; its time orders the list, newest first.
     */
    private static SearchHistory searched(String keyword, long time) {
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        history.setTime(time);
        return history;
    }

    @Test
    public void searchedKeywordsAreKeptOnceNewestFirstPerUserUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        SearchPortal portal = new SearchPortal();
        portal.appendHistory(context, "1001", searched("tea", 1)).toBlocking().single();
        portal.appendHistory(context, "1001", searched("coffee", 2)).toBlocking().single();
        portal.appendHistory(context, "1002", searched("juice", 3)).toBlocking().single();
        // Searching tea again for user 1001 replaces the earlier tea entry, so that user keeps two
        // entries, not three; juice belongs to 1002 and is not counted.
        SearchHistory2 afterRepeat = portal.appendHistory(context, "1001", searched("tea", 4)).toBlocking().single();
        assertEquals(2, afterRepeat.searchHistories.size());

        SearchHistory2 loaded = new SearchPortal().loadHistory(context, "1001").toBlocking().single();
        assertEquals(2, loaded.searchHistories.size());
        assertEquals("tea", loaded.searchHistories.get(0).getKeyword());
        // The kept tea entry carries the newer time, 4.
        assertEquals(4, loaded.searchHistories.get(0).getTime());
        assertEquals("coffee", loaded.searchHistories.get(1).getKeyword());

        // Deleting clears only user 1001; the single entry for 1002 remains.
        assertTrue(portal.deleteHistory(context, "1001").toBlocking().single());
        assertTrue(portal.loadHistory(context, "1001").toBlocking().single().searchHistories.isEmpty());
        assertEquals(1, portal.loadHistory(context, "1002").toBlocking().single().searchHistories.size());
    }
}
