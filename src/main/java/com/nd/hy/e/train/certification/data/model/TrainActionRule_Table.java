/*
 * Describes the four columns of the TrainActionRule table as DBFlow properties for building
 * queries, and maps a column name back to its property. getProperty normalizes the name by
 * backtick-quoting it, and both the content-provider converter and the adapter's getProperty go
 * through it. The column order in getAllColumnProperties matches the adapter's insert statement.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class TrainActionRule_Table {

    public final static Property<String> id = new Property<String>(TrainActionRule.class, "id");
    public final static Property<String> user_id = new Property<String>(TrainActionRule.class, "user_id");
    /**
     * Typed Boolean, but the adapter stores it as INTEGER 1 or 0.
     */
    public final static Property<Boolean> result = new Property<Boolean>(TrainActionRule.class, "result");
    /**
     * The column name differs from the model field action; loadFromCursor reads it under this
     * course_action name.
     */
    public final static Property<TrainActionRule.TrainAction> course_action = new Property<TrainActionRule.TrainAction>(TrainActionRule.class, "course_action");

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public IProperty fromName(String name) {
            return TrainActionRule_Table.getProperty(name);
        }
    };

    public TrainActionRule_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass a bare or a backticked name; for example "result"
        // becomes "`result`" and matches the third case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`result`": {
                return result;
            }
            case "`course_action`": {
                return course_action;
            }
            default: {
                // Any other name, including a column of another table, fails at once instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the order id, user_id, result, course_action.
        return new IProperty[]{id, user_id, result, course_action};
    }
}
