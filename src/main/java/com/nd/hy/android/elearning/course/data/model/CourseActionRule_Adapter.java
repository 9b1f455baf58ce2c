/*
 * Maps CourseActionRule objects to rows of the course_action_rule table and back for DBFlow.
 * Writes go through bindToInsertStatement for compiled statements or bindToInsertValues for
 * ContentValues. Both produce the four columns _id, user_id, result and course_action, with the
 * nested action turned into text by one shared CourseActionConverter. loadFromCursor reverses each
 * conversion on reads, while exists and getPrimaryConditionClause identify a row by the id and
 * userId pair that forms the primary key.
 */
package com.nd.hy.android.elearning.course.data.model;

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

public final class CourseActionRule_Adapter extends ModelAdapter<CourseActionRule> {
  /**
   * Created once per adapter and reused for every bind and load. On the write side it only ever
   * receives non-null actions.
   */
  private final CourseActionRule.CourseAction.CourseActionConverter typeConverterCourseActionConverter = new CourseActionRule.CourseAction.CourseActionConverter();

  public CourseActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseActionRule> getModelClass() {
    return CourseActionRule.class;
  }

  @Override
  public final String getTableName() {
    return "`course_action_rule`";
  }

  @Override
  public final CourseActionRule newInstance() {
    return new CourseActionRule();
  }

  @Override
  public final BaseProperty getProperty(String str) {
    return CourseActionRule_Table.getProperty(str);
  }

  /**
   * ContentValues writes reuse the insert mapping, so the key columns are written too and all four
   * columns are always present in the values.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CourseActionRule model) {
    bindToInsertValues(values, model);
  }

  /**
   * Placeholders are numbered from start + 1 in the column order of the insert query. With start
   * 0, the id binds to 1, user_id to 2, result to 3 and course_action to 4; a larger start places
   * these four after other bound values.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      CourseActionRule model, int start) {
    if (model.getId() != null) {
      databaseStatement.bindString(1 + start, model.getId());
    } else {
      databaseStatement.bindNull(1 + start);
    }
    if (model.getUserId() != null) {
      databaseStatement.bindString(2 + start, model.getUserId());
    } else {
      databaseStatement.bindNull(2 + start);
    }
    // The boolean is stored as 1 or 0 in the INTEGER column.
    databaseStatement.bindLong(3 + start, model.getResult() ? 1L : 0L);
    // A null action skips the converter. If the converter returns null for a non-null action, the
    // column is still bound as NULL.
    final String tempCourseAction = model.getAction() != null ? typeConverterCourseActionConverter.getDBValue(model.getAction()) : null;
    if (tempCourseAction != null) {
      databaseStatement.bindString(4 + start, tempCourseAction);
    } else {
      databaseStatement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseActionRule model) {
    if (model.getId() != null) {
      values.put(CourseActionRule_Table._id.getCursorKey(), model.getId());
    } else {
      values.putNull(CourseActionRule_Table._id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseActionRule_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseActionRule_Table.user_id.getCursorKey());
    }
    values.put(CourseActionRule_Table.result.getCursorKey(), model.getResult() ? 1 : 0);
    final String tempCourseAction = model.getAction() != null ? typeConverterCourseActionConverter.getDBValue(model.getAction()) : null;
    if (tempCourseAction != null) {
      values.put(CourseActionRule_Table.course_action.getCursorKey(), tempCourseAction);
    } else {
      values.putNull(CourseActionRule_Table.course_action.getCursorKey());
    }
  }

  /**
   * Binds from position 1 by passing a start offset of 0.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      CourseActionRule model) {
    bindToInsertStatement(databaseStatement, model, 0);
  }

  /**
   * Counts rows that match both key columns; any count above zero means a row with this id and
   * userId is already stored.
   */
  @Override
  public final boolean exists(CourseActionRule model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CourseActionRule.class).where(getPrimaryConditionClause(
        model)).count(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // The primary key spans _id and user_id, so the same rule id can be stored once per user, and
    // rows are unique only on the pair.
    return "CREATE TABLE IF NOT EXISTS `course_action_rule`(`_id` TEXT,`user_id` TEXT,`result` INTEGER,`course_action` TEXT, PRIMARY KEY(`_id`,`user_id`));";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseActionRule_Table.getAllColumnProperties();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_action_rule`(`_id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_action_rule`(`_id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseActionRule model) {
    final ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseActionRule_Table._id.eq(model.getId()));
    clause.and(CourseActionRule_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  /**
   * Each column is looked up by name. A missing column (index -1) or SQL NULL resets the field, to
   * null for the strings and the action and to false for result, so a reused model keeps no values
   * from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseActionRule model) {
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_result = cursor.getColumnIndex("result");
    if(index_result != -1 && !cursor.isNull(index_result)) {
      // Only exactly 1 counts as true. A stored 0, or any other value such as 2, reads back as
      // false.
      model.setResult(cursor.getInt(index_result) == 1);
    } else {
      model.setResult(false);
    }
    int index_CourseAction = cursor.getColumnIndex("course_action");
    if(index_CourseAction != -1 && !cursor.isNull(index_CourseAction)) {
      model.setAction(typeConverterCourseActionConverter.getModelValue(cursor.getString(index_CourseAction)));
    } else {
      model.setAction(null);
    }
  }
}
