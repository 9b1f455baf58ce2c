package com.nd.ele.android.note.base;

import android.content.Context;

/**
 * A tab of the my-and-all notes page: it names itself and hears when it is picked.
 */
public abstract class AbsNoteTabFragment extends BaseFragment {

    public abstract String getTitle(Context context);

    public abstract void onTabSelected();
}
