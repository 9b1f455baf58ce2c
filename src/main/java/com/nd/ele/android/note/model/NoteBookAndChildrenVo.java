/*
 * JSON holder that pairs one notebook with its child notebooks. Jackson fills both fields from the
 * keys named in @JsonProperty.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NoteBookAndChildrenVo {

    @JsonProperty(value = "children_note_book_vos")
    private List<NoteBookVo> childrenNoteBookVos;

    @JsonProperty(value = "note_book_vo")
    private NoteBookVo noteBookVo;

    public NoteBookAndChildrenVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    public List<NoteBookVo> getChildrenNoteBookVos() {
        return childrenNoteBookVos;
    }

    
    public NoteBookVo getNoteBookVo() {
        return noteBookVo;
    }

    
    public void setChildrenNoteBookVos(List<NoteBookVo> childrenNoteBookVos) {
        this.childrenNoteBookVos = childrenNoteBookVos;
    }

    
    public void setNoteBookVo(NoteBookVo noteBookVo) {
        this.noteBookVo = noteBookVo;
    }
}
