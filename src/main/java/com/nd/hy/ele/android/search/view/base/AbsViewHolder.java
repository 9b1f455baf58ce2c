package com.nd.hy.ele.android.search.view.base;

import android.view.View;

/**
 * Holder of one list row: finds its views once, then shows an item on each bind.
 */
public abstract class AbsViewHolder<T> {

    public AbsViewHolder(View itemView) {
        onBindView(itemView);
    }

    public abstract void onBindView(View itemView);

    public abstract void populateView(T data);
}
