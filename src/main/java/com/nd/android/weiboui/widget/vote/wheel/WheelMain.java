/*
 * Date and time picker built from five numeric wheels (year, month, day, hour, minute) inside an
 * inflated layout, with a text label that echoes the chosen value. Construction only inflates the
 * layout and builds the month-length tables. setDateTime must run before anything reads the
 * wheels, because it looks them up, gives them adapters, sets the starting selection and attaches
 * the change listeners. Every listener ends in notifyTimeChanged, which turns the wheel positions
 * into a string with getTimeStr, parses it in getTime to epoch milliseconds, passes that to the
 * optional OnTimeChangeListener and refreshes the label. Year and month changes first rebuild the
 * day wheel so its length fits the new month.
 */
package com.nd.android.weiboui.widget.vote.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 	时间Wheel的容器类
 * 
 */
public class WheelMain extends LinearLayout {

	/** 开始年份 */
	private static int startYear = 1990;
	/** 结束年份 */
	private static int endYear = 2100;

	private Context context;
	/**
	 * When false, setDateTime hides the hour and minute wheels and getTimeStr builds a date-only
	 * string; no method in this class assigns it, so it stays true.
	 */
	private boolean showTime = true;
	/**
	 * These stay null until setDateTime looks them up; the listeners, getTimeStr and getTime all
	 * dereference them, so setDateTime has to be called first.
	 */
	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private WheelView hourView;
	private WheelView minuteView;

	private TextView timeText;

	/**
	 * Month numbers as strings: longMonths has 31 days and shortMonths has 30. A month in neither
	 * list is February, whose length comes from the leap-year test.
	 */
	private List<String> longMonths;
	private List<String> shortMonths;

	private OnTimeChangeListener onTimeChangeListener;

