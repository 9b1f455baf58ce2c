/*
 * Lists map search results (PoiItem) with a title, an address line and a check mark on one
 * selected row. The list is held by reference from setData, and only setSelectIndex refreshes the
 * display by itself.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.List;

public class LbsMapSeacherAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> itemList;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectIndex is called.
     */
    private int mCurrentIndex;

    public LbsMapSeacherAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public List<PoiItem> getData() {
        return itemList;
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list and the position is in range.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Reuses recycled rows through the ViewHolder in the tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lbs_map_searcher_item,
                    null);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.tv_name_map_seacher);
            viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_addr_map_seacher);
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_map_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PoiItem item = itemList.get(index);
        viewHolder.itemName.setText(item.getTitle());
        // The area name and snippet are joined with no separator; "Downtown" and "5 Main St" show
        // as "Downtown5 Main St".
        viewHolder.tvAddr.setText(item.getAdName() + item.getSnippet());

        // Selection is set on every bind because a recycled row may still show the check mark from
        // its earlier position.
        if (index == mCurrentIndex) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }

        return convertView;
    }


    public void setData(List<PoiItem> itemList) {
        // Stores the list without copying or notifying, so the caller must call
        // notifyDataSetChanged for the new rows to show.
        this.itemList = itemList;
    }

    public void setSelectIndex(int index) {
        // Any int is accepted. An index outside the list simply leaves no row checked.
        mCurrentIndex = index;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView itemName;
        TextView tvAddr;
        ImageView ivSelect;
    }
}
