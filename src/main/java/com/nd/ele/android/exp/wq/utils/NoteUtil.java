/*
 * Opens the note component's add and edit pages for a wrong question by building a cmp address
 * with CmpUtils.montageCmpParam and handing it to AppFactory's goPage. Both launches pass
 * EVENT_RECEIVE_NOTE_CONTENT as trigger_event_name and the wrong-question id as other_data, so
 * whoever handles that event gets the question id back.
 */
package com.nd.ele.android.exp.wq.utils;

import android.content.Context;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记工具类
 */
public class NoteUtil {

    public static final String EVENT_RECEIVE_NOTE_CONTENT = "event_receive_note_content";

    public NoteUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进入某个错题的添加笔记界面
     */
    public static void cmpLaunchAddNote(Context context, String targetId) {
        // The add page is addressed by the prefixed id from getTargetId, while other_data keeps
        // the raw wrong-question id.
        Map<String, String> param = new HashMap<>();
        param.put("target_id", getTargetId(targetId));
        param.put("trigger_event_name", EVENT_RECEIVE_NOTE_CONTENT);
        param.put("other_data", targetId);
        String target = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.ele-note/add_note", param);

        AppFactory.instance().goPage(context, target);
    }

    /**
     * 进入某个笔记的编辑界面
     */
    public static void cmpLaunchEditNote(Context context, String noteId, String wrongQuestionId) {
        // The edit page is addressed by the note's own id, not by a prefixed target id.
        Map<String, String> param = new HashMap<>();
        param.put("id", noteId);
        param.put("trigger_event_name", EVENT_RECEIVE_NOTE_CONTENT);
        param.put("other_data", wrongQuestionId);
        String target = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.ele-note/edit_note", param);

        AppFactory.instance().goPage(context, target);
    }

    /**
     * Prefixes the id with "wrongquestion:"; StringBuffer appends a null id as the text "null",
     * giving "wrongquestion:null".
     */
    public static String getTargetId(String wrongQuestionId){
        StringBuffer buffer = new StringBuffer("wrongquestion:");
        buffer.append(wrongQuestionId);
        return buffer.toString();
    }
}
