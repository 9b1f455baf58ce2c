/*
 * Shows one selectable row per HotHistoryCount, with a name chosen by the count's type and its
 * count value, the number drawn larger and in an accent colour. Only one row is selected at a
 * time, starting with the first. Tapping a row or its checkbox moves the selection, redraws the
 * list, and reports the row's latest time and type to the OnHistorySelectListener. getSelectedText
 * and getSelectedTime read the current selection.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HotHistoryAdapter extends BaseListAdapter<HotHistoryCount>{

	private final int columns = 3;
	
	/**
	 * Index into items of the checked row; reset to 0 whenever new counts are set.
	 */
	private int selectedPosition = 0;
	
	public interface OnHistorySelectListener{
		public void onSelected(long time, int type);
	}
	
	private OnHistorySelectListener listener;
	private Context context2;
	
	public HotHistoryAdapter(Context context, List<HotHistoryCount> earliest){
		super(context, earliest);
		this.context2 = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/** Shows these counts instead of the ones before, the first one selected. */
	public void setHistoryCounts(List<HotHistoryCount> counts){
		selectedPosition = 0;
		clearItems();
		addItems(counts);
	}

	public void setOnHistorySelectListener(OnHistorySelectListener listener){
		this.listener = listener;
	}
	
	/**
	 * Returns an empty string when there are no items; otherwise returns the label for the
	 * selected count's latest time and type.
	 */
	public String getSelectedText(){
		String text = "";
		if (items.size()>0){
			HotHistoryCount count = items.get(selectedPosition);
			text = HistoryTimeUtil.formatTimeLabel(context2, count.getLatestTime(), count.getType());
		}
		return text;
	}
	
	/**
	 * Unlike getSelectedText, this has no empty check, so it needs at least one item.
	 */
	public long getSelectedTime(){
		return items.get(selectedPosition).getLatestTime();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		final HotHistoryCount item = items.get(position);
		// A new row is inflated on every call and convertView is ignored, so no view holder is
		// kept.
		convertView = LayoutInflater.from(context2).inflate(R.layout.weibo_list_item_history_select, null);
		TextView textView = (TextView)convertView.findViewById(R.id.name_tv);
		
		final CheckBox cb = (CheckBox)convertView.findViewById(R.id.choose_cb);
		TextView countTv = (TextView)convertView.findViewById(R.id.count_tv);

		// Types other than 0, 1, 2, 3 and 5 leave the name with the layout's own text.
		switch (item.getType()){

			case 5:
					   textView.setText(R.string.weibo_year_list); break;
			case 3:
					   textView.setText(R.string.weibo_quarter_list); break;
			case 2:
					   textView.setText(R.string.weibo_month_list); break;
			case 1:
					   textView.setText(R.string.weibo_week_list); break;
			case 0:
					   textView.setText(R.string.weibo_day_list); break;
		}

		SpannableString text = new SpannableString(context2.getString(R.string.weibo_format_inhot_count, item.getValue()));
		// The emphasis covers as many characters as the count has decimal digits, starting at
		// character 3 of the formatted string. For example, a count of 120 gives the range 3 to 6,
		// drawn at 18 dp in the bold colour.
		int fgSize = String.valueOf(item.getValue()).length();
		text.setSpan(new ForegroundColorSpan(context2.getResources().getColor(R.color.weibo_history_count_tv_bold)), 3, 3+fgSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new AbsoluteSizeSpan(18, true), 3, 3+fgSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countTv.setText(text);

		if (position == selectedPosition){
			cb.setChecked(true);
		}else{
			cb.setChecked(false);
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				HotHistoryAdapter.this.notifyDataSetChanged();
				if (listener != null){
					listener.onSelected(item.getLatestTime(), item.getType());
				}
				
			}
		};
		
		// The checkbox shares the row's listener so tapping either one selects the row; its
		// checked state is then reset by the redraw.
		cb.setOnClickListener(clickListener);
		convertView.setOnClickListener(clickListener);
		
		return convertView;
	}
	
}
