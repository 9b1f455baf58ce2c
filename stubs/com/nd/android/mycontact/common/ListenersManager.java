/* Stand-in for the contact library's listener hub (not served): the users chosen in the org tree, and the host's
 * listener that is told of choices and of a tap on a user. */
package com.nd.android.mycontact.common;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenersManager {
    /** The host's answer to the tree's user events. */
    public interface Listener {
        void onSelectChanged(long uid, boolean selected);

        void onSingleClick(Context context, long uid);
    }

    private static final ListenersManager INSTANCE = new ListenersManager();
    private final Set<Long> mSelected = new LinkedHashSet<Long>();
    private Listener mListener;

    public static ListenersManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isExistUser(long uid) {
        return mSelected.contains(uid);
    }

    /** Adds (add) or removes the user; the listener is told when notify is set. */
    public void removeOrAdd(long uid, boolean add, boolean notify) {
        boolean changed = add ? mSelected.add(uid) : mSelected.remove(uid);
        if (changed && notify && mListener != null) {
            mListener.onSelectChanged(uid, add);
        }
    }

    /** Shows the user's choice on a row's check box; ticking it chooses the user. */
    public void setAdapterCheckBox(final CheckBox checkBox, final long uid) {
        checkBox.setOnClickListener(null);
        checkBox.setChecked(isExistUser(uid));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOrAdd(uid, checkBox.isChecked(), true);
            }
        });
    }

    public void onSingleClick(Context context, long uid) {
        if (mListener != null) {
            mListener.onSingleClick(context, uid);
        }
    }
}
