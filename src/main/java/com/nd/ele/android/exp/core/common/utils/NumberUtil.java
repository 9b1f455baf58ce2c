/*
 * Formatting helpers for scores, percentages and signed points, each a standalone static method.
 */
package com.nd.ele.android.exp.core.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数字处理工具类
 * 
 */
public class NumberUtil {

	public NumberUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 保留n位小数的格式化方法
	 * 
	 * @param source
	 *            原始值（双精度浮点数）
	 * @param decimal
	 *            保留位数（整形数字）
	 * @return 格式字符串
	 */
	public static String decimalFormatScore(double source, int decimal) {
		// Whole numbers skip the pattern: 3.0 gives "3".
		int intValue = (int) source;
		if (intValue == source) {
			return String.valueOf(intValue);
		} else {
			// Builds "#" followed by "." and then decimal '#' characters. For example, decimal 2
			// gives "#.##", so 3.14159 becomes "3.14" and trailing zeros are dropped. Decimal 0
			// keeps "#" and rounds to an integer.
			String format = "#";
			for (int i = 0; i < decimal; i++) {
				if (i == 0) {
					format = format + ".";
				}

				format = format + "#";
			}

			DecimalFormat mFormat = new DecimalFormat(format);
			return mFormat.format(source);
		}
	}

	/**
	 * 保留两位小数的百分比
	 * 
	 * @param source
	 *            原始值（双精度浮点数）
	 * @return 格式字符串
	 */
	public static String formatPercent(double source) {
		// Uses the default locale's percent format, which multiplies by 100: in an English locale
		// 0.125 gives "12.5%" and 0.5 gives "50%", with at most two fraction digits.
		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(0);
		return numberFormat.format(source);
	}

	/**
	 * 格式化分数，大于0前面+，等于0不变，小于0前面-
	 * @param point 分数
	 */
	public static String formatPoint(int point){
		if (point > 0) {
			return "+" + point;
		}else  if (point == 0) {
			return String.valueOf(point);
		}else {
			// Negative values get the sign written explicitly: -3 gives "-3", while positive 5
			// gives "+5".
			return "-" + Math.abs(point);
		}
	}
}
