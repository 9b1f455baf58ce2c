/*
 * Checks two rules of the IM SDK under Robolectric. First, opening the common database of a user
 * whose file is at schema version 9 upgrades it to version 10: the per-conversation message tables
 * are folded into one messages table, and success is reported to the static upgrade listener.
 * Second, a system message whose command has no processor still counts as processed, and text that
 * is not JSON yields an empty command. The tearDown resets the static listener and current user,
 * so neither reaches later tests in the same JVM.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the IM jobs rest on: the message database of an older version is merged into one table
 * on opening; a system message whose command no module registered is kept as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {
    /**
     * Column list of a per-conversation message table in the older layout, used to build
     * message_c1 exactly as that version had it.
     */
    private static final String COLUMNS = "wseq,msgId,localMsgId,conversationId,time,sender,status,rawMessage,isRead,"
            + "contentType,ext_values,localPath,searchText,ext1,ext2,contentEncoding,entityGroupType,inBoxMsgId,isAck,"
            + "replaceId,recall_flag,isResend";

    @After
    public void tearDown() {
        // Both values are static, so they are reset after every test; otherwise the upgrade test's
        // listener would keep collecting statuses in later tests.
        IMDbUtils.listener = null;
        IMSDKGlobalVariable.setCurrentUri(null);
    }

    @Test
    public void olderMessageTablesAreMergedIntoOneOnOpening() {
        IMSDKGlobalVariable.setContext(RuntimeEnvironment.getApplication());
        // The current user picks the file: with "3003" the file created below,
        // im_sdk_3003_common.db, is the one createDefaultCommon opens and upgrades.
        IMSDKGlobalVariable.setCurrentUri("3003");
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("im_sdk_3003_common.db", 0, null);
        old.execSQL("CREATE TABLE conversation (contactid, draft, time, uptime, entitygroupid, listener, entitygrouptype,"
                + " conversationid PRIMARY KEY, unreadcount, ordertime, extra_info)");
        // One conversation row c1 gives the merge a conversation whose lastmsgid it sets, read
        // back at the end.
        old.execSQL("INSERT INTO conversation (contactid, conversationid) VALUES ('2002', 'c1')");
        old.execSQL("CREATE TABLE message_c1 (" + COLUMNS + ")");
        // Three rows go in. Two share msgId 1 (l1 and l1b), and one has msgId 2 but an empty
        // conversationId. The check below expects one row in messages, so the duplicate collapses
        // and the row without a conversation is dropped: 3 in, 1 out.
        old.execSQL("INSERT INTO message_c1 (msgId, localMsgId, conversationId, time, rawMessage) VALUES (1, 'l1', 'c1', 10, 'hi')");
        old.execSQL("INSERT INTO message_c1 (msgId, localMsgId, conversationId, time, rawMessage) VALUES (1, 'l1b', 'c1', 11, 'hi again')");
        old.execSQL("INSERT INTO message_c1 (msgId, localMsgId, conversationId, time, rawMessage) VALUES (2, 'l2', '', 12, 'lost')");
        // Version 9 is one below the 10 asserted after opening, so opening runs the upgrade from
        // 9.
        old.setVersion(9);
        old.close();
        final List<IIMDbUpgradeListener.UPGRADE_STATUS> statuses = new ArrayList<>();
        // Set before createDefaultCommon and checked straight after it with no wait, so the
        // statuses must arrive during that call.
        IMDbUtils.listener = new IIMDbUpgradeListener() {
            @Override
            public void onUpgradeStatusChanged(UPGRADE_STATUS status, String info) {
                statuses.add(status);
            }
        };

        DbUtils db = IMDbUtils.createDefaultCommon();

        assertTrue(statuses.contains(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS));
        assertEquals(10, db.getDatabase().getVersion());
        // The old per-conversation table is gone once its rows are merged.
        assertFalse(IMDbUtils.isTableExist(db.getDatabase(), "message_c1"));
        Cursor merged = db.getDatabase().rawQuery("SELECT msgId FROM messages", null);
        assertEquals(1, merged.getCount());
        merged.close();
        Cursor conversation = db.getDatabase().rawQuery("SELECT lastmsgid FROM conversation", null);
        assertTrue(conversation.moveToFirst());
        // Either l1 or l1b may end up as the last message, since both carry msgId 1, so only the
        // prefix is checked.
        assertTrue(conversation.getString(0).startsWith("l1"));
        conversation.close();
    }

    @Test
    public void systemMessageOfAnUnknownCommandIsKept() {
        SystemMessageImpl message = new SystemMessageImpl("{\"cmd\":\"NO_SUCH_COMMAND\"}");
        assertTrue(SysMsgProcessorFactory.getInstance().process(RuntimeEnvironment.getApplication(), message));
        // Unparseable text gives an empty command, not an exception.
        assertEquals("", new SystemMessageImpl("not json").getCommand());
    }
}
