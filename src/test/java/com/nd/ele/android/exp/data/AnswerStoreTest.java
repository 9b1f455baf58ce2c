/*
 * Checks that a UserAnswerBody saved through DBFlow comes back from a query with its plain fields,
 * its ordered sub answers and the attachments nested in a sub. DBFlow is set up before each test
 * on the Robolectric application with the module's generated database holder. The test saves one
 * body and reads it back by user and session.
 */
package com.nd.ele.android.exp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Table;
import com.raizlabs.android.dbflow.config.EleExpDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The exam player's local answer store (the exam data module's DBFlow tables): an answer with its
 * sub answers and their attachments comes back as it was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerStoreTest {

    @Before
    public void openStore() {
        // FlowManager must be initialised before any model is saved or queried; the generated
        // holder registers the module's tables.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(EleExpDataGeneratedDatabaseHolder.class)
                .build());
    }

    @Test
    public void anAnswerWithSubAnswersAndAttachmentsComesBackAsSaved() {
        UserAnswerBody body = new UserAnswerBody();
        body.setUserId("42");
        body.setExamId("exam-1");
        body.setSessionId("session-1");
        body.setQuestionId("q-3");
        body.setAnswer("B");
        body.setCostSeconds(17);
        UserAnswerBody.Attachment photo = new UserAnswerBody.Attachment();
        photo.setId("dentry-9");
        photo.setType("image");
        UserAnswerBody.Sub first = new UserAnswerBody.Sub("A");
        first.setAttachments(Arrays.asList(photo));
        body.setSubs(Arrays.asList(first, new UserAnswerBody.Sub("C")));
        // Only the body is saved, so the subs and their attachments are expected to be stored
        // along with it.
        body.save();

        // Matching both user_id and session_id picks out the row saved above; exactly one is
        // expected.
        List<UserAnswerBody> stored = SQLite.select().from(UserAnswerBody.class)
                .where(UserAnswerBody_Table.user_id.is("42"))
                .and(UserAnswerBody_Table.session_id.is("session-1")).queryList();
        assertEquals(1, stored.size());
        UserAnswerBody back = stored.get(0);
        assertEquals("B", back.getAnswer());
        assertEquals(17, back.getCostSeconds());
        assertEquals(2, back.getSubs().size());
        assertEquals("A", back.getSubs().get(0).getAnswer());
        assertEquals("dentry-9", back.getSubs().get(0).getAttachments().get(0).getId());
        assertEquals("image", back.getSubs().get(0).getAttachments().get(0).getType());
        assertEquals("C", back.getSubs().get(1).getAnswer());
        // A sub saved without attachments comes back with null rather than an empty list, and the
        // body's own attachments, never set, are null too.
        assertNull(back.getSubs().get(1).getAttachments());
        assertNull(back.getAttachments());
    }
}
