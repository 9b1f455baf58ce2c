/*
 * Maintains and queries a full-text index of message text, stored in a table named search with
 * msg_id, conv_id, content and time columns. On write, insert cleans a message's search text,
 * splits it into space-separated tokens and stores one row, and saveMessage runs that insert on an
 * IO thread with its own connection. On read, the two search methods build a MATCH query with the
 * same tokenizer, so stored and queried text are split alike, and searchMessages turns each cursor
 * row into a SearchedMessage. Database errors are reported through reportDbException and give
 * empty or partial results, except in insert, which throws them to its caller.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.EmojiUtils;
import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 消息内容全文搜索相关Db操作类，处理message索引相关逻辑
 */
public class MessageSearchDb {
    public MessageSearchDb() {}

    /**
     *  根据会话id和关键字搜索消息
     * @param conversationId 会话id
     * @param key 关键字
     * @param beforeTime 开始时间戳
     * @param limit 记录数
     * @param offset 偏移值
     * @return 搜索到的消息(按时间戳降序排序)
     */
    @NonNull
    public static List<SearchedMessage> searchConversationMessageByKey(String conversationId
            ,String key, long beforeTime, int limit, long offset) {
        List<SearchedMessage> tMessages;
        // A null, empty or whitespace-only key returns an empty list without touching the
        // database; trim is reached only for a non-null key, because TextUtils.isEmpty checks null
        // first.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            tMessages = new ArrayList<>();
        } else {
            String where = buildMatchClause(key);
            // A non-positive beforeTime means no upper bound, since Long.MAX_VALUE lets the time <
            // filter pass every row.
            if (beforeTime <= 0) {
                beforeTime = Long.MAX_VALUE;
            }

            StringBuilder sb = new StringBuilder("select conv_id,msg_id,time from ");
            sb.append(SQL_TABLE_NAME).append(where).append(" and time < ").append(beforeTime)
                    .append(" and conv_id = '").append(escapeSql(conversationId)).append("'");
            // Grouping on all three selected columns folds repeated index rows for one message
            // into one result; no cnt column is selected, so readSearchedMessage gives each result
            // a match count of 1.
            sb.append(" group by conv_id,msg_id,time order by time desc");

            // limit and offset are appended only when positive, so a limit of 0 returns every
            // matching row.
            if (limit > 0) {
                sb.append(" limit ").append(limit);
            }
            if (offset > 0) {
                sb.append(" offset ").append(offset);
            }

            String sql = sb.toString();
            tMessages = searchMessages(sql);
        }

