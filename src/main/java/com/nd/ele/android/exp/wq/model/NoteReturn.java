/*
 * Carries the result of a note action: the wrong question's id, the note's id and the note text.
 * All three are set in the constructor and can be changed through the setters.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔记回调
 */

public class NoteReturn {
    private String wrongQuestionId;
    private String content;
    private String noteId;


    /**
     * All three parameters are Strings, in the order question id, note id, content, which differs
     * from the field order. Swapped arguments therefore compile without any error.
     */
    public NoteReturn(String wrongQuestionId, String noteId, String content) {
        this.wrongQuestionId = wrongQuestionId;
        this.noteId = noteId;
        this.content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setWrongQuestionId(String wrongQuestionId) {
        this.wrongQuestionId = wrongQuestionId;
    }
}
