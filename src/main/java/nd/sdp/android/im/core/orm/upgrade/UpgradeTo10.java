/*
 * Upgrades the IM database to version 10 by merging every message table whose name starts with
 * message into one table named messages. upgrade first adds a lastMsgId column to conversation,
 * then inside one transaction creates messages from the SDPMessageImpl mapping and calls
 * migrateMessageTables. That method copies and drops each old table, then fills
 * conversation.lastmsgid from the merged data. Progress, success and failure are sent to
 * IMDbUtils.listener when one is set.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 升级到10版的升级类
 * */
public class UpgradeTo10 {
	
	private static void migrateMessageTables(SQLiteDatabase sqLiteDatabase) {
		// The pattern also matches messages itself, which the loop skips, so totalTables counts
		// that table too.
		String sql = "select name from sqlite_master where type=\'table\' and name like \'message%\' order by name";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

		String templet = "insert into messages (";
		StringBuilder stringBuilder = new StringBuilder(templet);
		appendMessageColumns(stringBuilder);
		stringBuilder.append(" ) select ");
		appendMessageColumns(stringBuilder);
		// Copies each old table into messages, keeping one row per msgId among rows with a
		// non-empty conversationId and msgId; both %s are filled with the same table name.
		stringBuilder.append(" from %s as m where localMsgId in (select localMsgId from %s where ifnull(conversationId,\'\')!=\'\' and ifnull(msgId,'')!='' group by msgId) ");
		String msgCopyTemplet = stringBuilder.toString();
		if(null != cursor){
			try {
			long start = System.currentTimeMillis();
			int totalTables = cursor.getCount();
			int doneTableNum = 0;
			while(cursor.moveToNext()) {
				String tableName = cursor.getString(0);
				// Each table is dropped right after its copy; both steps run inside the
				// transaction opened by upgrade, so a later failure rolls back the copies and the
				// drops together.
				if (tableName.contains("message") && !tableName.equalsIgnoreCase("messages")) {
					sqLiteDatabase.execSQL(String.format(msgCopyTemplet, tableName, tableName));
					sqLiteDatabase.execSQL("drop table " + tableName);
					doneTableNum += 1;
					if (null != IMDbUtils.listener){
						IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.PROGRESS
                                , doneTableNum + "/" + totalTables);
					}
				}
			}
			// Sets each conversation's lastmsgid to the localmsgid of its newest message, relying
			// on SQLite taking bare columns from the row that holds max(time); conversations with
			// no messages have no match in the join and keep their row unchanged.
			sqLiteDatabase.execSQL("replace into conversation(contactid,draft,time,uptime,entitygroupid,listener,entitygrouptype,conversationid,unreadcount,ordertime,extra_info,lastmsgid)\n" +
					" select \n" +
					" conversation.contactid,\n" +
					" conversation.draft,\n" +
					" conversation.time,\n" +
					" conversation.uptime,\n" +
					" conversation.entitygroupid,\n" +
					" conversation.listener,\n" +
					" conversation.entitygrouptype,\n" +
					" conversation.conversationid,\n" +
					" conversation.unreadcount,\n" +
					" conversation.ordertime,\n" +
					" conversation.extra_info,\n" +
					" test.localmsgid from conversation join " +
					" (select conversationid,localmsgid,max(time) from messages group by conversationid order by time ) as test " +
					" on (test.conversationid = conversation.conversationid);");
			Log.d("dbMerge","move data used:" + (System.currentTimeMillis() - start) + ",total tables:" + totalTables);
			} finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
			}
		}
	}
	
	/**
	 * The same list is used for the insert target and the select source, so columns line up by
	 * position and both sides always change together.
	 */
	private static void appendMessageColumns(StringBuilder stringBuilder){
		stringBuilder.append("wseq").append(",")
		.append("msgId").append(",")
		.append("localMsgId").append(",")
		.append("conversationId").append(",")
		.append("time").append(",")
		.append("sender").append(",")
		.append("status").append(",")
		.append("rawMessage").append(",")
		.append("isRead").append(",")
		.append("contentType").append(",")
		.append("ext_values").append(",")
		.append("localPath").append(",")
		.append("searchText").append(",")
		.append("ext1").append(",")
		.append("ext2").append(",")
		.append("contentEncoding").append(",")
		.append("entityGroupType").append(",")
		.append("inBoxMsgId").append(",")
		.append("isAck").append(",")
		.append("replaceId").append(",")
		.append("recall_flag").append(",")
		.append("isResend");
	}

	/**
	 * 将数据库升级到第10版
	 * */
	public static void upgrade(DbUtils dbUtils) {
		SQLiteDatabase sqLiteDatabase = dbUtils.getDatabase();
		// The column is added before the transaction begins, so it stays even if the merge is
		// rolled back.
		if(IMDbUtils.isTableExist(sqLiteDatabase,"conversation")){
			IMDbUtils.alertColumn(sqLiteDatabase, "conversation", "lastMsgId", "varChar(60)");
		}
		sqLiteDatabase.beginTransaction();
        try {
            dbUtils.createTableIfNotExist(SDPMessageImpl.class, "messages",false);
            migrateMessageTables(sqLiteDatabase);
            // The listener hears SUCCESS before endTransaction actually commits.
            sqLiteDatabase.setTransactionSuccessful();
			Log.w("dbMerge", "upgrade success:" + (null == IMDbUtils.listener));
			if (null != IMDbUtils.listener){
				IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS,null);
			}
        } catch (Exception e) {
            e.printStackTrace();
			Logger.w("dbMerge", e.getMessage());
			if (null != IMDbUtils.listener){
				IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.FAIL,e.getMessage());
			}

        }
        sqLiteDatabase.endTransaction();
	}

}
