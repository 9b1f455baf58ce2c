package com.nd.hy.e.train.certification.data.model;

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
public final class TrainActionRule_Adapter extends ModelAdapter<TrainActionRule> {

    /**
     * One converter instance is created per adapter and reused for every bind and every cursor
     * load.
     */
    private final TrainActionRule.TrainAction.TrainActionConverter typeConverterTrainActionConverter;

    /**
     * Creates an adapter for a {@link TrainActionRule}
     *
     * @param holder             the database holder
     * @param databaseDefinition the database definition
     */
    public TrainActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterTrainActionConverter = new TrainActionRule.TrainAction.TrainActionConverter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the enclosing {@link Class}.
     */
    @Override
    public final Class<TrainActionRule> getModelClass() {
        return TrainActionRule.class;
    }

    /**
     * Sets the {@link ContentValues} object using the specified {@link TrainActionRule}
     *
     * @param contentValues Your {@link ContentValues} instance.
     * @param model         Specified {@link TrainActionRule}
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, TrainActionRule model) {
        // ContentValues get exactly the insert values, including both primary key columns.
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds a numerical index to the specified {@link TrainActionRule}. This generally won't have to be called by outside code.
     *
     * @param databaseStatement the statement to bind to
     * @param model             Specified {@link TrainActionRule}
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, TrainActionRule model) {
        // A start of 0 makes the bound indexes 1 to 4, matching the four placeholders of the
        // insert query.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    /**
     * Used to bind the values used for the {@link TrainActionRule} insert into the database.
     *
     * @param contentValues The specified {@link ContentValues}
     * @param model         The model to bind values from.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, TrainActionRule model) {

        if (model.getId() != null) {
            contentValues.put(TrainActionRule_Table.id.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(TrainActionRule_Table.id.getCursorKey());
        }

        if (model.getUserId() != null) {
            contentValues.put(TrainActionRule_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            contentValues.putNull(TrainActionRule_Table.user_id.getCursorKey());
        }

        // The boolean is stored as INTEGER 1 or 0. loadFromCursor treats only 1 as true.
        contentValues.put(TrainActionRule_Table.result.getCursorKey(), model.getResult() ? 1 : 0);

        // A null action and a converter result of null are both written as SQL NULL, so the two
        // cannot be told apart when read back.
        String refAction = null;
        if (model.getAction() != null) {
            refAction = typeConverterTrainActionConverter.getDBValue(model.getAction());
        }
        if (refAction != null) {
            contentValues.put(TrainActionRule_Table.course_action.getCursorKey(), refAction);
        } else {
            contentValues.putNull(TrainActionRule_Table.course_action.getCursorKey());
        }
    }

    /**
     * Binds a numerical index to the specified {@link TrainActionRule}. This generally won't have to be called by outside code.
     *
     * @param databaseStatement the statement to bind to
     * @param model             Specified {@link TrainActionRule}
     * @param start             The starting index to bind to.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TrainActionRule model, int start) {

        // Indexes are 1-based and offset by start. With start 0, id is 1, user_id is 2, result is
        // 3 and course_action is 4, in the same column order as getCompiledStatementQuery.
        if (model.getId() != null) {
            databaseStatement.bindString(start + 1, model.getId());
        } else {
            databaseStatement.bindNull(start + 1);
        }

        if (model.getUserId() != null) {
            databaseStatement.bindString(start + 2, model.getUserId());
        } else {
            databaseStatement.bindNull(start + 2);
        }

        databaseStatement.bindLong(start + 3, model.getResult() ? 1L : 0L);

        String refAction = null;
        if (model.getAction() != null) {
            refAction = typeConverterTrainActionConverter.getDBValue(model.getAction());
        }
        if (refAction != null) {
            databaseStatement.bindString(start + 4, refAction);
        } else {
            databaseStatement.bindNull(start + 4);
        }
    }

    /**
     * Creates the {@link ConditionGroup} that matches the primary key of the {@link TrainActionRule}.
     *
     * @param model Specified {@link TrainActionRule}
     * @return The condition that will be used in the where query.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainActionRule model) {
        ConditionGroup clause = ConditionGroup.clause();

        // The match uses both key columns, so a row is identified only by the pair of id and user
        // id.
        clause.and(TrainActionRule_Table.id.eq(model.getId()));

        clause.and(TrainActionRule_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    /**
     * Whether a row with the primary key of the given {@link TrainActionRule} exists.
     */
    @Override
    public final boolean exists(TrainActionRule model, DatabaseWrapper wrapper) {
        // This counts the rows matching the composite key, and any count above zero means the
        // model exists.
        return new Select(Method.count()).from(TrainActionRule.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * @return The property that represents the specified column name.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return TrainActionRule_Table.getProperty(columnName);
    }

    /**
     * @return The {@link IProperty} array of all columns.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return TrainActionRule_Table.getAllColumnProperties();
    }

    /**
     * Load up the {@link TrainActionRule} from a {@link Cursor}.
     *
     * @param cursor The {@link Cursor} to use
     * @param model  The model to specify values from.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TrainActionRule model) {
        // Columns are looked up by name, and -1 means the cursor lacks that column. Absent or NULL
        // values reset the field to null or false, so a reused model never keeps values from an
        // earlier row.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getString(index_user_id));
        } else {
            model.setUserId(null);
        }
        int index_result = cursor.getColumnIndex("result");
        if (index_result != -1 && !cursor.isNull(index_result)) {
            // Only a stored value of exactly 1 reads as true. For example, 2 reads back as false.
            model.setResult(cursor.getInt(index_result) == 1);
        } else {
            model.setResult(false);
        }

        int index_action = cursor.getColumnIndex("course_action");
        if (index_action != -1 && !cursor.isNull(index_action)) {
            model.setAction(typeConverterTrainActionConverter.getModelValue(cursor.getString(index_action)));
        } else {
            model.setAction(null);
        }
    }

    /**
     * Creates the table for this {@link TrainActionRule}
     *
     * @return The SQL table definition
     */
    @Override
    public final String getCreationQuery() {
        // The composite primary key (id, user_id) allows one row per course and user pair. The
        // column order must match the insert statements.
        return "CREATE TABLE IF NOT EXISTS `TrainActionRule`(`id` TEXT,`user_id` TEXT,`result` INTEGER,`course_action` TEXT, PRIMARY KEY(`id`,`user_id`));";
    }

    /**
     * @return The table name for this {@link TrainActionRule}
     */
    @Override
    public final String getTableName() {
        return "`TrainActionRule`";
    }

    @Override
    public final TrainActionRule newInstance() {
        return new TrainActionRule();
    }

    /**
     * @return The query that this {@link ModelAdapter} uses as an insert statement when compiled into a statement
     */
    @Override
    public final String getCompiledStatementQuery() {
        // The placeholder order must stay in step with the indexes in bindToInsertStatement.
        return "INSERT INTO `TrainActionRule`(`id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
    }

    /**
     * @return The query that this {@link ModelAdapter} uses as an insert statement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrainActionRule`(`id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
    }
}
