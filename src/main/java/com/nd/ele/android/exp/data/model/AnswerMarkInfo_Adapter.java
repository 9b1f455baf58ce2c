/*
 * Maps AnswerMarkInfo objects to and from rows of the SQLite table `AnswerMarkInfo` for DBFlow.
 * The insert binders write question_id, session_id, user_id and mark and let primary_id
 * autoincrement. The full binders put primary_id first and then reuse the insert binders with an
 * offset. loadFromCursor reads by column name, and the existence check and key clause both use
 * primary_id alone.
 */
package com.nd.ele.android.exp.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {
    
    public AnswerMarkInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<AnswerMarkInfo> getModelClass() {
        return AnswerMarkInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`AnswerMarkInfo`";
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return AnswerMarkInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues,
                                         AnswerMarkInfo model) {
        // A null string is written as an explicit SQL NULL rather than skipped, so the
        // ContentValues always holds all four insert columns.
        if (model.getQuestionId() != null) {
            contentValues.put(AnswerMarkInfo_Table.question_id.getCursorKey(), model.getQuestionId());
        } else {
            contentValues.putNull(AnswerMarkInfo_Table.question_id.getCursorKey());
        }

        if (model.getSessionId() != null) {
            contentValues.put(AnswerMarkInfo_Table.session_id.getCursorKey(), model.getSessionId());
        } else {
            contentValues.putNull(AnswerMarkInfo_Table.session_id.getCursorKey());
        }

        if (model.getUserId() != null) {
            contentValues.put(AnswerMarkInfo_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            contentValues.putNull(AnswerMarkInfo_Table.user_id.getCursorKey());
        }

        // SQLite has no boolean type, so mark is stored as 1 for true and 0 for false.
        contentValues.put(AnswerMarkInfo_Table.mark.getCursorKey(), model.getMark() ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
                                            AnswerMarkInfo model, int start) {
        // Placeholders are 1-based and offset by start. With start 0 these fill ?1 to ?4 of the
        // insert query; with start 1, from bindToStatement, they fill ?2 to ?5 after primary_id.
        if (model.getQuestionId() != null) {
            sqLiteStatement.bindString(start + 1, model.getQuestionId());
        } else {
            sqLiteStatement.bindNull(start + 1);
        }

        if (model.getSessionId() != null) {
            sqLiteStatement.bindString(start + 2, model.getSessionId());
        } else {
            sqLiteStatement.bindNull(start + 2);
        }

        if (model.getUserId() != null) {
            sqLiteStatement.bindString(start + 3, model.getUserId());
        } else {
            sqLiteStatement.bindNull(start + 3);
        }

        sqLiteStatement.bindLong(start + 4, model.getMark() ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,
                                          AnswerMarkInfo model) {
        // Only this path adds primary_id; the four insert columns follow, giving all five columns.
        contentValues.put(AnswerMarkInfo_Table.primary_id.getCursorKey(), model.getPrimaryId());

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement,
                                      AnswerMarkInfo model) {
        // Binds primary_id to ?1 and then passes start 1, so the other four values land on ?2 to
        // ?5 in getCompiledStatementQuery's column order.
        sqLiteStatement.bindLong(1, model.getPrimaryId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final boolean exists(AnswerMarkInfo model,
                                DatabaseWrapper wrapper) {
        // A model with primaryId 0 or less counts as new without a database query. Otherwise rows
        // are counted by primary_id; for example, id 7 exists only if a row with primary_id 7 is
        // found.
        return model.getPrimaryId() > 0 && new Select(Method.count()).from(AnswerMarkInfo.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(AnswerMarkInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AnswerMarkInfo_Table.primary_id.eq(model.getPrimaryId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // primary_id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id whenever an
        // insert omits it, and IF NOT EXISTS makes repeated creation harmless.
        return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT,`question_id` TEXT,`session_id` TEXT,`user_id` TEXT,`mark` INTEGER);";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "primary_id";
    }

    @Override
    public final Number getAutoIncrementingId(AnswerMarkInfo model) {
        return model.getPrimaryId();
    }

    @Override
    public final void updateAutoIncrement(AnswerMarkInfo model, Number id) {
        // Receives the id SQLite generated and narrows any Number to long, so
        // getAutoIncrementingId returns it afterwards.
        model.setPrimaryId(id.longValue());
    }

    @Override
    public final void loadFromCursor(Cursor cursor,
                                     AnswerMarkInfo model) {
        // getColumnIndex returns -1 when the cursor lacks the column. Both that and a NULL value
        // reset the field to 0, null or false, so a reused model keeps no stale data.
        int primary_idIndex = cursor.getColumnIndex("primary_id");
        if (primary_idIndex != -1 && !cursor.isNull(primary_idIndex)) {
            model.setPrimaryId(cursor.getLong(primary_idIndex));
        } else {
            model.setPrimaryId(0);
        }

        int question_idIndex = cursor.getColumnIndex("question_id");
        if (question_idIndex != -1 && !cursor.isNull(question_idIndex)) {
            model.setQuestionId(cursor.getString(question_idIndex));
        } else {
            model.setQuestionId(null);
        }

        int session_idIndex = cursor.getColumnIndex("session_id");
        if (session_idIndex != -1 && !cursor.isNull(session_idIndex)) {
            model.setSessionId(cursor.getString(session_idIndex));
        } else {
            model.setSessionId(null);
        }

        int user_idIndex = cursor.getColumnIndex("user_id");
        if (user_idIndex != -1 && !cursor.isNull(user_idIndex)) {
            model.setUserId(cursor.getString(user_idIndex));
        } else {
            model.setUserId(null);
        }

        int markIndex = cursor.getColumnIndex("mark");
        if (markIndex != -1 && !cursor.isNull(markIndex)) {
            // Only a stored 1 reads as true; any other integer, such as 2, reads as false.
            model.setMark(cursor.getInt(markIndex) == 1);
        } else {
            model.setMark(false);
        }
    }

    @Override
    public final AnswerMarkInfo newInstance() {
        return new AnswerMarkInfo();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Four placeholders without primary_id, matching bindToInsertStatement at start 0.
        return "INSERT INTO `AnswerMarkInfo`(`question_id`,`session_id`,`user_id`,`mark`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders in the order bindToStatement fills them, primary_id first.
        return "INSERT INTO `AnswerMarkInfo`(`primary_id`,`question_id`,`session_id`,`user_id`,`mark`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return AnswerMarkInfo_Table.getProperty(name);
    }
}
