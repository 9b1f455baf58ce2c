/*
 * Holds a note-change message made of a NoteVo and a type string meant to be one of the TYPE_
 * constants, while the EVENT_ strings are event names kept alongside it. The setters return this,
 * so an event can be built and filled in one chained expression.
 */
package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.sdp.imapp.fix.Hack;

public class NoteEvent {

    /**
     * 笔记变动
     */
    public static final String EVENT_NOTE_CHANGE = "ele_note_cmp.EVENT_NOTE_CHANGE";

    public static final String EVENT_COURSE_STUDY_CHANGE = "ele_note_cmp.EVENT_NOTE_COURSE_STUDY";

    /**
     * 用于请求课程添加笔记内容
     */
    public static final String EVENT_ASK_COURESE_TO_ADD_NOTE = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE";

    // 新增笔记
    public static final String TYPE_ADD = "ele_note_cmp.add_note";
    // 编辑笔记
    public static final String TYPE_EDIT = "ele_note_cmp.edit_note";
    // 删除笔记
    public static final String TYPE_DEL = "ele_note_cmp.del_note";
    // 我的笔记,已经被举报 >= 4次
    public static final String TYPE_MY_NOTE_REPORTED_4_TIMES = "ele_note_cmp.my_note_reported_4_times";

    private NoteVo mNote;
    private String mType;

    public NoteEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteVo getNote() {
        return mNote;
    }

    public String getType() {
        return mType;
    }

    /**
     * Both fields start as null, so a reader must cope with an event whose note or type was never
     * set.
     */
    public NoteEvent setNote(NoteVo note) {
        mNote = note;
        return this;
    }

    public NoteEvent setType(String type) {
        mType = type;
        return this;
    }
}
