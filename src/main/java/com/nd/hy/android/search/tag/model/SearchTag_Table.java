/*
 * Holds one DBFlow property per search_tag column, used to build queries against SearchTag and to
 * resolve a column name to its property. Names are matched after backtick quoting, and
 * getAllColumnProperties lists the columns in the same order as the adapter's insert statement.
 */
package com.nd.hy.android.search.tag.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class SearchTag_Table {

    /**
     * Lets a content provider turn a column name into a property through the same lookup as
     * getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return SearchTag_Table.getProperty(name);
        }
    };

    public static final Property<String> _id = new Property(SearchTag.class,"_id");

    public static final Property<String> custom_id = new Property(SearchTag.class,"custom_id");

    public static final Property<String> parent_id = new Property(SearchTag.class,"parent_id");

    public static final IntProperty sort_number = new IntProperty(SearchTag.class,"sort_number");

    public static final Property<String> title = new Property(SearchTag.class,"title");

    /**
     * Typed as a list, although the column itself stores the converter's JSON text.
     */
    public static final Property<List<SearchTag.SearchTagChild>> children = new Property(SearchTag.class,"children");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id,custom_id,parent_id,sort_number,title,children};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "title" and "`title`" both match;
        // any other name, such as a column from another table, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;
            case "`custom_id`":
                return custom_id;
            case "`parent_id`":
                return parent_id;
            case "`sort_number`":
                return sort_number;
            case "`title`":
                return title;
            case "`children`":
                return children;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