        return tMessages;
    }


    /**
     * 根据关键字全局搜索消息
     * @param key 关键字
     * @param beforeTime 开始时间戳
     * @param limit 记录数
     * @param offset 偏移值
     * @return 搜索到的消息(分组后，按时间戳降序排序)
     */
    @NonNull
    public static List<SearchedMessage> searchMessageByKey(String key, long beforeTime, int limit, long offset){
        List<SearchedMessage> tMessages;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            tMessages = new ArrayList<>();
        } else {
            String where = buildMatchClause(key);
            if (beforeTime <= 0) {
                beforeTime = Long.MAX_VALUE;
            }
            // Gives one row per conversation: cnt is how many distinct messages matched, msg_id is
            // the largest matching id, and conversations are ordered by their newest match time,
            // latest first.
            StringBuilder sb = new StringBuilder("select conv_id,count(distinct msg_id) as cnt, max(msg_id) as msg_id,time from ");

            sb.append(SQL_TABLE_NAME).append(where).append(" and time < ").append(beforeTime)
                    .append(" group by conv_id ").append(" order by max(time) desc");

            if (limit > 0) {
                sb.append(" limit ").append(limit);
            }
            if (offset > 0) {
                sb.append(" offset ").append(offset);
            }
            String sql = sb.toString();

            tMessages = searchMessages(sql);
        }
        return tMessages;
    }

    /**
     * Runs a finished query on the index database and maps each row; on DbException the error is
     * reported and the rows read so far are returned, so callers always get a non-null list.
     */
    private static List<SearchedMessage> searchMessages(String sql){
        List<SearchedMessage> results = new ArrayList<>();

        DbUtils db = IMDbUtils.createMessageIndex();
        try {
            Cursor cursor = db.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchedMessage message = readSearchedMessage(cursor);
                    //搜索到的消息默认不存在与服务器db
                    message.setFromServer(false);
                    results.add(message);
                }
                cursor.close();
            }
        } catch (DbException e) {
            reportDbException(e);
        }

        return results;
    }

    @NonNull
    private static SearchedMessage readSearchedMessage(@NonNull Cursor cursor){
        // getColumnIndex returns -1 for a missing column, so every query that reaches here must
        // select conv_id and msg_id, while cnt and time are optional.
        String conversationId = cursor.getString(cursor.getColumnIndex(SQL_FIELD_CONV_ID));
        String msgId = cursor.getString(cursor.getColumnIndex(SQL_FIELD_MSG_ID));
        SearchedMessage message = new SearchedMessage();
        message.setConversationId(conversationId);
        message.setLocalMsgId(msgId);

        int cntIndex = cursor.getColumnIndex(SQL_FIELD_CNT);
        // Only the global search selects cnt; per-conversation results fall back to a count of 1.
        int count = cntIndex > -1 ? cursor.getInt(cntIndex) : 1;
        message.setMatchCount(count);

        int timeIndex = cursor.getColumnIndex(SQL_FIELD_TIME);
        // With no time column, lastTime keeps the value SearchedMessage starts with.
        if(timeIndex > -1){
            long time = cursor.getLong(timeIndex);
            message.setLastTime(time);
        }
        return message;
    }

    // region SDPMessage
    private static final String SQL_TABLE_NAME = "search";
    /**
     * Column names shared by the query builders, insert and readSearchedMessage; cnt is a select
     * alias, not a stored column.
     */
    private static final String SQL_FIELD_MSG_ID = "msg_id";
    private static final String SQL_FIELD_CONV_ID = "conv_id";
    private static final String SQL_FIELD_CNT = "cnt";
    private static final String SQL_FIELD_TIME = "time";
    private static final String SQL_FIELD_CONTENT = "content";

    /**
     * 构造搜索的match子句
     * @param key 搜索关键字
     * @return 用于全文搜索的match子句
     */
    private static String buildMatchClause(String key){
        StringBuilder whereClause = new StringBuilder();
        // Builds a SQLite full-text MATCH term from the tokenized key, with a trailing * so the
        // final token matches as a prefix; for example the key 中国 becomes where content match '中国
        // 国*'. Quotes are escaped because the term is written straight into the SQL text.
        whereClause.append(" where ").append(SQL_FIELD_CONTENT)
                .append(" match '").append(escapeSql(splitWords(key))).append("*'");
        return whereClause.toString();
    }

    /**
     * 转义SQL字符串字面量中的单引号
     * @param value 原始值
     * @return 转义后的值
     */
    private static String escapeSql(String value){
        // Doubles single quotes so a value can sit inside '...' in SQL, for example it's becomes
        // it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 按照指定中文分词算法对传入string进行分词
     * @param org string
     * @return 以空格为分隔的语义字符串
     */
    private static String splitWords(String org){
        // Uses the ISplitWord returned by SplitWordHelper, so insert and both searches tokenize
        // with the same splitter.
        ISplitWord instance = SplitWordHelper.getSplitWord();
        return instance.split(org);
    }

    private static void reportDbException(DbException e){
        e.printStackTrace();
        CustomerLogReportUtils.reportException(e);

    }

    /**
     * 判断消息是否被Indexed
     * @param db db
     * @param mid msgId
     * @return 消息是否被Indexed
     */
    static boolean isMessageIndexed(DbUtils db, String mid){
        // Uses the caller's connection and leaves it open; any matching row counts as indexed, and
        // a query error is reported and treated as not indexed.
        boolean result = false;
        Cursor cursor = null;
        String sql = String.format("select msg_id from search where msg_id = '%s'", escapeSql(mid));
        try {
            cursor = db.execQuery(sql);
            if (cursor != null) {
                if(cursor.getCount() > 0)
                    result = true;

                cursor.close();
            }

        } catch (DbException e) {
            reportDbException(e);
        }

        return result;
    }

    /**
     * 删除消息索引
     * @param mid 消息id
     */
    public static void delete(String mid) {
        // A null id is ignored; otherwise every index row with that msg_id is removed, and a
        // failure is only reported.
        if (mid != null) {
            String sql = String.format("delete from %s where msg_id = '%s'",
                    SQL_TABLE_NAME, escapeSql(mid));
            DbUtils db = IMDbUtils.createMessageIndex();
            try {
                db.execNonQuery(sql);
            } catch (DbException e) {
                reportDbException(e);
            }
        }
    }

    /**
     * 删除某个会话的所有消息索引
     * @param conversationId 会话id
     */
    public static void deleteAll(String conversationId) {
        // Removes every index row of the conversation; a null id is ignored and a failure is only
        // reported.
        if (conversationId != null) {
            String sql = String.format("delete from %s where conv_id = '%s'",
                    SQL_TABLE_NAME, escapeSql(conversationId));
            DbUtils db = IMDbUtils.createMessageIndex();
            try {
                db.execNonQuery(sql);
            } catch (DbException e) {
                reportDbException(e);
            }
        }
    }

    /**
     * 插入消息
     * @param message 待插入的消息
     * @param db db
     * @throws DbException
     */
    public static void insert(SDPMessageImpl message, DbUtils db) throws DbException {
        // The text passes through several stages, any of which may leave it empty, and then no row
        // is written: checkSearchText runs before the text is read, replaceEmotion substitutes
        // spaces, emojiChange converts it, and the splitter tokenizes the result.
        String conversationId = message.getConversationId();
        String mid = message.getLocalMsgID();

        message.checkSearchText();
        String searchText = message.getSearchText();
        if(!TextUtils.isEmpty(searchText)) {
            searchText = StringUtils.replaceEmotion(searchText, " ");
            if (!TextUtils.isEmpty(searchText)) {
                //进行语义分割
                searchText = splitWords(EmojiUtils.emojiChange(searchText));
                if (!TextUtils.isEmpty(searchText)) {
                    long time = message.getTime();
                    StringBuffer sqlBuffer = new StringBuffer();
                    sqlBuffer.append("insert into ").append(SQL_TABLE_NAME)
                            .append(" (" + SQL_FIELD_MSG_ID + ","+ SQL_FIELD_CONV_ID + "," + SQL_FIELD_CONTENT + "," + SQL_FIELD_TIME + ")")
                            .append(" values (?,?,?,?)");
                    // Values are bound as parameters through SqlInfo rather than written into the
                    // SQL, so no quote escaping is needed here; a DbException reaches the caller.
                    db.execNonQuery(new SqlInfo(sqlBuffer.toString(), mid, conversationId, searchText, time));
                }
            }
        }
    }

    /**
     * 插入消息
     * @param message 待插入消息
     */
    public static void saveMessage(final SDPMessageImpl message){
        // Only messages for which isSaveDb is true are indexed; the work runs on an IO-scheduler
        // thread once the observable is subscribed.
        if (null != message){
            if (message.isSaveDb()){
                Observable<Boolean> observable =
                        Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // Opens a connection just for this background job and closes it in
                                // finally whether or not the insert succeeds.
                                DbUtils db = DbUtils.create(IMDbUtils.SDK_PROVIDER,
                                        IMDbUtils.SDK_DB_VERSION,
                                        IMDbUtils.MESSAGE_INDEX_DB_NAME);
                                try {
                                    insert(message, db);
                                }catch (DbException e){
                                    //在消息提前删除等场景下，消息内容可能已经删除
                                    //导致在saveMessageIndex时出错。
                                } finally {
                                    db.close();
                                }

                            }
                        }).subscribeOn(Schedulers.io());

                RxJavaUtils.safeSubscribe(observable);
            }
        }
    }
    // endregion

}
