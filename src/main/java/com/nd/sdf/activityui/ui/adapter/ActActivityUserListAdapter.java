/*
 * Holds the rows of an activity's user list and a map of users by uid, building each row from a
 * factory-made item view. The page info shared with the caller decides, from the last request made
 * through it, whether a loaded page replaces or extends the rows, and records the row count the
 * next load-more starts from.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rows of an activity's user list, page by page, each with its user once known. */
public class ActActivityUserListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final ActOffsetActPageInfo mPageInfo;
    private final ICreateActivityUserItemView mItemView;
    private final List<Object> mData = new ArrayList<>();
    /**
     * Looked up with a boxed long uid, so users must be keyed by Long to be found.
     */
    private final Map<Object, Object> mUserMap = new HashMap<>();
    private Map<String, String> mExtraParams = new HashMap<>();

    public ActActivityUserListAdapter(Activity activity, ActOffsetActPageInfo pageInfo, ICreateActivityUserItemView itemView) {
        mActivity = activity;
        mPageInfo = pageInfo;
        mItemView = itemView;
    }

    public ActOffsetActPageInfo getPageInfo() {
        return mPageInfo;
    }

    /** A loaded page: added to the rows when more were asked for, else in their place. */
    public void updateData(List<?> data) {
        // Relies on getOffsetForRequest having been called for this page's request, since that
        // sets the appending flag.
        if (!mPageInfo.isAppending()) {
            mData.clear();
        }
        mData.addAll(data);
        // For example 20 rows held plus a load-more page of 15 gives 35, the next load-more's
        // offset; a refresh page of 15 replaces them and gives 15.
        mPageInfo.setCount(mData.size());
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return mData;
    }

    /** Users by uid. */
    public void setUserMap(Map map) {
        // Merges, so users already known stay unless the new map has the same uid.
        mUserMap.putAll(map);
        notifyDataSetChanged();
    }

    public void setUserInfoExtraParams(Map<String, String> extraParams) {
        mExtraParams = extraParams;
    }

    public void destroy() {
        mData.clear();
        mUserMap.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled view of the item view type is reused; anything else gets a new one from
        // the factory.
        boolean created = !(convertView instanceof ActBaseActivityUserItemView);
        ActBaseActivityUserItemView row = created ? mItemView.createItemView(mActivity) : (ActBaseActivityUserItemView) convertView;
        // Every row must be an ActActivityUserModule, or this cast throws.
        ActActivityUserModule module = (ActActivityUserModule) mData.get(position);
        row.setData(module);
        row.setUser((User) mUserMap.get(module.getUid()));
        if (row instanceof ActNormalActivityUserItemView) {
            // A new normal row builds its group view from the extra params; a reused one only
            // binds them again.
            if (created) {
                ((ActNormalActivityUserItemView) row).initGroupView(mExtraParams);
            } else {
                ((ActNormalActivityUserItemView) row).bindGroupView(mExtraParams);
            }
        }
        return row;
    }
}
