package com.nd.hy.android.course.utils;

/**
 * Numbers in Chinese numerals, as chapter titles show them: 1 一, 10 十, 12 十二, 20 二十, 21 二十一.
 */
public class NumUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String ToCH(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        if (number < 100) {
            int tens = number / 10;
            int ones = number % 10;
            return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
        }
        return String.valueOf(number);
    }
}
