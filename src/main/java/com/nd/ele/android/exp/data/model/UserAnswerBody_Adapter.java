/*
 * Moves UserAnswerBody objects into and out of the `UserAnswerBody` SQLite table for DBFlow's
 * ModelAdapter, taking every column constant from UserAnswerBody_Table. Writes go either through
 * ContentValues or through a prepared statement. Both write paths leave out primary_id for a plain
 * insert, so the database assigns it, and the ToContentValues and ToStatement variants add it in
 * front. The attachments and subs lists are stored as TEXT through the two converter fields, and
 * the same converters turn that text back into lists in loadFromCursor. Reads look up each column
 * by name, so the table's column order does not matter to them.
 */
package com.nd.ele.android.exp.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.android.exp.data.db.converter.AnswerSubListConverter;
import com.nd.ele.android.exp.data.db.converter.AttachmentListConverter;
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

import java.util.List;

public final class UserAnswerBody_Adapter extends ModelAdapter<UserAnswerBody> {
  /**
   * One converter instance per adapter is shared by the insert, statement and cursor paths, so a
   * list is written and read back by the same object.
   */
  private final AnswerSubListConverter typeConverterAnswerSubListConverter = new AnswerSubListConverter();

  private final AttachmentListConverter typeConverterAttachmentListConverter = new AttachmentListConverter();

  public UserAnswerBody_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserAnswerBody> getModelClass() {
    return UserAnswerBody.class;
  }

  @Override
  public final String getTableName() {
    return "`UserAnswerBody`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return UserAnswerBody_Table.getProperty(columnName);
  }

  @Override
  public final UserAnswerBody newInstance() {
    return new UserAnswerBody();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserAnswerBody_Table.getAllColumnProperties();
  }

