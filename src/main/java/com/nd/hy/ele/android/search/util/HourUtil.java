/*
 * Formats a number for display and drops the fraction when it is whole, e.g. 3.0 gives "3" and
 * 2.456 gives "2.46".
 */
package com.nd.hy.ele.android.search.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class HourUtil {

	public HourUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String doubleFormat(double d){
		int i = (int) d;
		if(i == d){
			return i+"";
		}
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
	}

}
