package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;

import rx.Observable;

/**
 * A row the IM's search providers show: found once per search by its key, with its title, its
 * picture and its action.
 */
public abstract class SearchItem {
    /** Unique within a search: a row with a key already shown is not shown again. */
    public abstract String getKey();

    /** The id the row stands for (a user's uid, a group's gid). */
    public abstract String getUid();

    public abstract Observable<CharSequence> getTitle(Context context);

    /** Shows the row on one of its views (the picture on the icon view). */
    public abstract void bindView(View view);

    /** The row's action button. */
    public abstract void onClick(View view);
}
