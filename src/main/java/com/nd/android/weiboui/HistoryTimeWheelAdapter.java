/*
 * Supplies a wheel view with a list of HistoryTimeInfo entries, each pairing display text with a
 * timestamp. Each constructor fills the list once through a different HistoryTimeUtil builder.
 * After that, the count, the item text and the timestamp for a wheel position are all read from
 * that one list by index.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class HistoryTimeWheelAdapter extends AbstractWheelTextAdapter {

	/** 日志TAG*/
	private final String tag = HistoryTimeWheelAdapter.class.getName();
	
	/**
	 * Built by the constructor and never replaced, so each wheel position maps directly onto an
	 * index of this list.
	 */
	private List<HistoryTimeInfo> items;
	
	/**
	 * 构造函数
	 * @param context
	 * @param level
	 */
	public HistoryTimeWheelAdapter(Context context, int level) {
		super(context);
		items = HistoryTimeUtil.buildYearHistory(context, level);
	}
	
	/**
	 * 构造函数
	 * @param context      上下文
	 * @param start        起始时间
	 * @param endWeekTime  结束时间
	 */
	public HistoryTimeWheelAdapter(Context context, long start, long endWeekTime) {
		super(context);
		WeiboLog.debug(tag, "endWeekTime的值为：" + endWeekTime);
		items = HistoryTimeUtil.buildRangeHistory(context, start, endWeekTime);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 构造函数
	 * @param context      上下文
	 * @param fullType     格式类型
	 */
	public HistoryTimeWheelAdapter(Context context, long timestamp, boolean fullType) {
		super(context);
		items = HistoryTimeUtil.buildHistoryList(context, timestamp, fullType);
	}

	/**
	 * 根据月份、周索引，查询所处位置
	 * @param month
	 * @param week
	 * @return
	 */
	public int findPositionByMonthWeek(int month, int week){
		int pos = 0;
		// The target text comes from the same string resource the entries are expected to carry,
		// so matching is by exact displayed text. When nothing matches, pos stays 0, the same
		// value a match on the first entry returns.
		String mw = context.getString(R.string.weibo_format_month_week, month, week);
		for(HistoryTimeInfo item : items){
			if(item.getText().equals(mw)){
				pos = items.indexOf(item);
				break;
			}
		}
		return pos;
	}
	
	/**
	 * 根据位置获取时间戳
	 * @param index
	 * @return
	 */
	public long getTimestampAt(int index){
		return items.get(index).getTimestramp();
	}
	
	@Override
	 public CharSequence getItemText(int position) {
		return items.get(position).getText();
	}

	@Override
	 public int getItemsCount() {
		return items.size();
	}

}
