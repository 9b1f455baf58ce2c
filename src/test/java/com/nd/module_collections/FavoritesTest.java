/*
 * Tests favourites through app events. A helper builds a parameter map and fires the event
 * synchronously through the app factory, and results are checked against the list the favourite
 * operator reads back. Each test starts with the server cleared, so lists start empty. A text
 * saved and then removed by its favourite id leaves the list empty, and an unknown content type is
 * refused with nothing stored. A collected microblog reports its favourite state by id, while an
 * id never collected gives null.
 */
package com.nd.module_collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.MicroblogFavoriteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/**
 * Favourites as other modules use them: a collect request and a remove request sent as app events
 * reach the configured collections component, which keeps the favourites at the favourites service.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private Context mContext;

    @Before
    public void setUp() {
        StandInServer.start().clear();
        mContext = RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private MapScriptable[] send(String event, Object... keyValues) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put((String) keyValues[i], keyValues[i + 1]);
        }
        return AppFactory.instance().triggerEventSync(mContext, event, param);
    }

    @Test
    public void aCollectedTextIsListedUntilItIsRemoved() throws Exception {
        MapScriptable[] saved = send("collection_save_event_sync", "content_type", "TEXT", "text", "Chapter one, in short",
                "title", "My note", "source", "course", "source_id", "course-7");
        assertEquals(Boolean.TRUE, saved[0].get("result"));
        // The save result carries the new favourite's id as a Long; the delete event takes it back
        // as fav_id.
        long favId = (Long) saved[0].get("fav_id");

        List<Favorite> favorites = FavoriteOperator.getFavoriteList("");
        assertEquals(1, favorites.size());
        // The stored favourite keeps the content type, text and source id exactly as sent.
        assertEquals("TEXT", favorites.get(0).content_type);
        assertEquals("Chapter one, in short", favorites.get(0).content.text);
        assertEquals("course-7", favorites.get(0).source_id);

        MapScriptable[] removed = send("collection_delete_event", "fav_id", favId);
        assertEquals(Boolean.TRUE, removed[0].get("result"));
        assertTrue(FavoriteOperator.getFavoriteList("").isEmpty());
    }

    /** A microblog collected from its menu is known as collected when the list asks its posts' favourite state. */
    @Test
    public void aCollectedMicroblogIsKnownAsCollected() {
        MicroblogInfoExt post = new MicroblogInfoExt();
        post.setId("m1");
        post.setContent("Hello");
        assertTrue(MicroblogFavoriteUtil.addFavorite(mContext, post).isFavorite());
        assertTrue(MicroblogFavoriteUtil.getFavoriteInfo("m1").isFavorite());
        assertNull(MicroblogFavoriteUtil.getFavoriteInfo("m2"));
    }

    @Test
    public void aRequestOfAnUnknownKindIsRefusedAndNothingIsStored() throws Exception {
        MapScriptable[] saved = send("collection_save_event_sync", "content_type", "POEM", "text", "x");
        // POEM is not a known content type, so the first result is FALSE.
        assertEquals(Boolean.FALSE, saved[0].get("result"));
        assertTrue(FavoriteOperator.getFavoriteList("").isEmpty());
    }
}
