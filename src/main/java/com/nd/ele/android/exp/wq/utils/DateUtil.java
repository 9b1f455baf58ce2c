/*
 * Parses timestamp strings of the form yyyy-MM-dd'T'HH:mm:ss.SSS plus a zone offset, into a Date
 * or into epoch milliseconds.
 */
package com.nd.ele.android.exp.wq.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public DateUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for a null or empty string, and also when parsing fails, after printing the
	 * stack trace.
	 */
	public static Date format(String strDate) {
		Date date = null;
		if(!TextUtils.isEmpty(strDate)) {
			// A new SimpleDateFormat on each call means no instance, which holds parse state, is
			// shared between callers.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return date;
	}
	
	/**
	 * Returns 0 for empty input or a parse failure, and TimeUtil.formatTime reads 0 as no usable
	 * time.
	 */
	public static long formatLong(String strDate) {
		long result = 0L;
		if(!TextUtils.isEmpty(strDate)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			try {
				Date date = sdf.parse(strDate);
				result = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
