package com.nd.ele.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * The e-learning collections: what the e-learning pages collect goes, as an app event, to the favourites component,
 * which keeps it at the favourites service (the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class EleCollectionTest {

    private static final long ME = 7002;
    private StandInServer mServer;
    private String mUserBefore;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        mServer.clear();
        mUserBefore = System.getProperty("sdp.user");
        System.setProperty("sdp.user", String.valueOf(ME));
        UCManager.getInstance().login(String.valueOf(ME), "any");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
        if (mUserBefore == null) {
            System.clearProperty("sdp.user");
        } else {
            System.setProperty("sdp.user", mUserBefore);
        }
    }

    @Test
    public void aCollectedTextIsKeptAtTheFavouritesAndRemovedByItsId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TextCollection text = new TextCollection();
        text.setTitle("Limits");
        text.setSource("course");
        text.setSourceId("course-3");
        text.setText("A limit is what a function nears.");
        ResultEntry added = EleCollectionUitl.addTextCollection(context, text);
        assertTrue(added.getMessage(), added.isSuccess());
        List<Favorite> favorites = FavoriteOperator.getFavoriteList("");
        assertEquals(1, favorites.size());
        assertEquals("A limit is what a function nears.", favorites.get(0).content.text);
        assertEquals(added.getCollectionId().longValue(), favorites.get(0).fav_id);

        assertTrue(EleCollectionUitl.deleteCollection(context, added.getCollectionId()).isSuccess());
        assertTrue(FavoriteOperator.getFavoriteList("").isEmpty());
    }
}
