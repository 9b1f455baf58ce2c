/*
 * Declares the DBFlow column properties for the AnswerMarkInfo table and resolves column names to
 * them. The adapter delegates its getAllColumnProperties and getProperty calls here.
 * PROPERTY_CONVERTER offers the same name lookup to DBFlow's content-provider support.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AnswerMarkInfo_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(final String name) {
            return AnswerMarkInfo_Table.getProperty(name);
        }
    };

    public static final LongProperty primary_id = new LongProperty(AnswerMarkInfo.class, "primary_id");

    public static final Property<String> question_id = new Property<String>(AnswerMarkInfo.class, "question_id");

    public static final Property<String> session_id = new Property<String>(AnswerMarkInfo.class, "session_id");

    public static final Property<String> user_id = new Property<String>(AnswerMarkInfo.class, "user_id");

    /**
     * Typed Boolean, although the adapter stores the column as INTEGER 1 or 0.
     */
    public static final Property<Boolean> mark = new Property<Boolean>(AnswerMarkInfo.class, "mark");

    public AnswerMarkInfo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so one caller changing it does not affect another;
        // the order matches the table's columns.
        return new IProperty[]{primary_id, question_id, session_id, user_id, mark};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "mark" and "`mark`" both match the cases
        // below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`primary_id`":
                return primary_id;
            case "`question_id`":
                return question_id;
            case "`session_id`":
                return session_id;
            case "`user_id`":
                return user_id;
            case "`mark`":
                return mark;
            default:
                // Any other name, including a column of another table, throws instead of returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
