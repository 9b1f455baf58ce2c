/*
 * Holds DBFlow property objects for the six columns of `my_study_status_count_vo` and resolves a
 * column name to its property. getProperty first quotes the name with QueryBuilder.quoteIfNeeded,
 * so "did" and "`did`" reach the same case. MyStudyStatusCountVo_Adapter and PROPERTY_CONVERTER
 * both route their lookups through getProperty, and getAllColumnProperties lists the columns in
 * the order the adapter's INSERT uses.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code.  Please do not modify
 */
public final class MyStudyStatusCountVo_Table {
    /**
     * Content Provider util
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

        // Shares getProperty with the adapter, so content-provider lookups get the same quoting
        // and the same exception on unknown names.
        @Override
        public IProperty fromName(String name) {
            return MyStudyStatusCountVo_Table.getProperty(name);
        }
    };

    /**
     * The five count columns are IntProperty, matching their INTEGER type in the CREATE statement.
     */
    public static final IntProperty checking_count = new IntProperty(MyStudyStatusCountVo.class, "checking_count");

    public static final IntProperty enrolling_count = new IntProperty(MyStudyStatusCountVo.class, "enrolling_count");

    public static final IntProperty studying_count = new IntProperty(MyStudyStatusCountVo.class, "studying_count");

    public static final IntProperty finish_count = new IntProperty(MyStudyStatusCountVo.class, "finish_count");

    public static final IntProperty require_course_count = new IntProperty(MyStudyStatusCountVo.class, "require_course_count");

    /**
     * did is a String property and the table's primary key.
     */
    public static final Property<String> did = new Property<>(MyStudyStatusCountVo.class, "did");

    public MyStudyStatusCountVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the column order of the INSERT statements.
        return new IProperty[]{checking_count,enrolling_count,studying_count,finish_count,require_course_count,did};
    }

    public static BaseProperty getProperty(String columnName) {
        // The switch cases only match backtick-quoted names, so the name is quoted first; for
        // example "finish_count" becomes "`finish_count`" and matches the finish_count case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`checking_count`": {
                return checking_count;
            }
            case "`enrolling_count`": {
                return enrolling_count;
            }
            case "`studying_count`": {
                return studying_count;
            }
            case "`finish_count`": {
                return finish_count;
            }
            case "`require_course_count`": {
                return require_course_count;
            }
            case "`did`": {
                return did;
            }
            // Any other name, such as a column of a different table, throws instead of returning
            // null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
