/*
 * Opens a single-fragment screen that lists the notes of one notebook. Either launch overload
 * packs the notebook id, name, trigger event name prefix and business URL into intent extras under
 * fixed keys. onCreateFragment then passes the same four values to NoteListFragment, which reads
 * them back under those keys.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 笔记列表Activity
 */

public class NoteListActivity extends BaseEleSingleFragmentActivity<NoteListFragment> {

    /**
     * 笔记本ID
     */
    @Restore("note_book_id")
    private String mNoteBookId;
    /**
     * 笔记本名称
     */
    @Restore("note_book_name")
    private String mNoteBookName;

    /**
     * Trigger event name prefix passed to the fragment in onCreateFragment, restored from the launch extras.
     */
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix = "my_note_book_biz_view_";
    @Restore("biz_url")
    private String mBizUrl;


    /**
     * Returns without starting anything when context is null. FLAG_ACTIVITY_NEW_TASK lets the call
     * work from a non-Activity context such as an application context. Every key is written, even
     * when its value is null.
     */
    public static void launch(Context context, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, NoteBookVo noteBookVo, String triggerEventNamePrefix, String bizUrl) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A null noteBookVo gives a null id and name, and the fragment then shows its default
        // header title.
        bundle.putString("note_book_id", noteBookVo != null ? noteBookVo.getId() : null);
        bundle.putString("note_book_name", noteBookVo != null ? noteBookVo.getName() : null);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected NoteListFragment onCreateFragment() {
        // The values go into the fragment's argument bundle, so the fragment reads them from its
        // own arguments and not from this activity.
        return NoteListFragment.newInstance(mNoteBookId, mNoteBookName,
                this.mTriggerEventNamePrefix, mBizUrl);
    }
}
