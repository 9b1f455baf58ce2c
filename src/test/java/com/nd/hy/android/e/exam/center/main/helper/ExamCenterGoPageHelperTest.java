/*
 * Checks how ExamCenterGoPageHelper.getExamClickCmp maps an exam, read from JSON, to the address
 * that opens it. There is one case per sub type and one for a missing exam id.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.e.exam.center.data.model.ExamList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamCenterGoPageHelperTest {

    /**
     * A fresh Jackson ObjectMapper reads each JSON string, so only the fields named in it are set
     * on the exam.
     */
    private static ExamList.Exam exam(String json) throws Exception {
        return new ObjectMapper().readValue(json, ExamList.Exam.class);
    }

    /** The exam's sub type picks the page that opens it; an exam without id opens none. */
    @Test
    public void subTypePicksTheEntryPage() throws Exception {
        // Sub type 3 gives "exam:" followed by the id. Sub type 2 embeds the title URL-encoded, so
        // "Maze one" appears with %20 for the space. Sub type 1 equals the preparation page
        // address built with a null second argument. Without exam_id the result is null.
        assertEquals("exam:42", ExamCenterGoPageHelper.getExamClickCmp(exam("{\"exam_id\":\"42\",\"sub_type\":3}")));
        String barrier = ExamCenterGoPageHelper.getExamClickCmp(exam("{\"exam_id\":\"42\",\"sub_type\":2,\"title\":\"Maze one\"}"));
        assertTrue(barrier, barrier.contains("Maze%20one"));
        String prepare = ExamCenterGoPageHelper.getExamClickCmp(exam("{\"exam_id\":\"42\",\"sub_type\":1}"));
        assertTrue(prepare, prepare.equals(ExamCenterGoPageHelper.getExamPreparePage("42", null)) && prepare.contains("42"));
        assertNull(ExamCenterGoPageHelper.getExamClickCmp(exam("{\"sub_type\":3}")));
    }
}
