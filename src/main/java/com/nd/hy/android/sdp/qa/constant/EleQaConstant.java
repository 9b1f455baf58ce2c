/*
 * Integer codes for question list categories (all, mine, new, FAQ, hot) and an avatar size; the
 * five category codes are the distinct values 1 to 5.
 */
package com.nd.hy.android.sdp.qa.constant;

public class EleQaConstant {

    public static final int QUESTION_ALL = 1;

    public static final int QUESTION_MINE = 2;

    public static final int QUESTION_NEW = 3;
    /**
     * FAQ
     */
    public static final int QUESTION_FAQ = 4;
    /**
     * hot
     */
    public static final int QUESTION_HOT = 5;
    /**
     * 头像尺寸
     */
    public static final int AVATAR_SIZE = 80;
}
