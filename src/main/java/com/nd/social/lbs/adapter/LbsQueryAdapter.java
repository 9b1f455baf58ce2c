/*
 * Shows PoiItem query results as rows with a title and an address line, using the
 * lbs_map_search_query_item layout. It holds the caller's list by reference and never refreshes on
 * its own.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.List;

public class LbsQueryAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> itemList;

    public LbsQueryAdapter(Context context) {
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
        // No null or range check, so setData must be called before rows are requested.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are inflated once and then reused through the ViewHolder stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lbs_map_search_query_item,
                    null);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.tv_name_query);
            viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_addr_query);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PoiItem item = itemList.get(index);
        viewHolder.itemName.setText(item.getTitle());
        // The address is the area name followed directly by the snippet, with no space between
        // them.
        viewHolder.tvAddr.setText(item.getAdName() + item.getSnippet());

        return convertView;
    }


    public void setData(List<PoiItem> itemList) {
        // Keeps the caller's list itself, so changes made to that list later show up in the
        // adapter. The caller must also notify the adapter after this call.
        this.itemList = itemList;
    }

    class ViewHolder {
        TextView itemName;
        TextView tvAddr;
    }
}
