/*
 * Shows the avatars of the users taking part in a location share as fixed-size square cells. Rows
 * come from the base adapter's list of UserStatus, which addDataToFooter can extend. Each avatar
 * is loaded from the user id through ContentServiceAvatarManager.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social.lbs.R;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class LocationShareAdapter extends LBSBaseAdapter<UserStatus> {

    public LocationShareAdapter(Context context) {
        super(context);
    }

    @Override
    public void addDataToFooter(List<UserStatus> data) {
        // A null argument changes nothing. Otherwise the rows are appended after the existing ones
        // and the list refreshes.
        if (data != null) {
            if (this.mData == null) {
                this.mData = new ArrayList<UserStatus>();
            }

            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View localView = null;
        ViewHolder holder;
        localView = convertView;
        try {

            if (localView == null) {
                localView = mInflater.inflate(R.layout.lbs_location_share_adapter_item, null);

                // The wrap-content values are replaced at once: width and height both take the
                // lbs_share_avatar_bg dimension, so every cell is a square of that size.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                params.height = (int) (mContext.getResources().getDimension(R.dimen.lbs_share_avatar_bg));
                params.width = (int) (mContext.getResources().getDimension(R.dimen.lbs_share_avatar_bg));

                localView.setLayoutParams(params);

                holder = new ViewHolder();
                holder.imgIcon = (ImageView) localView.findViewById(R.id.img_avatar);
                localView.setTag(holder);
            }

            // getItem returns null for a negative position. The item.getUserId call would then
            // throw, and the catch below takes it.
            UserStatus item = (UserStatus) getItem(position);
            holder = (ViewHolder) localView.getTag();
            holder.position = position;
            // A user id that does not parse as a long becomes -1 before it is passed on as the
            // avatar id.
            ContentServiceAvatarManager.displayAvatar(StringUtils.parseStringToLong(item.getUserId(), -1L), holder.imgIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localView;
    }

    protected static class ViewHolder {

        public ImageView imgIcon;
        /**
         * Records which row the holder was last bound to.
         */
        public int position;

    }
}
