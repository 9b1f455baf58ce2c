/*
 * Lists time choices with a fixed header at position 0 and one row per HotEarliestInfo after it,
 * so list row n shows items[n-1]. The selected row shows a tick; selection starts at 1, the first
 * data row. Tapping a row moves the selection, redraws the list, and sends the item's time value
 * and its formatted label to the OnEarliestSelectListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HotEarliestAdapter extends BaseListAdapter<HotEarliestInfo>{

	/**
	 * This is a list position, not an item index: 1 points at items[0] because the header takes
	 * position 0.
	 */
	private int selectedPosition = 1;
	
	private Context context3;
	
	/**
	 * Passed to HistoryTimeUtil.formatTimeLabel to choose how each time value is labelled.
	 */
	private int type;
	
	public interface OnEarliestSelectListener{
		public void onSelected(long time, String timeText);
	}
	
	private OnEarliestSelectListener listener;
	
	public HotEarliestAdapter(Context context, List<HotEarliestInfo> earliest, int type){
		super(context, earliest);
		this.context3 = context;
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setOnEarliestSelectListener(OnEarliestSelectListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		// One more than the item count to make room for the header, so an empty list still shows
		// the header.
		return super.getCount()+1;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup container) {

		// The header is inflated anew on every call and has no tag. If it is later recycled into a
		// data row, the tag check below inflates a fresh row instead of casting it.
		if (position == 0){
			convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.weibo_list_item_myhistory_top, null);
		}else {
		
			final HotEarliestInfo item = items.get(position-1);
			
			EarliestViewHolder viewHolder = null;
	
			if (convertView == null || convertView.getTag() == null) {
	
				convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.weibo_list_item_myhistory, null);
	
				viewHolder = new EarliestViewHolder(convertView);
	
				convertView.setTag(viewHolder);
	
			} else {
	
				viewHolder = (EarliestViewHolder) convertView.getTag();
	
			}
			
			final String timeText = HistoryTimeUtil.formatTimeLabel(context3, item.getValue(), type);

			viewHolder.timeText.setText(timeText);
			
			if (position == selectedPosition){
				viewHolder.tickView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tickView.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					HotEarliestAdapter.this.notifyDataSetChanged();
					if (listener != null){
						listener.onSelected(item.getValue(), timeText);
					}
				}
			});
		}
		return convertView;
	}
	
	private class EarliestViewHolder {

		TextView timeText;
		ImageView tickView;

		public EarliestViewHolder(View convertView) {
			timeText = (TextView) convertView.findViewById(R.id.time_tv);
			tickView = (ImageView) convertView.findViewById(R.id.tick_iv);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

	}
	
}
