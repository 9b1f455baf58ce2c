/*
 * Opens the note detail screen as a single NoteDetailFragment, carrying the note, business url,
 * context id, extra data string, trigger event name and a flag through intent extras, and hands
 * back presses to the fragment.
 */
package com.nd.ele.android.note.pages.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class NoteDetailActivity extends BaseEleSingleFragmentActivity<NoteDetailFragment> {

    @Restore("notevo")
    private NoteVo mNoteVo;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;

    @Restore(value = "other_data")
    private String mOtherData;
    @Restore(value = "trigger_event_name")
    private String mTriggerEventName;
    @Restore(value = "only_contains_note_id")
    private boolean mOnlyNoteId;


    public static void launch(Context context, NoteVo noteVo, String bizUrl, String contextId, String otherData, String triggerEventName,
                              boolean onlyNoteId) {

        // Returns without starting anything for a null context; FLAG_ACTIVITY_NEW_TASK allows
        // launching from a context that is not an activity.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so NoteVo must keep implementing it.
        bundle.putSerializable("notevo", noteVo);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("context_id", contextId);
        bundle.putString("other_data", otherData);
        bundle.putString("trigger_event_name", triggerEventName);
        bundle.putBoolean("only_contains_note_id", onlyNoteId);

        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    @Override
    protected NoteDetailFragment onCreateFragment() {
        // Every restored field is handed on unchanged to the fragment factory, in the order it
        // expects.
        return NoteDetailFragment.newInstance(mNoteVo,mBizUrl,mContextId, mOtherData, mTriggerEventName, mOnlyNoteId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handler is not called and false is returned for every key; only the back
        // key is forwarded, and only once the base class holds a fragment.
        if (mFragment != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mFragment.onBackKey();
            }
        }

        return false;
    }
}
