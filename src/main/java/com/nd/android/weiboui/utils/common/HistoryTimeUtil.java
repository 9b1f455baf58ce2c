/*
 * Calendar arithmetic behind the weibo history views: it finds the start millis of the previous
 * day, week, month, quarter or year, formats labels for them from string resources, and builds
 * lists of weekly HistoryTimeInfo items labelled by month and week number. Weeks are treated as
 * running Monday to Sunday, and a week straddling two months is given to one of them: a 1st on
 * Friday or Saturday drops the opening partial week, and a closing week ending Monday to Wednesday
 * becomes the next month's week 1. getWeekOfYearMonth, getWeekOfMonth and getWeekCountOfMonth
 * supply the month label, week index and week count that the list builders combine, stepping
 * timestamps by WEEK_MILLIS. Week fields come from Calendar.getInstance() in the default locale
 * and zone, so results follow those settings.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryTimeUtil {
	public static final String CLASS_NAME = HistoryTimeUtil.class.getName();
	/**
	 * Seven days in milliseconds (604,800,000); the list builders add or subtract it to move an
	 * item's timestamp by one week without consulting the calendar.
	 */
	private static final Long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

	public HistoryTimeUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 获取上一年
     * @return 上一年
     */
    public static int getLastYear() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		return cal.get(Calendar.YEAR) - 1;
	}
    
    /**
     * 获取当前年份
     */    
	public static int getYearOfNow() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		return cal.get(Calendar.YEAR);
	}

	/**
     * 获取参数时间的年份
     */
	public static int getYear(long timeMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);

		return cal.get(Calendar.YEAR);
	}

	//获取季度开始时间
	public static long getQuarterStartMillis(int year, int quarter) {
		Calendar cal = Calendar.getInstance();
		// clear() resets every field, so the result is 00:00 on the 1st of the quarter's first
		// month.
		cal.clear();

		cal.set(Calendar.YEAR, year);
		// Quarters 1 to 4 map to month index 0, 3, 6 or 9; quarter 3 gives 6, i.e. 1 July, and
		// values outside 1 to 4 roll into other years through the lenient Calendar.
		int month = (quarter - 1) * 3;
		cal.set(Calendar.MONTH, month);

		return cal.getTimeInMillis();
	}

	public static long getDateMillis(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();

		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based while Calendar's is 0-based; a day of 0 or past the
		// month's end rolls into the neighbouring month.
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DATE, day);

		return cal.getTimeInMillis();
	}

	//获取上一年开始时间
	private static long getLastYearStartMillis(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		int lastYear = cal.get(Calendar.YEAR) - 1;

		// Clearing after reading the year drops the time of day, giving 00:00 on 1 January of the
		// previous year.
		cal.clear();
		cal.set(Calendar.YEAR, lastYear);
		return cal.getTimeInMillis();
	}

	//获取传入日期所在星期的周一
	public static Date getWeekStartDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// A Sunday stepped back to Saturday lies in the same Calendar week as its preceding Monday
		// whether the locale starts weeks on Sunday or Monday, so setting MONDAY goes back six
		// days rather than forward one; the input's time of day is kept.
		if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			cal.add(Calendar.DATE, -1);
		}
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return cal.getTime();
	}

	//获取传入日期所在星期的周日
	public static Date getWeekEndDate(Date date) {
		Date weekStart = getWeekStartDate(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(weekStart);
		// Monday plus six days is that week's Sunday, still at the input's time of day.
		cal.add(Calendar.DATE, 6);
		return cal.getTime();
	}
    
    public static boolean isBeforeYearWeekStart() {
        long now = System.currentTimeMillis();
        long yearWeekStart = HistoryTimeUtil.getYearWeekStartMillis();
        // True only before the instant getYearWeekStartMillis computes for the current year.
        return now < yearWeekStart;
    }
	
    //所谓历史年的星期起始为一年中第一个星期一
    public static long getYearWeekStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // setTimeInMillis overrides the clear(), so the fields start from now; only MONTH and DATE
        // are then moved to 1 January of this year.
        cal.setTimeInMillis(System.currentTimeMillis());

        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK below WEDNESDAY means 1 January is a Sunday, Monday or Tuesday and the week
        // advances by one, otherwise by two, before MONDAY of that Calendar week is picked with
        // hour and minute zeroed.
        if (dayOfWeek < Calendar.WEDNESDAY) {
            cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) + 1);
        } else {
            cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) + 2);
        }
        
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTimeInMillis();
    }

	//字符串方式：type 0日 1周 2月 3季度 5年
	public static String formatTimeLabel(Context from, long when, int type) {
		String ret = "";
		// Type 4 and any other unlisted value fall to default and give an empty string;
		// getHistoryTitle and getHistoryStartMillis use the same codes.
		switch (type) {
		case 0:
			ret = getDayLabel(from, when);
			break;
		case 1:
			ret = getWeekLabel(from, when);
			break;
		case 2:
			ret = getMonthLabel(from, when);
			break;
		case 3:
			ret = getQuarterLabel(from, when);
			break;
		case 5:
			ret = getYearLabel(from, when);
			break;
		default:
			break;
		}

		return ret;
	}

	//part of formatTimeLabel
	private static String getYearLabel(Context from, long when) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(when);
		int year = calendar.get(Calendar.YEAR);

		return from.getString(R.string.weibo_format_year, year);
	}

	//part of formatTimeLabel
	private static String getQuarterLabel(Context from, long when) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(when);

		int month = cal.get(Calendar.MONTH);
		// Calendar months are 0-based: August is 7, and 7 / 3 + 1 gives quarter 3.
		int quarter = month / 3 + 1;

		return from.getString(R.string.weibo_format_wholetext_quarter, cal.get(Calendar.YEAR), quarter);
	}

	//part of formatTimeLabel
	private static String getDayLabel(Context from, long when) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(when);

		// One is added to the month because Calendar's month is 0-based, so labels show 1 to 12.
		return from.getString(R.string.weibo_format_wholetext_day, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	//part of formatTimeLabel
	private static String getMonthLabel(Context from, long when) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(when);

		int month = cal.get(Calendar.MONTH) + 1;
		return from.getString(R.string.weibo_format_wholetext_month, cal.get(Calendar.YEAR), month);
	}

	//part of formatTimeLabel
	private static String getWeekLabel(Context from, long day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(day);

		// Three cases follow: the month's last Calendar week; a month starting Friday or Saturday,
		// whose opening partial week is not counted; and any other week, labelled with
		// WEEK_OF_MONTH unchanged.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

        // 此处获取的week与展示logic重复
        if (isLastWeekOfMonth(day)) {
            if (!isLastDayWeekend(year, month)) {
                // A trailing week of a month ending Monday to Wednesday is labelled week 1 of the
                // following month; the calendar moves on one month, so December gives January of
                // the next year.
                calendar.add(Calendar.MONTH, 1);
                return from.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), 1);
            }
            // A month ending Thursday to Sunday keeps its trailing week, labelled with the month's
            // total from getWeekCountOfMonth.
            return from.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
                    getWeekCountOfMonth(new Date(day)));
        } else if (!isMonthStartWeekday(year, month)) {
            return from.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
                    (calendar.get(Calendar.WEEK_OF_MONTH) -1 ));
        } else {
            return from.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
                    (calendar.get(Calendar.WEEK_OF_MONTH)));
        }
    }

	//获取昨天
	private static long getYesterdayMillis(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		// On the 1st this sets day 0, which the lenient Calendar turns into the last day of the
		// previous month; the current time of day is kept.
		cal.set(Calendar.DATE, cal.get(Calendar.DAY_OF_MONTH) - 1);

		return cal.getTimeInMillis();
	}

	//获取上周起始时间
	public static long getLastWeekStartMillis() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());

		// In a Sunday-first locale a Sunday, which closes its Monday-based week, opens a new
		// Calendar week, so it goes back two weeks instead of one; MONDAY then lands on the
		// previous Monday-to-Sunday week's start, nine days before a Wednesday or 13 before a
		// Sunday. A WEEK_OF_MONTH below 1 rolls into the previous month.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) - 2);
		} else {
			cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) - 1);
		}
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);

		return cal.getTimeInMillis();
	}

	//获取上月开始时间
	private static long getLastMonthStartMillis(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		// In January this is -1, which the lenient Calendar resolves to December of the previous
		// year once YEAR is set below.
		int lastMonth = cal.get(Calendar.MONTH) - 1;

		int currentYear = cal.get(Calendar.YEAR);

		cal.clear();
		cal.set(Calendar.YEAR, currentYear);
		cal.set(Calendar.MONTH, lastMonth);
		return cal.getTimeInMillis();
	}

	//获取上季度开始时间
	private static long getLastQuarterStartMillis(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		// First month of the previous quarter: in May this gives 1 January, labelled quarter 1;
		// in February, -3 becomes October of the previous year.
		int lastMonth = (cal.get(Calendar.MONTH) / 3 - 1) * 3;

		int currentYear = cal.get(Calendar.YEAR);

		cal.clear();
		cal.set(Calendar.YEAR, currentYear);
		cal.set(Calendar.MONTH, lastMonth);
		return cal.getTimeInMillis();
	}

	public static String getHistoryTitle(Context from, int historyType) {
		String ret = "";
		switch (historyType) {
		case 0:
			ret = getYesterdayLabel(from);
			break;
		case 1:
			ret = getLastWeekLabel(from);
			break;
		case 2:
			ret = getLastMonthLabel(from);
			break;
		case 3:
			ret = getLastQuarterLabel(from);
			break;
		case 5:
			ret = getLastYearLabel(from);
			break;
		default:
			break;
		}

		return ret;
	}

	//获取历史类型对应的起始时间
	public static long getHistoryStartMillis(Context from, int historyType) {
		long ret;
		switch (historyType) {
		case 0:
			ret = getYesterdayMillis(from);
			break;
		case 1:
			ret = getLastWeekStartMillis();
			break;
		case 2:
			ret = getLastMonthStartMillis(from);
			break;
		case 3:
			ret = getLastQuarterStartMillis(from);
			break;
		case 5:
			ret = getLastYearStartMillis(from);
			break;
		default:
			// Unknown types give 0L, the epoch itself.
			ret = 0L;
			break;
		}

		return ret;
	}

	//获取昨天
	private static String getYesterdayLabel(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getYesterdayMillis(from));
		return formatTimeLabel(from, cal.getTimeInMillis(), 0);
	}

	//获取上月
	private static String getLastMonthLabel(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getLastMonthStartMillis(from));
		return formatTimeLabel(from, cal.getTimeInMillis(), 2);
	}

	//获取上季度
	private static String getLastQuarterLabel(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getLastQuarterStartMillis(from));
		return formatTimeLabel(from, cal.getTimeInMillis(), 3);
	}  

	//获取上年
	private static String getLastYearLabel(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getLastYearStartMillis(from));
		return formatTimeLabel(from, cal.getTimeInMillis(), 5);
	}

	//获取上周
	private static String getLastWeekLabel(Context from) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getLastWeekStartMillis());
		// The Monday from getLastWeekStartMillis is labelled by getWeekLabel, which may assign
		// that week to the following month.
		return formatTimeLabel(from, cal.getTimeInMillis(), 1);
	}    

	//判断是否为所在月的最后一个星期
	private static boolean isLastWeekOfMonth(long day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(day);

		// True for every day in the month's highest WEEK_OF_MONTH, which may be a partial week.
		return cal.get(Calendar.WEEK_OF_MONTH) == cal.getActualMaximum(Calendar.WEEK_OF_MONTH);

	}

	//获取传入日期是所在月的第几周
	public static int getWeekOfMonth(long day) {
	    int res;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(day);

		// A day in Calendar week 1 that falls on Friday, Saturday or Sunday is counted in the
		// previous month's last week.
		if (cal.get(Calendar.WEEK_OF_MONTH) == 1 && (cal.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            // 第一周归为上月时，按上月计算周序号
            boolean monthStart = isMonthStartWeekday(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
    		// The lenient Calendar turns day 0 into the last day of the previous month, and of
    		// December of the previous year in January.
    		cal.set(Calendar.DATE, 0);
            // monthStart came from the 0-based MONTH, which isMonthStartWeekday reads as 1-based,
            // so it tests the previous month's 1st (December of the previous year for January);
            // the index is that month's last-day WEEK_OF_MONTH, plus one when that month began on
            // Friday or Saturday.
            if(monthStart) {
                res = cal.get(Calendar.WEEK_OF_MONTH);
            } else {
                res = cal.get(Calendar.WEEK_OF_MONTH) + 1;
            }
		} else if(cal.get(Calendar.WEEK_OF_MONTH) == cal.getActualMaximum(Calendar.WEEK_OF_MONTH)) {//考虑类似于2014-08-30这种不标准的情况
           // When the month ends Monday to Wednesday and this week runs into the next month, the
           // week is that month's week 1, matching the MONTH + 2 case of getWeekOfYearMonth.
           if(isLastDayWeekday(cal.getTimeInMillis())) {
               if(isMonthBoundaryWeek(cal.getTimeInMillis())) {
                   return 1;
               } 
           }
		    res = computeWeekIndex(day);
		} else {
		    res = computeWeekIndex(day);
		}
		return res;
	}
	//计算传入日期在所在月中的周序号
	private static int computeWeekIndex(long day){
	    Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(day);
        int res = 1;
        boolean isLast = cal.getActualMaximum(Calendar.WEEK_OF_MONTH) == cal.get(Calendar.WEEK_OF_MONTH);
        final boolean isMonthStart = isMonthStartWeekday(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        final boolean isEnd = isLastDayWeekend(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        // Example in a Sunday-first locale, for a month whose 1st is a Friday: the 13th, a
        // Wednesday, is in WEEK_OF_MONTH 3, and the Friday start takes one off, giving week 2,
        // with the 4th to 10th as week 1.
        res = cal.get(Calendar.WEEK_OF_MONTH);
        if(!isMonthStart) {
            //第1个星期属于上个月
            res -= 1; 
        } 
        // This second drop happens only in the month's last Calendar week when the month ends
        // Monday to Wednesday, since that week is counted in the next month.
        if(!isEnd && isLast)//考虑最后一个星期被截断的情形
            res -= 1;
        return res;
	}
	
	//获取星期所在月剩余情况: 结束日期为周末
	private static boolean isLastDayWeekend(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();

		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));

		// The month argument is 1-based; true when the last day is Thursday, Friday, Saturday or
		// Sunday, so the month keeps its trailing week, and false for Monday to Wednesday.
		return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||cal.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY;
	}

	//获取星期所在月剩余情况: 结束日期为周内
	public static boolean isLastDayWeekday(long day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(day);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));

		// The exact complement of isLastDayWeekend for the timestamp's month: true only when the
		// last day is Monday, Tuesday or Wednesday.
		return cal.get(Calendar.DAY_OF_WEEK) < Calendar.THURSDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
	}
    

	//获取月开始时间
	public static long getMonthStartMillis(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based; the result is 00:00 on that month's 1st.
		cal.set(Calendar.MONTH, month - 1);

		return cal.getTimeInMillis();
	}

	//判断是否为当年第一天
	public static boolean isFirstDayOfYear() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());

		return cal.get(Calendar.DAY_OF_YEAR) == 1;
	}

	//判断是否当年第一季度
	public static boolean isFirstQuarter() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());

		int month = cal.get(Calendar.MONTH) + 1;
		return (month <= 3);
	}

    //判断是否1月
    public static boolean isJanuary() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(System.currentTimeMillis());

        return cal.get(Calendar.MONTH) == 0;
    }

	public static int getCurrentSeason() {
		return getSeason(System.currentTimeMillis());
	}

	public static int getSeason(long timeMillis) {
		int ret = 0;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		int month = cal.get(Calendar.MONTH);

		switch (month) {
		case Calendar.JANUARY:
		case Calendar.FEBRUARY:
		case Calendar.MARCH:
			ret = 1;
			break;
		case Calendar.APRIL:
		case Calendar.MAY:
		case Calendar.JUNE:
			ret = 2;
			break;
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.SEPTEMBER:
			ret = 3;
			break;
		case Calendar.OCTOBER:
		case Calendar.NOVEMBER:
		case Calendar.DECEMBER:
			ret = 4;
			break;
		default:
			break;
		}

		return ret;
	}

	public static long getYearStartMillis(int year) {
		Calendar cal = Calendar.getInstance();
		cal.clear();

		cal.set(Calendar.YEAR, year);

		return cal.getTimeInMillis();
	}

	public static int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		return cal.get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		return getMonth(System.currentTimeMillis());
	}

	public static int getCurrentDay() {
		return getDayOfMonth(System.currentTimeMillis());
	}

	public static int getMonth(long timeMillis) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeMillis);

		return cal.get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth(long timeMillis) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeMillis);

		return cal.get(Calendar.DAY_OF_MONTH);
	}

	//获取某年每月每周的起始时间
	public static List<HistoryTimeInfo> buildYearHistory(Context from, int year) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, 0);
        // After clear(), only YEAR, MONTH and DAY_OF_WEEK are set, so the first item's timestamp
        // is the Monday that Calendar resolves for January of that year at 00:00.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		long week = cal.getTimeInMillis();
		// When 1 January is Monday to Thursday the list starts a week earlier; cal moves too, so
		// the first week count is taken for the month holding that earlier Monday.
		if (startsOnWeekday (year)) {
            week = week - WEEK_MILLIS;      //前一年的最后一周
            cal.setTimeInMillis(week);
        }
		
        int weekCntOfMonth = getWeekCountOfMonth(cal.getTime());
		List<HistoryTimeInfo> historyList = new ArrayList<HistoryTimeInfo>();
		// Each emitted item advances week by WEEK_MILLIS, so timestamps form consecutive weeks
		// while labels run through each month's count in turn.
		for (int ii = 1; ii <= 12; ii++) {
			for (int jj = 1; jj <= weekCntOfMonth; jj++) {				
			    // December's last week is left out while isWeekCrossingYear holds, and the skip
			    // does not advance week.
			    if (!(ii == 12 && jj == weekCntOfMonth && isWeekCrossingYear(year))) {
			        HistoryTimeInfo historyTimeInfo = buildHistoryItem(from, week, ii, jj);
	                historyList.add(historyTimeInfo);
	                week += WEEK_MILLIS;
			    }
			}
            // cal moves one month per pass, and the next count is for whichever month its date
            // then falls in.
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
            weekCntOfMonth =  getWeekCountOfMonth(cal.getTime());
		}

		return historyList;
	}
    
    public static List<HistoryTimeInfo> buildRangeHistory(Context from, long lastTime, long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastTime);
        // lastTime supplies the starting week index and its month's count; currentTime supplies
        // only the last month label and week index.
        int lastWeekInLastMonth = getWeekOfMonth(lastTime);
        int lastWeekCountInLastMonth = getWeekCountOfMonth(new Date(lastTime));
        
        int currentWeekInCurrMonth = getWeekOfMonth(currentTime);
        
        List<HistoryTimeInfo> weeklyHistoryList = new ArrayList<HistoryTimeInfo>();
        
        int lastMonth = getWeekOfYearMonth(lastTime);
        // Both labels come from getWeekOfYearMonth, which can return 0 or 13; if currentMonth is
        // below lastMonth, as across a year end, the loop never runs and the list is empty.
        int currentMonth = getWeekOfYearMonth(currentTime);
        
        for (int ii = lastMonth; ii <= currentMonth; ii ++) {
            // When both times share a label this first branch wins, so that month is listed up to
            // its full week count.
            if (ii == lastMonth) {
                for (int jj = lastWeekInLastMonth; jj <= lastWeekCountInLastMonth; jj ++) {
                    weeklyHistoryList.add(buildHistoryItem(from, lastTime, ii, jj));
                    // lastTime doubles as the running item timestamp, moving one WEEK_MILLIS per
                    // item.
                    lastTime = lastTime + WEEK_MILLIS;
                }
            } else if (ii == currentMonth) {
                for (int jj = 1; jj <= currentWeekInCurrMonth; jj ++) {
                    weeklyHistoryList.add(buildHistoryItem(from, lastTime, ii, jj));
                    lastTime = lastTime + WEEK_MILLIS;
                }
            } else {
                for (int jj = 1; jj <= lastWeekCountInLastMonth; jj ++) {
                    weeklyHistoryList.add(buildHistoryItem(from, lastTime, ii, jj));
                    lastTime = lastTime + WEEK_MILLIS;
                }
            }
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
            // cal starts in lastTime's month, so each later month's count is taken from the month
            // cal's date reaches after the increment.
            lastWeekCountInLastMonth =  getWeekCountOfMonth(cal.getTime());
        }
        
        return weeklyHistoryList;
    }

    //获取每周的起始时间列表
	public static List<HistoryTimeInfo> buildHistoryList(Context from, long lastTime, boolean asc) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastTime);
	    // lastTime's week sets the start: its month label from getWeekOfYearMonth and its index
	    // from getWeekOfMonth.
	    int lastMonth = getWeekOfYearMonth(lastTime);
	    int lastWeekInLastMonth = getWeekOfMonth(lastTime);

	    List<HistoryTimeInfo> historyList = new ArrayList<HistoryTimeInfo>();
	    if (asc) {
	        int weekCntOfMonth = getWeekCountOfMonth(new Date(lastTime));
	        for (int ii = lastMonth; ii <= 12; ii++) {
	            // Only the first month starts at lastTime's week index; later months start at week
	            // 1, with timestamps rising one week per item.
	            int jj = ii == lastMonth ? lastWeekInLastMonth : 1;
                for (; jj <= weekCntOfMonth; jj++) {
                    if (!(ii == 12 && jj == weekCntOfMonth && isWeekCrossingYear(cal.get(Calendar.YEAR)))) {
                        HistoryTimeInfo historyTimeInfo = buildHistoryItem(from, lastTime, ii, jj);
                        historyList.add(historyTimeInfo);
                        lastTime += WEEK_MILLIS;
                    }
                }
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                weekCntOfMonth =  getWeekCountOfMonth(cal.getTime());
	        }
	    } else {
	        Calendar cur = Calendar.getInstance();
            // Descending mode builds labels from January of the current year up to lastTime's week
            // while timestamps step back from lastTime, so until the re-pairing below the first
            // label carries lastTime.
            cur.setTimeInMillis(getCurrentYearStartMillis());
	        int weekCntOfMonth = getWeekCountOfMonth(cur.getTime());
	        for (int ii = 1; ii <= lastMonth; ii++) {
	            int jj = 1;
	            // The ii != lastMonth test keeps this loop to earlier months, each listed in full;
	            // lastMonth itself is filled below up to lastTime's week index.
	            for (; ii != lastMonth && jj <= weekCntOfMonth; jj++) {
	                historyList.add(buildHistoryItem(from, lastTime, ii, jj));
	                lastTime -= WEEK_MILLIS;
	            }
	            if (ii == lastMonth) {
                    for (; jj <= lastWeekInLastMonth; jj++) {
                        historyList.add(buildHistoryItem(from, lastTime, ii, jj));
                        lastTime -= WEEK_MILLIS;
                    }
	            }
	            cur.set(Calendar.MONTH, cur.get(Calendar.MONTH) + 1);
	            weekCntOfMonth =  getWeekCountOfMonth(cur.getTime());
	        }

	        List<HistoryTimeInfo> tempList = new ArrayList<HistoryTimeInfo>();
	        tempList.addAll(historyList);
	        // Timestamps are read in reversed order and labels in original order, so built items
	        // (A, t), (B, t - w), (C, t - 2w) become (A, t - 2w), (B, t - w), (C, t): oldest
	        // first, with lastTime under the last label.
	        Collections.reverse(tempList);
	        historyList.clear();
	        for (int ii = 0; ii < tempList.size(); ii ++) {
	            HistoryTimeInfo temp = new HistoryTimeInfo();
	            temp.setTimestramp(tempList.get(ii).getTimestramp());
	            temp.setText(tempList.get(tempList.size() - ii -1).getText());
	            historyList.add(temp);
	        }
	    }

	    return historyList;
	}

	//判断月中第一天是否在周五之前
    public static boolean isMonthStartWeekday(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);

        // True when the 1st is Sunday to Thursday (DAY_OF_WEEK 1 to 5); only a Friday or Saturday
        // start gives false.
        return cal.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY;
    }
    
    //某年中第一天为周内
    private static boolean startsOnWeekday(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        
        // True for a 1 January on Monday to Thursday; unlike isMonthStartWeekday, a Sunday gives
        // false.
        return cal.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
    }

	//获取传入日期的当月所有星期数
	private static int getWeekCountOfMonth(Date date) {
		// The month counted is the one containing date, bounded by the first and last dates
		// DateUtil returns for it.
		Date monthStartDate = DateUtil.getFirstDateOfMonth(date);
		Date monthEndDate = DateUtil.getLastDateOfMonth(date);

		Calendar cal = Calendar.getInstance();      
        cal.clear();
        cal.setTime(date);
        
		cal.setTime(monthStartDate);
		int start = cal.get(Calendar.WEEK_OF_YEAR);

		// Using the date seven days before the month's end keeps a late-December WEEK_OF_YEAR from
		// wrapping to 1; the + 2 below adds that week back and makes the count inclusive.
		monthEndDate.setDate(monthEndDate.getDate() - 7);
		cal.setTime(monthEndDate);
		int last = cal.get(Calendar.WEEK_OF_YEAR);

		//下面是专门为本月最后几天在下一周情形准备的
		boolean monthStartLess5th = false;
		boolean monthEndLess6th = false;

		// cal now holds a date in the same month (day 21 or later), so these sets reach that
		// month's 1st and last day.
		cal.set(Calendar.DATE, 1);
		monthStartLess5th = cal.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY;

		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		monthEndLess6th = cal.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY;

		int adjust = 0;
		if (!monthStartLess5th) {
			adjust = adjust + 1;
		}
		if (!monthEndLess6th) {
			adjust = adjust + 1;
		}

		// One partial week is taken off if the 1st is Friday or Saturday and one if the last day
		// is Sunday to Wednesday. In a Sunday-first locale, a 31-day month from Friday to Sunday
		// gives last - start = 4, and 4 + 2 - 2 = 4.
		return last - start + 2 - adjust;
	}

	//生成历史main layout的内容 eg.第1月第1周
	private static HistoryTimeInfo buildHistoryItem(Context from, long timestamp, int month, int week) {
		HistoryTimeInfo item = new HistoryTimeInfo();
		// Month and week go into the resource exactly as passed, so a 0 or 13 from
		// getWeekOfYearMonth is shown unchanged.
		String text = from.getString(R.string.weibo_format_month_week, month, week);
		item.setTimestramp(timestamp);
		item.setText(text);
		return item;
	}
	
	//获取对应时间戳所在周归属的月份
    public static int getWeekOfYearMonth(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(timestamp);
        int month = 0;
        // 当第一周为某月的部分/从周末开始时，将第一周归为上月最后一周  
        if (cal.get(Calendar.WEEK_OF_MONTH) == 1 && (cal.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY))
        {
            // MONTH is 0-based, so without + 1 this is the previous month's 1-based number;
            // January gives 0.
            month = cal.get(Calendar.MONTH);
        }  
        // 当月最后一周为下月部分/从周内结束， 将最后一周归于下月第一周
        else if(cal.get(Calendar.WEEK_OF_MONTH) == cal.getActualMaximum(Calendar.WEEK_OF_MONTH)) {
           if(isLastDayWeekday(cal.getTimeInMillis())) {
               if(isMonthBoundaryWeek(cal.getTimeInMillis())) {
                   // A trailing week counted in the next month gives MONTH + 2; December gives 13.
                   return cal.get(Calendar.MONTH) + 2;
               } 
           }
            month = cal.get(Calendar.MONTH) + 1;
        } else {
            month = cal.get(Calendar.MONTH) + 1;
        }
        return month;   
    }
    
    //判断此日期所在周是否跨越相邻的两个月份
    public static boolean isMonthBoundaryWeek(long date) {
        Calendar cal =  Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(date) ;
        int mon = cal.get(Calendar.MONTH);
        
        //移到本周的周日
        if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            // In a Sunday-first locale the next Calendar week's Sunday is the one ending this
            // Monday-based week; a Sunday input is already there.
            cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) + 1);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        }
        // Example: a Tuesday that is the 30th of a 30-day month moves to the 5th of the next
        // month, so the week crosses and the result is true.
        return  mon == cal.get(Calendar.MONTH) ? false : true;
    }
    
    private static long getCurrentYearStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        
        // Only month and date are reset, so the result is 1 January of this year at the current
        // time of day.
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }
    
    public static long getThisWeekStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(System.currentTimeMillis());
        
        // On a Sunday, going back one Calendar week keeps the Monday before it, the start of the
        // Monday-to-Sunday week used here; hour and minute are zeroed below.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) - 1);
        }
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        return cal.getTimeInMillis();
    }
    
    public static boolean isWeekCrossingYear(int historyYear) {
        // True when this week's Monday falls in an earlier calendar year than today and less than
        // seven days have passed since it, as when today is 1 January and that Monday was in
        // December.
        return getYear(getThisWeekStartMillis()) != HistoryTimeUtil.getCurrentYear() && System.currentTimeMillis() - getThisWeekStartMillis() < 7 * 24 * 60 * 60 * 1000L;
    }
}
