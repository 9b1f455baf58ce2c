/*
 * Provides one DBFlow property for each course_action_rule column, for building queries, and maps
 * column names back to those properties. getProperty quotes the incoming name with backticks when
 * needed and switches on the quoted form. So user_id and `user_id` both return the user_id
 * property, while any other name throws IllegalArgumentException.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

public final class CourseActionRule_Table {
	/**
	 * Primary Key
	 */
	public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> _id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(CourseActionRule.class, "_id");

	/**
	 * The second half of the composite primary key in the adapter's creation query, alongside _id.
	 */
	public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> user_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(CourseActionRule.class, "user_id");

	/**
	 * Typed as Boolean, although the column holds the integers 1 and 0.
	 */
	public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> result = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(CourseActionRule.class, "result");

	public static final com.raizlabs.android.dbflow.sql.language.property.Property<CourseActionRule.CourseAction> course_action = new com.raizlabs.android.dbflow.sql.language.property.Property<CourseActionRule.CourseAction>(CourseActionRule.class, "course_action");

	/**
	 * Lets content-provider code map a column name to a property through getProperty, so unknown
	 * names fail there in the same way.
	 */
	public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
			return com.nd.hy.android.elearning.course.data.model.CourseActionRule_Table.getProperty(name);
		}
	};

	public CourseActionRule_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a new array on each call, in the same column order as the table's insert query.
	 */
	public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
		return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{_id,user_id,result,course_action};
	}

	public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
		columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`_id`":  {
				return _id;
			}
			case "`user_id`":  {
				return user_id;
			}
			case "`result`":  {
				return result;
			}
			case "`course_action`":  {
				return course_action;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}
}
