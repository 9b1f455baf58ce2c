/*
 * Holds one typed property per column of the `UserAnswerBody` table. UserAnswerBody_Adapter uses
 * these for ContentValues keys, statement bindings and the primary key clause.
 * getAllColumnProperties lists them in table creation order, and getProperty and
 * PROPERTY_CONVERTER turn a column name back into its property.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class UserAnswerBody_Table {
  /**
   * Each property pairs the model class with the bare column name; the adapter reads its key
   * through getCursorKey.
   */
  public static final Property<String> question_id = new Property<>(UserAnswerBody.class, "question_id");

  public static final IntProperty cost_seconds = new IntProperty(UserAnswerBody.class, "cost_seconds");

  public static final Property<String> answer = new Property<>(UserAnswerBody.class, "answer");

  /**
   * These are typed as lists, while the table column itself is TEXT that the adapter's converters
   * fill.
   */
  public static final Property<List<UserAnswerBody.Attachment>> attachments = new Property<>(UserAnswerBody.class, "attachments");

  public static final Property<List<UserAnswerBody.Sub>> subs = new Property<>(UserAnswerBody.class, "subs");

  public static final LongProperty primary_id = new LongProperty(UserAnswerBody.class, "primary_id");

  public static final Property<String> exam_id = new Property<>(UserAnswerBody.class, "exam_id");

  public static final Property<String> session_id = new Property<>(UserAnswerBody.class, "session_id");

  public static final Property<String> user_id = new Property<>(UserAnswerBody.class, "user_id");

  public UserAnswerBody_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, in the column order of the CREATE TABLE query, with
    // primary_id sixth.
    return new IProperty[]{question_id,cost_seconds,answer,attachments,subs,primary_id,exam_id,session_id,user_id};
  }

  @SuppressWarnings("unchecked")
  public static BaseProperty getProperty(String columnName) {
    // Converting to the backticked form lets both question_id and `question_id` reach the same
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`question_id`": {
        return question_id;
      }
      case "`cost_seconds`": {
        return cost_seconds;
      }
      case "`answer`": {
        return answer;
      }
      case "`attachments`": {
        return attachments;
      }
      case "`subs`": {
        return subs;
      }
      case "`primary_id`": {
        return primary_id;
      }
      case "`exam_id`": {
        return exam_id;
      }
      case "`session_id`": {
        return session_id;
      }
      case "`user_id`": {
        return user_id;
      }
      // An unknown name throws instead of returning null.
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Delegates to getProperty, so it uses the same quoting and throws the same exception for
   * unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(
        String columnName) {
      return getProperty(columnName);
    }
  };
}
