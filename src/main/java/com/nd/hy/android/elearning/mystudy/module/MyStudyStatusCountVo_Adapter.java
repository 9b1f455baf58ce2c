/*
 * Maps MyStudyStatusCountVo objects to and from rows of the `my_study_status_count_vo` SQLite
 * table through DBFlow's ModelAdapter. Writes take one of two paths: bindToInsertStatement fills
 * the positional ? placeholders of the INSERT text, and bindToInsertValues fills ContentValues
 * keyed by the column properties of MyStudyStatusCountVo_Table. Reads go through loadFromCursor.
 * The `did` column is the primary key; getPrimaryConditionClause builds the `did` equality that
 * exists counts against. The column order in getCreationQuery, the two INSERT strings and the bind
 * offsets 1 to 6 must stay in step, or values land in the wrong columns.
 */
package com.nd.hy.android.elearning.mystudy.module;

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

/**
 * This is generated code. Please do not modify
 */
public final class MyStudyStatusCountVo_Adapter extends ModelAdapter<MyStudyStatusCountVo> {
    /**
     * Only the database definition is passed on to the superclass; the holder argument is not used
     * here.
     */
    public MyStudyStatusCountVo_Adapter(DatabaseHolder holder, DatabaseDefinition methodRef) {
        super(methodRef);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Class<MyStudyStatusCountVo> getModelClass() {
        return MyStudyStatusCountVo.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getTableName() {
        // The name is wrapped in backticks, the same quoting the CREATE and INSERT strings use.
        return "`my_study_status_count_vo`";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to the table class, so a name that is not one of the six columns ends in its
        // IllegalArgumentException.
        return MyStudyStatusCountVo_Table.getProperty(columnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return MyStudyStatusCountVo_Table.getAllColumnProperties();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MyStudyStatusCountVo model,
    		int start) {
        // Positions are start plus 1 to 6 because statement parameters are 1-based; with start 0,
        // checking_count goes to the first ? and did to the sixth, matching the column list of
        // getInsertStatementQuery.
        statement.bindLong(start + 1, model.getCheckingCount());
        statement.bindLong(start + 2, model.getEnrollingCount());
        statement.bindLong(start + 3, model.getStudyingCount());
        statement.bindLong(start + 4, model.getFinishCount());
        statement.bindLong(start + 5, model.getRequireCourseCount());
        // A missing did is bound as SQL NULL through bindNull instead of handing null to
        // bindString.
        if (model.getDid() != null) {
            statement.bindString(start + 6, model.getDid());
        } else {
            statement.bindNull(start + 6);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, MyStudyStatusCountVo model) {
        // Uses offset 0, so this path binds the same six columns in the same order as an insert.
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, MyStudyStatusCountVo model) {
        // Content values and insert values are filled the same way, so both paths write all six
        // columns.
        bindToInsertValues(contentValues, model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MyStudyStatusCountVo model) {
        // Each key comes from the property's getCursorKey, so the keys follow the column names
        // declared in MyStudyStatusCountVo_Table; the five int counts are boxed on put.
        values.put(MyStudyStatusCountVo_Table.checking_count.getCursorKey(), model.getCheckingCount());
        values.put(MyStudyStatusCountVo_Table.enrolling_count.getCursorKey(), model.getEnrollingCount());
        values.put(MyStudyStatusCountVo_Table.studying_count.getCursorKey(), model.getStudyingCount());
        values.put(MyStudyStatusCountVo_Table.finish_count.getCursorKey(), model.getFinishCount());
        values.put(MyStudyStatusCountVo_Table.require_course_count.getCursorKey(), model.getRequireCourseCount());
        // putNull keeps the did key in the map with a null value rather than leaving it out.
        if (model.getDid() != null) {
            values.put(MyStudyStatusCountVo_Table.did.getCursorKey(), model.getDid());
        } else {
            values.putNull(MyStudyStatusCountVo_Table.did.getCursorKey());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadFromCursor(Cursor cursor, MyStudyStatusCountVo model) {
        // Columns are found by name, so the cursor may list them in any order or lack some;
        // getColumnIndex gives -1 for an absent column, and an absent or NULL count is loaded as
        // 0. For example, a query that selects only did and finish_count leaves the other four
        // counts at 0.
        int index_checking_count = cursor.getColumnIndex("checking_count");
        if (index_checking_count != -1 && !cursor.isNull(index_checking_count)) {
            model.setCheckingCount(cursor.getInt(index_checking_count));
        } else {
            model.setCheckingCount(0);
        }
        int index_enrolling_count = cursor.getColumnIndex("enrolling_count");
        if (index_enrolling_count != -1 && !cursor.isNull(index_enrolling_count)) {
            model.setEnrollingCount(cursor.getInt(index_enrolling_count));
        } else {
            model.setEnrollingCount(0);
        }
        int index_studying_count = cursor.getColumnIndex("studying_count");
        if (index_studying_count != -1 && !cursor.isNull(index_studying_count)) {
            model.setStudyingCount(cursor.getInt(index_studying_count));
        } else {
            model.setStudyingCount(0);
        }
        int index_finish_count = cursor.getColumnIndex("finish_count");
        if (index_finish_count != -1 && !cursor.isNull(index_finish_count)) {
            model.setFinishCount(cursor.getInt(index_finish_count));
        } else {
            model.setFinishCount(0);
        }
        int index_require_course_count = cursor.getColumnIndex("require_course_count");
        if (index_require_course_count != -1 && !cursor.isNull(index_require_course_count)) {
            model.setRequireCourseCount(cursor.getInt(index_require_course_count));
        } else {
            model.setRequireCourseCount(0);
        }
        // An absent or NULL did is loaded as null, not as an empty string.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.setDid(cursor.getString(index_did));
        } else {
            model.setDid(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean exists(MyStudyStatusCountVo model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT(*) with the primary-key condition and reports true when at least one
        // row has the model's did.
        return new Select(Method.count()).from(MyStudyStatusCountVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(MyStudyStatusCountVo model) {
        // A single AND condition on did, which matches PRIMARY KEY(`did`) in getCreationQuery.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(MyStudyStatusCountVo_Table.did.eq(model.getDid()));
        return clause;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCreationQuery() {
        // The five counts are INTEGER columns and did is the TEXT primary key; IF NOT EXISTS lets
        // the statement run again on a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `my_study_status_count_vo`(`checking_count` INTEGER,`enrolling_count` INTEGER,`studying_count` INTEGER,`finish_count` INTEGER,`require_course_count` INTEGER,`did` TEXT, PRIMARY KEY(`did`));";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MyStudyStatusCountVo newInstance() {
        // Relies on the public no-argument constructor of MyStudyStatusCountVo.
        return new MyStudyStatusCountVo();
    }

    /**
     * Six placeholders in the same column order that bindToInsertStatement uses for positions 1 to
     * 6.
     */
    @Override
    public final String getCompiledStatementQuery() {
    	return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`require_course_count`,`did`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Same text as the compiled statement query, so both bind the same way.
     */
    @Override
    public final String getInsertStatementQuery() {
    	return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`require_course_count`,`did`) VALUES (?,?,?,?,?,?)";
    }
}
