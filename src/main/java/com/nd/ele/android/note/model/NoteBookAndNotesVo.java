/*
 * JSON holder that pairs one notebook with one page of its notes, each note a NoteVo inside a
 * PageResult. Jackson fills both fields by key.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteBookAndNotesVo {

    @JsonProperty(value = "note_pager_result")
    private PageResult<NoteVo> notePageResult;

    @JsonProperty(value = "note_book_vo")
    private NoteBookVo noteBookVo;

    public NoteBookAndNotesVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public PageResult<NoteVo> getNotePageResult() {
        return notePageResult;
    }

    
    public NoteBookVo getNoteBookVo() {
        return noteBookVo;
    }

    
    public void setNotePageResult(PageResult<NoteVo> notePageResult) {
        this.notePageResult = notePageResult;
    }

    
    public void setNoteBookVo(NoteBookVo noteBookVo) {
        this.noteBookVo = noteBookVo;
    }
}
