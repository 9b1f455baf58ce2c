/*
 * Base list adapter holding a List<T> that may be null until data arrives. Every read path treats
 * null as empty. Subclasses supply getView and addDataToFooter.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LBSBaseAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected Context mContext;


    public LBSBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    public abstract void addDataToFooter(List<T> data);

    public void clear() {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    public List<T> getData() {
        // Creates the list lazily, so callers always get a mutable list they can fill directly.
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        return mData;
    }

    @Override
    public Object getItem(int position) {
        if (mData == null || mData.size() <= 0 || position < 0) {
            return null;
        }

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows use their position as id, and the id is 0 while there is no list.
        return mData != null ? position : 0;
    }

    public void onDestroy() {
        // An already empty list is kept rather than set to null.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.clear();
        mData = null;
    }

    public void setData(List<T> data) {
        if (data == null) {
            mData = new ArrayList<T>();
        } else {
            // Copies the caller's list, so later changes to the argument do not change the
            // adapter's rows.
            mData = new ArrayList<T>(data);
        }
        notifyDataSetChanged();
    }

}