	public WheelMain(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public WheelMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 	更新日期的Wheel
	 * @param year
	 * @param month
	 */
	private void updateDayAdapter(int year, int month) {
		// Here month is 1-based, since callers add 1 to the wheel index. Each branch replaces the
		// day adapter with one of 31, 30, 29 or 28 entries, all labelled with the day suffix
		// string.
		if (longMonths.contains(String.valueOf(month))) {
			
			dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.weibo_format_day)));
		} else if (shortMonths.contains(String.valueOf(month))) {
			dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.weibo_format_day)));
			// Moving from a 31-day month to a 30-day one: a selected day 31 (index 30) is pulled
			// back to day 30 (index 29).
			if (dayView.getCurrentItem() + 1 > 30) {
				dayView.setCurrentItem(29);
			}
		} else {
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 2024 and
			// 2000 get 29 days, while 1900 and 2023 get 28.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getString(R.string.weibo_format_day)));
				if (dayView.getCurrentItem() + 1 > 29) {
					dayView.setCurrentItem(1);
				}
			} else {
				dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getString(R.string.weibo_format_day)));
				if (dayView.getCurrentItem() + 1 > 28) {
					dayView.setCurrentItem(1);
				}
			}
		}
	}

	/**
	 * 	初始化数据
	 * @param context
	 */
	private void initView(Context context) {
		
		// Kept because adapters and format strings are built from it in later calls.
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.weibo_vote_time_picker_view, this);
		timeText = (TextView) findViewById(R.id.time_text);
		
		String[] longMonStrings = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonStrings = { "4", "6", "9", "11" };
		// Arrays.asList gives fixed-size lists backed by the arrays; only contains is used on
		// them.
		longMonths = Arrays.asList(longMonStrings);
		shortMonths = Arrays.asList(shortMonStrings);
	}

	/**
	 * 	时间改变，回调时间改变接口
	 */
	private void notifyTimeChanged() {
		// getTime is read once and used for both the callback and the label, so the two always
		// show the same instant.
		long time = getTime();
		if (onTimeChangeListener != null) {
			onTimeChangeListener.onTimeChanged(time);
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeText.setText(df.format(time));
	}

	public static int getEND_YEAR() {
		return endYear;
	}

	public static int getSTART_YEAR() {
		return startYear;
	}

	/**
	 * 	获取当前显示的Wheel的时间
	 * @return
	 */
	private String getTimeStr() {
		// Wheel indexes are zero-based: year = index + startYear, and month and day = index + 1.
		// Month and day are not zero-padded.
		StringBuffer sb = new StringBuffer();
		if (!showTime) {
			sb.append((yearView.getCurrentItem() + startYear)).append("-").append((monthView.getCurrentItem() + 1)).append("-")
					.append((dayView.getCurrentItem() + 1));
		} else {
			// The hour and minute wheels start at 0, so the index equals the value.
			int hour = hourView.getCurrentItem();
			int minute = minuteView.getCurrentItem();
			String hourText = Integer.toString(hour);
			String minuteText = Integer.toString(minute);
			// Pads to two digits: hour 7 and minute 5 give "07" and "05", and 0 gives "00".
			if (hour == 0) {
				hourText = "00";
			} else if (hour < 10) {
				hourText = "0" + hour;
			}
			if (minute == 0) {
				minuteText = "00";
			} else if (minute < 10) {
				minuteText = "0" + minute;
			}
			// Example: startYear 1990, year index 34, month index 2, day index 4 and time 7:05
			// give "2024-3-5 07:05:00". getTime parses only up to the minutes, so the trailing
			// seconds are ignored.
			sb.append((yearView.getCurrentItem() + startYear)).append("-").append((monthView.getCurrentItem() + 1)).append("-")
					.append((dayView.getCurrentItem() + 1)).append(" ").append(hourText).append(":")
					.append(minuteText).append(":").append("00");
		}
		return sb.toString();
	}

	/**
	 * The year range is static and shared by every picker. It affects only adapters built by later
	 * setDateTime calls, and it also shifts how wheel indexes map to years in getTimeStr and the
	 * listeners.
	 */
	public static void setEND_YEAR(int eND_YEAR) {
		endYear = eND_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		startYear = sTART_YEAR;
	}

	/**
	 * 	设置时间，包括初始化显示和缺省值
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 */
	public void setDateTime(int year, int month, int day, int hour, int minute) {
		yearView = (WheelView) findViewById(R.id.year);
		yearView.setViewAdapter(new NumericWheelAdapter(context, startYear, endYear));// 设置"年"的显示数据
		yearView.setCyclic(true);// 可循环滚动
		// The adapter covers startYear to endYear inclusive, and year maps to index year -
		// startYear. For example, 2024 with startYear 1990 selects index 34.
		yearView.setCurrentItem(year - startYear);// 初始化时显示的数据

		monthView = (WheelView) findViewById(R.id.month);
		monthView.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getString(R.string.weibo_format_month)));
		monthView.setCyclic(true);
		// The month parameter is already a zero-based index (0 = January), which is why the
		// day-length lookup below adds 1 to it.
		monthView.setCurrentItem(month);

		dayView = (WheelView) findViewById(R.id.day);
		// Same length rule as updateDayAdapter, chosen from the incoming year and month before any
		// listener is attached.
		dayView.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf((month + 1)))) {
			dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.weibo_format_day)));
		} else if (shortMonths.contains(String.valueOf(month + 1))) {
			dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.weibo_format_day)));
		} else {
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getString(R.string.weibo_format_day)));
			} else {
				dayView.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getString(R.string.weibo_format_day)));
			}
		}
		// day is 1-based, so day 31 becomes index 30; it has to fit in the adapter just chosen.
		dayView.setCurrentItem(day - 1);

		hourView = (WheelView) findViewById(R.id.hour);
		minuteView = (WheelView) findViewById(R.id.min);
		// Both wheels are looked up either way, because the listener registration at the end uses
		// them.
		if (showTime) {
			hourView.setVisibility(View.VISIBLE);
			minuteView.setVisibility(View.VISIBLE);
			// Ranges 0–23 and 0–59, so hour and minute can be used directly as indexes.
			hourView.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
			hourView.setCyclic(true);
			hourView.setCurrentItem(hour);

			minuteView.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
			minuteView.setCyclic(true);
			minuteView.setCurrentItem(minute);
		} else {
			hourView.setVisibility(View.GONE);
			minuteView.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener yearWheelListener = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Rebuilds the day wheel for the new year first, so February's length follows the
				// leap rule before the time is read and reported.
				int year_num = newValue + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				updateDayAdapter(year_num, monthView.getCurrentItem() + 1);
				notifyTimeChanged();
			}
		};
		// 添加"月"监听
		OnWheelChangedListener monthWheelListener = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel index plus 1 gives the month number that updateDayAdapter expects; the
				// year is taken from the year wheel as it currently stands.
				int monm = newValue + 1;
				int year = yearView.getCurrentItem() + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				updateDayAdapter(year, monm);
				notifyTimeChanged();
			}
		};
		// 添加"日"监听
		OnWheelChangedListener dayWheelListener = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				notifyTimeChanged();
			}
		};

		// 添加"时"监听
		OnWheelChangedListener hourWheelListener = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				notifyTimeChanged();
			}
		};

		// 添加"分"监听
		OnWheelChangedListener minuteWheelListener = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				notifyTimeChanged();
			}
		};

		// Listeners are attached after all the initial setCurrentItem calls, so setting up the
		// picker does not trigger them. The label is filled directly below instead, and the
		// OnTimeChangeListener is not called for the initial value.
		yearView.addChangingListener(yearWheelListener);
		monthView.addChangingListener(monthWheelListener);
		dayView.addChangingListener(dayWheelListener);
		hourView.addChangingListener(hourWheelListener);
		minuteView.addChangingListener(minuteWheelListener);
		timeText.setText(getDateTime());
	}

	/**
	 * 	获取当前设定的时间
	 * @return
	 */
	public String getDateTime() {
		// Same pattern as the label, e.g. "2024-03-05 07:05".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(getTime());
	}

	/**
	 * 	获取当前设定的时间
	 * @return
	 */
	public long getTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Parsed with the default time zone into epoch milliseconds. If parsing fails, the
		// exception is printed and 0 is returned.
		long time = 0;
		try {
			time = df.parse(getTimeStr()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 	设置时间变化监听器
	 * @param l
	 */
	public void setOnTimeChange(OnTimeChangeListener l) {
		// Only one listener is held: a new call replaces the previous one, and null turns
		// callbacks off.
		onTimeChangeListener = l;
	}

	/**
	 * 	时间变化监听器
	 * 
	 */
	public interface OnTimeChangeListener {
		/**
		 * Receives the epoch milliseconds produced by getTime.
		 */
		void onTimeChanged(long time);
	}
}
