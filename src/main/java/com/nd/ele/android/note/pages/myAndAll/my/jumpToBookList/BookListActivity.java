/*
 * Opens a screen that lists the child notebooks of one notebook within a unit. Callers pass either
 * five raw strings or a NoteBookVo plus two strings, and both paths pack the same five string
 * extras into one intent. The extra keys match the @Restore names on this class's fields, and
 * onCreateFragment hands those five fields to BookListFragment.newInstance, which is where the
 * real list is shown.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class BookListActivity extends BaseEleSingleFragmentActivity<BookListFragment> {
    @Restore("unit_id")
    private String mUnitId;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * A null context silently skips the launch. FLAG_ACTIVITY_NEW_TASK lets this be started from a
     * non-Activity context such as an application context.
     */
    private static void launch(Context context, Bundle args) {
        if (context != null) {
            Intent intent = new Intent(context, BookListActivity.class);
            intent.putExtras(args);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, String unitId, String noteBookId, String noteBookName
            , String triggerEventNamePrefix, String bizUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        launch(context, bundle);
    }

    /**
     * A null noteBookVo still launches the screen, with unit id, notebook id and name all put as
     * null.
     */
    public static void launch(Context context, NoteBookVo noteBookVo, String triggerEventNamePrefix, String bizUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", noteBookVo != null ? noteBookVo.getUnitId() : null);
        bundle.putString("note_book_id", noteBookVo != null ? noteBookVo.getId() : null);
        bundle.putString("note_book_name", noteBookVo != null ? noteBookVo.getName() : null);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        launch(context, bundle);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected BookListFragment onCreateFragment() {
        // The five fields must already hold their values here, because the fragment is built from
        // them in this order.
        return BookListFragment.newInstance(mUnitId, mNoteBookId, mNoteBookName, mTriggerEventNamePrefix, mBizUrl);
    }
}
