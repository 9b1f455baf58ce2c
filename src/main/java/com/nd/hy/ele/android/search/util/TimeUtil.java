/*
 * Converts timestamps in the yyyy-MM-dd'T'HH:mm:ss form into yyyy-MM-dd HH:mm:ss display text.
 * Both sides use the default time zone, so the clock fields carry over unchanged.
 */
package com.nd.hy.ele.android.search.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	
	private static SimpleDateFormat simpleDateFormat;

	public TimeUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private static SimpleDateFormat getIsoFormat() {
		if (simpleDateFormat == null) {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		}

		return simpleDateFormat;
	}
	
	public static Date isoToDate(String time){
		Date isoDate ;
		try {
			isoDate = getIsoFormat().parse(time);
		} catch (Exception e) {
			// Null or unparseable input yields the current time instead of throwing.
			isoDate = new Date();
		}
		return isoDate;
	}
	
	/**
	 * 时间转化公共方法
	 * @param oriData
	 * @return
	 */
	public static String transData(String oriData){
    	SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return dataFormat.format(TimeUtil.isoToDate(oriData));
    }

}
