/*
 * Runs the microblog, timeline, comment, interaction and counter services against StandInServer,
 * cleared before each test. The fields save the configs installed on the two managers. @Before
 * signs in as ME and installs configs that return fixed service URLs and ME's uid, and @After puts
 * the saved configs back. Each test publishes through post() and reads back lists, reposts,
 * comments or counters, with -1, -1 passed as the last two arguments of every call. The asserted
 * orders and counts depend on the clear, because only this test's posts then exist.
 */
package com.nd.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import server.StandInServer;

/**
 * The microblog and comment service layers against the stand-in server, configured as the
 * microblog component configures them (its service bean's microblog_url and interaction_url).
 */
@RunWith(RobolectricTestRunner.class)
public class MicroblogServiceTest {

    /**
     * ME is both the uid the configs report and the name signed in with, so posts, comments and
     * praises are this user's.
     */
    private static final long ME = 5;

    // the managers outlive the test: the configuration the microblog component set is given back after it
    private final IMicroblogConfigInterface componentsMicroblogConfig = ReflectionHelpers.getField(MicroblogConfigManager.INSTANCE, "mMicroblogConfig");
    private final ICmtIrtConfigInterface componentsCmtIrtConfig = ReflectionHelpers.getField(CmtIrtConfigManager.INSTANCE, "mCmtIrtConfig");

    @After
    public void restoreTheComponentsConfig() {
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(componentsMicroblogConfig);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(componentsCmtIrtConfig);
    }

    @Before
    public void configure() {
        // start() gives the shared server and clear() empties its data, so counts and orders
        // reflect only this test's posts.
        StandInServer.start().clear();
        UCManager.getInstance().login(String.valueOf(ME), ""); // the services know the user by the requests' signature
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return ME;
            }

            @Override
            public String getMicroblogUrl() {
                return "https://microblog.platform.example/v0.1/";
            }
        });
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new ICmtIrtConfigInterface() {
            @Override
            public String getCmtIrtUrl() {
                return "https://interaction.platform.example/v0.1/";
            }

            @Override
            public long getCurrentUid() {
                return ME;
            }
        });
    }

    /**
     * Publishes with only the content set and returns the server's MicroblogInfo, which carries
     * the id and mid the tests use.
     */
    private MicroblogInfo post(String content) throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, -1, -1);
    }

    @Test
    public void postedMicroblogsAreListedNewestFirstAndAForwardCarriesItsRoot() throws Exception {
        MicroblogInfo first = post("first");
        MicroblogInfo second = post("second #topic#");

        // The square list starts at 0 and asks for up to 20 items; the newest post must come
        // first.
        MicroblogDetailList square = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListBySquare(0, 20, true, -1, -1);
        assertEquals(Arrays.asList("second #topic#", "first"),
                Arrays.asList(square.getItems().get(0).getContent(), square.getItems().get(1).getContent()));
        // mid grows with each post, and the topic paging below relies on that.
        assertTrue(second.getMid() > first.getMid());

        // Reposting "first" with the text "look" gives a microblog whose root is "first". The
        // repost then shows in first's repost list, and first's retweet count reads 1.
        MicroblogInfo forward = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .repostMicroblog(first.getId(), "look", "phone", null, -1, -1);
        assertEquals("first", forward.getMicroblogRoot().getContent());
        MicroblogDetailList reposts = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogRepostList(first.getId(), 0, 20, false, -1, -1);
        assertEquals(1, reposts.getItems().size());
        assertEquals("look", reposts.getItems().get(0).getContent());
        assertEquals(1, MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogDetail(first.getId(), -1, -1).getRetweetNum());
    }

    @Test
    public void aTopicListHoldsOnlyItsTopicAndPagesBelowTheGivenMid() throws Exception {
        post("#cats# one");
        post("#dogs# two");
        MicroblogInfo newest = post("#cats# three");

        // The topic is given without hashes, yet "#cats#" posts match it and the "#dogs#" post is
        // left out.
        MicroblogDetailList cats = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getTopicMicroblogListWithPost(null, "cats", 0, 20, true, -1, -1);
        assertEquals(Arrays.asList("#cats# three", "#cats# one"),
                Arrays.asList(cats.getItems().get(0).getContent(), cats.getItems().get(1).getContent()));
        // Starting from the newest post's mid leaves only older posts, so "#cats# three" itself is
        // excluded and "#cats# one" alone remains.
        MicroblogDetailList older = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getTopicMicroblogListWithPost(null, "cats", newest.getMid(), 20, true, -1, -1);
        assertEquals(1, older.getItems().size());
        assertEquals("#cats# one", older.getItems().get(0).getContent());
    }

    @Test
    public void commentsAndPraisesAreCountedForTheirMicroblog() throws Exception {
        String id = post("praise me").getId();
        CmtIrtPostComment comment = new CmtIrtPostComment();
        // The comment and the praise target the same object type and id. The praise and the
        // counter query also share the MICROBLOG biz type, and the counts are read through those
        // keys.
        comment.setObjectType("OBJECT");
        comment.setObjectId(id);
        comment.setContent("nice");
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, -1, -1);
        CmtIrtPostInterAction praise = new CmtIrtPostInterAction();
        praise.setBizType("MICROBLOG");
        praise.setObjectType("OBJECT");
        praise.setObjectId(id);
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise, -1, -1);

        CmtIrtCommentList comments = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getCommentList("OBJECT", id, 0, 20, true, -1, -1);
        assertEquals("nice", comments.getItems().get(0).getContent());
        CmtIrtObjectCounter counter = counter(id);
        assertEquals(1, counter.getComment());
        assertEquals(1, counter.getPraise());
        // One comment and one praise on this id give counts of 1, and isPraised reports the praise
        // just made.
        assertTrue(counter.isPraised());

        // Cancelling with the same biz type, object type and id brings the praise count back to 0.
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "OBJECT", id, -1, -1);
        assertEquals(0, counter(id).getPraise());
        assertFalse(counter(id).isPraised());
    }

    /**
     * Reads the counter for the MICROBLOG/OBJECT pair and the given id, passing a one-item list
     * holding "praise".
     */
    private CmtIrtObjectCounter counter(String id) throws Exception {
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter("MICROBLOG", "OBJECT", id,
                Collections.singletonList("praise"), -1, -1);
    }
}
