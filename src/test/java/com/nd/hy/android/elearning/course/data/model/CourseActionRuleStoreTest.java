/*
 * Exercises the DBFlow storage of CourseActionRule through its generated CourseActionRule_Table
 * columns. Three saves touch two (id, user) pairs, and the rows are then looked up by both
 * columns, counted by id, and deleted. The third save reuses the first save's pair, so it replaces
 * that row instead of adding one, and the count of two proves it. The id holds an apostrophe, so
 * each query also checks that a quote inside a value is handled.
 */
package com.nd.hy.android.elearning.course.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A course action rule is kept in SQLite through its generated adapter and table: saved once per
 * (id, user), read back with its converted action, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseActionRuleStoreTest {

    /**
     * Builds an unsaved rule whose nested action's message comes from its code: code "redirect"
     * gives "it's redirect", which is checked after the action has been stored and read back.
     */
    private static CourseActionRule rule(String id, String user, boolean result, String code) {
        CourseActionRule rule = new CourseActionRule();
        rule.setId(id);
        rule.setUserId(user);
        rule.setResult(result);
        CourseActionRule.CourseAction action = new CourseActionRule.CourseAction();
        action.setCode(code);
        action.setMessage("it's " + code);
        rule.setAction(action);
        return rule;
    }

    /**
     * querySingle yields null when no row matches both the id and the user, and the check after
     * the delete relies on that.
     */
    private static CourseActionRule find(String id, String user) {
        return SQLite.select().from(CourseActionRule.class)
                .where(CourseActionRule_Table._id.eq(id))
                .and(CourseActionRule_Table.user_id.eq(user))
                .querySingle();
    }

    @Test
    public void savesUpdatesQueriesAndDeletesARule() {
        // FlowManager must be initialised before any save or select in this test.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build()); // the application's course database

        rule("c'1", "u1", false, "prompt").save();
        rule("c'1", "u2", true, "redirect").save();
        // Same (id, user) as the first save: the stored row for u1 now reads result true and
        // action "redirect".
        rule("c'1", "u1", true, "redirect").save();

        CourseActionRule stored = find("c'1", "u1");
        assertTrue(stored.getResult());
        assertEquals("redirect", stored.getAction().getCode());
        assertEquals("it's redirect", stored.getAction().getMessage());
        // Two rows under id "c'1": one for u1 and one for u2, with no extra row from the repeated
        // save.
        assertEquals(2, SQLite.select().from(CourseActionRule.class)
                .where(CourseActionRule_Table._id.eq("c'1")).queryList().size());

        stored.delete();
        assertNull(find("c'1", "u1"));
        // Deleting u1's row leaves u2's row under the same id.
        assertFalse(find("c'1", "u2") == null);
    }
}
