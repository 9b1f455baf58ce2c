/*
 * Holds tag data for TagFlowLayout to turn into views. A null list counts as empty, and getItem
 * reads straight from the list.
 */
package com.nd.ele.android.exp.wq.widget;

import android.view.View;

import java.util.List;

/**
 * Makes the view of each tag a TagFlowLayout shows.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
