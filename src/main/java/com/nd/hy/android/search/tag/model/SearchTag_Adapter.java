/*
 * Maps SearchTag objects to rows of the search_tag table for DBFlow, binding fields to the insert
 * statement or to ContentValues and reading them back from a cursor. The six columns keep one
 * order, _id, custom_id, parent_id, sort_number, title, children, across the insert SQL, the
 * positional binds and SearchTag_Table's property list, so a column change must touch all of them.
 * The children list passes through SearchTagListConverter as JSON text in both directions, and
 * rows are identified by custom_id alone.
 */
package com.nd.hy.android.search.tag.model;

import android.content.ContentValues;
import android.database.Cursor;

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

public final class SearchTag_Adapter extends ModelAdapter<SearchTag> {

    /**
     * One converter instance is shared by every bind and load in this adapter.
     */
    private final SearchTag.SearchTagListConverter typeConverterSearchTagListConverter = new SearchTag.SearchTagListConverter();

    public SearchTag_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchTag> getModelClass() {
        return SearchTag.class;
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks to match the names used in the SQL strings below.
        return "`search_tag`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return SearchTag_Table.getProperty(columnName);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return SearchTag_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchTag model, int start) {
        if (model.getTagId() != null) {
            statement.bindString(1 + start, model.getTagId());
        } else {
            statement.bindNull(1 + start);
        }
        if (model.getCustomId() != null) {
            statement.bindString(2 + start, model.getCustomId());
        } else {
            statement.bindNull(2 + start);
        }
        if (model.getParentId() != null) {
            statement.bindString(3 + start, model.getParentId());
        } else {
            statement.bindNull(3 + start);
        }
        // sortNumber is a primitive int, so it is always bound, as 0 when it was never set.
        statement.bindLong(4 + start, model.getSortNumber());
        if (model.getTitle() != null) {
            statement.bindString(5 + start, model.getTitle());
        } else {
            statement.bindNull(5 + start);
        }
        // A null list and a list the converter fails to serialize both end up as NULL in the
        // column.
        String refchildren = null;
        if (model.getChildren() != null) {
            refchildren = typeConverterSearchTagListConverter.getDBValue(model.getChildren());
        }
        if (refchildren != null) {
            statement.bindString(6 + start, refchildren);
        } else {
            statement.bindNull(6 + start);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchTag model) {
        if (model.getTagId() != null) {
            values.put(SearchTag_Table._id.getCursorKey(), model.getTagId());
        } else {
            values.putNull( SearchTag_Table._id.getCursorKey());
        }
        if (model.getCustomId() != null) {
            values.put(SearchTag_Table.custom_id.getCursorKey(), model.getCustomId());
        } else {
            values.putNull( SearchTag_Table.custom_id.getCursorKey());
        }
        if (model.getParentId() != null) {
            values.put(SearchTag_Table.parent_id.getCursorKey(), model.getParentId());
        } else {
            values.putNull(SearchTag_Table.parent_id.getCursorKey());
        }
        values.put(SearchTag_Table.sort_number.getCursorKey(), model.getSortNumber());
        if (model.getTitle() != null) {
            values.put(SearchTag_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull( SearchTag_Table.title.getCursorKey());
        }
        String refchildren = null;
        if (model.getChildren() != null) {
            refchildren = typeConverterSearchTagListConverter.getDBValue(model.getChildren());
        }
        if (refchildren != null) {
            values.put(SearchTag_Table.children.getCursorKey(), refchildren);
        } else {
            values.putNull( SearchTag_Table.children.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchTag model) {
        // Reuses the insert values, so all six columns are written here too.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchTag model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(SearchTag model, DatabaseWrapper wrapper) {
        // Runs a COUNT query with the custom_id condition; any matching row means the model
        // exists, whatever its _id.
        return new Select(Method.count()).from(SearchTag.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final SearchTag newInstance() {
        return new SearchTag();
    }

    @Override
    public final String getInsertStatementQuery() {
        // The placeholder order here must match the positions used in bindToInsertStatement.
        return "INSERT INTO `search_tag`(`_id`,`custom_id`,`parent_id`,`sort_number`,`title`,`children`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `search_tag`(`_id`,`custom_id`,`parent_id`,`sort_number`,`title`,`children`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // custom_id is the primary key, while the JSON id goes to the plain _id column; no column
        // holds selectPos or backSelectPos.
        return "CREATE TABLE IF NOT EXISTS `search_tag`(`_id` TEXT,`custom_id` TEXT,`parent_id` TEXT,`sort_number` INTEGER,`title` TEXT,`children` TEXT, PRIMARY KEY(`custom_id`));";
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SearchTag model) {
        ConditionGroup clause = ConditionGroup.clause();
        // exists and any other lookup through this clause match on custom_id alone.
        clause.and(SearchTag_Table.custom_id.eq(model.getCustomId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SearchTag model) {
        {
            int index = cursor.getColumnIndex("_id");
            if (index != -1 && !cursor.isNull(index)) {
                String refTagId = cursor.getString(index);
                model.setTagId(refTagId);
            } else {
                model.setTagId(null);
            }
            index = cursor.getColumnIndex("custom_id");
            if (index != -1 && !cursor.isNull(index)) {
                String refCustomId = cursor.getString(index);
                model.setCustomId(refCustomId);
            } else {
                model.setCustomId(null);
            }
            index = cursor.getColumnIndex("parent_id");
            if (index != -1 && !cursor.isNull(index)) {
                String refParentId = cursor.getString(index);
                model.setParentId(refParentId);
            } else {
                model.setParentId(null);
            }
            index = cursor.getColumnIndex("sort_number");
            if (index != -1 && !cursor.isNull(index)) {
                int refSortNumber = cursor.getInt(index);
                model.setSortNumber(refSortNumber);
            } else {
                model.setSortNumber(0);
            }
            index = cursor.getColumnIndex("title");
            if (index != -1 && !cursor.isNull(index)) {
                String refTitle = cursor.getString(index);
                model.setTitle(refTitle);
            } else {
                model.setTitle(null);
            }
            index = cursor.getColumnIndex("children");
            if (index != -1 && !cursor.isNull(index)) {
                // Text that fails to parse as a list of SearchTagChild leaves children null
                // instead of throwing.
                java.util.List<com.nd.hy.android.search.tag.model.SearchTag.SearchTagChild> refchildren = typeConverterSearchTagListConverter.getModelValue(cursor.getString(index));
                model.setChildren(refchildren);
            } else {
                model.setChildren(null);
            }
        }
    }
}