  /**
   * Fills the eight non-key columns. primary_id is left out so that an insert lets AUTOINCREMENT
   * choose it; bindToContentValues adds it when the key is wanted.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserAnswerBody model) {
    values.put(UserAnswerBody_Table.question_id.getCursorKey(), model.getQuestionId());
    values.put(UserAnswerBody_Table.cost_seconds.getCursorKey(), model.getCostSeconds());
    values.put(UserAnswerBody_Table.answer.getCursorKey(), model.getAnswer());
    List<UserAnswerBody.Attachment> refattachments = model.getAttachments();
    // A null attachment list is stored as SQL NULL without calling the converter, and
    // loadFromCursor maps that NULL back to a null list.
    String valueattachments = null;

    if (refattachments != null) {
      valueattachments = typeConverterAttachmentListConverter.getDBValue(refattachments);
    }
    values.put(UserAnswerBody_Table.attachments.getCursorKey(), valueattachments);
    List<UserAnswerBody.Sub> refsubs = model.getSubs();
    String valuesubs = null;

    if (refsubs != null) {
      valuesubs = typeConverterAnswerSubListConverter.getDBValue(refsubs);
    }
    values.put(UserAnswerBody_Table.subs.getCursorKey(), valuesubs);
    values.put(UserAnswerBody_Table.exam_id.getCursorKey(), model.getExamId());
    values.put(UserAnswerBody_Table.session_id.getCursorKey(), model.getSessionId());
    values.put(UserAnswerBody_Table.user_id.getCursorKey(), model.getUserId());
  }

  /**
   * Binds the eight non-key values at positions start+1 to start+8, in the column order of
   * getInsertStatementQuery. With start 0 this fills that query's eight placeholders.
   * bindToStatement passes 1 after putting primary_id at position 1, so question_id lands at 2 and
   * user_id at 9, matching the nine placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserAnswerBody model,
      int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(start + 1, model.getQuestionId());
    } else {
      statement.bindNull(start + 1);
    }
    // cost_seconds is bound as a number with no null branch, unlike the text columns around it.
    statement.bindLong(start + 2, model.getCostSeconds());
    if (model.getAnswer() != null) {
      statement.bindString(start + 3, model.getAnswer());
    } else {
      statement.bindNull(start + 3);
    }
    List<UserAnswerBody.Attachment> refattachments = model.getAttachments();
    String valueattachments = null;

    if (refattachments != null) {
      valueattachments = typeConverterAttachmentListConverter.getDBValue(refattachments);
    }
    // Whether the list was null or the converter returned null, the result is bindNull, so this
    // position is never left unbound.
    if (valueattachments != null) {
      statement.bindString(start + 4, valueattachments);
    } else {
      statement.bindNull(start + 4);
    }
    List<UserAnswerBody.Sub> refsubs = model.getSubs();
    String valuesubs = null;

    if (refsubs != null) {
      valuesubs = typeConverterAnswerSubListConverter.getDBValue(refsubs);
    }
    if (valuesubs != null) {
      statement.bindString(start + 5, valuesubs);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getExamId() != null) {
      statement.bindString(start + 6, model.getExamId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getSessionId() != null) {
      statement.bindString(start + 7, model.getSessionId());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 8, model.getUserId());
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserAnswerBody model) {
    // primary_id goes in first, then the same eight values as a plain insert.
    values.put(UserAnswerBody_Table.primary_id.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserAnswerBody model) {
    // Position 1 holds the key, which is why the remaining values are bound with an offset of 1.
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(UserAnswerBody model, DatabaseWrapper wrapper) {
    // An id of zero or below counts as not yet stored and returns false without a query; otherwise
    // a COUNT on the primary_id clause decides. For example, a fresh model with id 0 returns false
    // at once, while id 7 returns true only if a row with primary_id 7 is present.
    return model.getPrimaryId() > 0 && new Select(Method.count()).from(UserAnswerBody.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Called with the new row id after an insert; longValue() keeps the id as a long.
   */
  @Override
  public final void updateAutoIncrement(UserAnswerBody model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserAnswerBody model) {
    return model.getPrimaryId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "primary_id";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The placeholder order must match bindToInsertStatement, which fills them from start+1.
    return "INSERT INTO `UserAnswerBody`(`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`exam_id`,`session_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserAnswerBody`(`primary_id`,`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`exam_id`,`session_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // primary_id is sixth here but first in the compiled insert. This works because the inserts
    // name their columns and loadFromCursor finds columns by name.
    return "CREATE TABLE IF NOT EXISTS `UserAnswerBody`(`question_id` TEXT,`cost_seconds` INTEGER,`answer` TEXT,`attachments` TEXT,`subs` TEXT,`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT,`exam_id` TEXT,`session_id` TEXT,`user_id` TEXT);";
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserAnswerBody model) {
    // Matches rows by primary_id alone; exists() builds its COUNT query from this clause.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserAnswerBody_Table.primary_id.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserAnswerBody model) {
    // getColumnIndex returns -1 when the cursor lacks the column. A missing column and a NULL
    // value both reset the field, so a cursor that selects only some columns clears the fields it
    // leaves out.
    int index_question_id = cursor.getColumnIndex("question_id");
    if (index_question_id != -1 && !cursor.isNull(index_question_id)) {
      model.setQuestionId(cursor.getString(index_question_id));
    } else {
      model.setQuestionId(null);
    }
    int index_cost_seconds = cursor.getColumnIndex("cost_seconds");
    if (index_cost_seconds != -1 && !cursor.isNull(index_cost_seconds)) {
      // Read with getInt although written with bindLong; a NULL or missing value becomes 0.
      model.setCostSeconds(cursor.getInt(index_cost_seconds));
    } else {
      model.setCostSeconds(0);
    }
    int index_answer = cursor.getColumnIndex("answer");
    if (index_answer != -1 && !cursor.isNull(index_answer)) {
      model.setAnswer(cursor.getString(index_answer));
    } else {
      model.setAnswer(null);
    }
    int index_attachments = cursor.getColumnIndex("attachments");
    if (index_attachments != -1 && !cursor.isNull(index_attachments)) {
            // The stored text goes back through the same converter that wrote it in
            // bindToInsertValues.
            model.setAttachments(typeConverterAttachmentListConverter
                .getModelValue(cursor.getString(index_attachments)));
    } else {
      model.setAttachments(null);
    }
    int index_subs = cursor.getColumnIndex("subs");
    if (index_subs != -1 && !cursor.isNull(index_subs)) {
            model.setSubs(typeConverterAnswerSubListConverter.getModelValue(cursor.getString(index_subs)));
    } else {
      model.setSubs(null);
    }
    int index_primary_id = cursor.getColumnIndex("primary_id");
    if (index_primary_id != -1 && !cursor.isNull(index_primary_id)) {
      model.setPrimaryId(cursor.getLong(index_primary_id));
    } else {
      // A missing key becomes 0, which exists() treats as not stored.
      model.setPrimaryId(0);
    }
    int index_exam_id = cursor.getColumnIndex("exam_id");
    if (index_exam_id != -1 && !cursor.isNull(index_exam_id)) {
      model.setExamId(cursor.getString(index_exam_id));
    } else {
      model.setExamId(null);
    }
    int index_session_id = cursor.getColumnIndex("session_id");
    if (index_session_id != -1 && !cursor.isNull(index_session_id)) {
      model.setSessionId(cursor.getString(index_session_id));
    } else {
      model.setSessionId(null);
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getString(index_user_id));
    } else {
      model.setUserId(null);
    }
  }
}
