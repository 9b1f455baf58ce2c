/*
 * Static navigation helpers that each pass one fixed page URI (scheme, component id, page name) to
 * AppFactory.instance().goPage together with the caller's Context.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Admc跳转页面工具类
 */
public class CmpLaunchUtil {
    /**
     * The subscription, FAQ, QA, interest and download URIs use as host the same component ids
     * that DependenciesCheckedUtil looks up; the collection and my-study hosts are not among them.
     */
    private static final String CMP_COLLECTION = "cmp://com.nd.hy.elearning/collection_list";
    private static final String CMP_SUBSCRIBE = "react://com.nd.sdp.component.ele-subscription/index";
    private static final String CMP_FAQ = "cmp://com.nd.sdp.component.elearning-act/select_course_intro";
    private static final String CMP_QA = "cmp://com.nd.sdp.component.ele-qa/qacenter";
    /**
     * The interest page always opens with isNewUser=false fixed in its query.
     */
    private static final String CMP_RECOMMEND_COURSE = "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=false";
    private static final String CMP_DOWNLOAD = "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
    private static final String CMP_MINE = "cmp://com.nd.sdp.component.ele-my-study/mine";

    //跳转收藏页面
    public static void goCollection(Context context) {
        AppFactory.instance().goPage(context, CMP_COLLECTION);
    }

    /**
     * 跳转订阅页面
     */
    public static void goSubscribe(Context context) {
        AppFactory.instance().goPage(context, CMP_SUBSCRIBE);
    }

    /**
     * 跳转常见的问页面
     */
    public static void goFaqPage(Context context) {
        AppFactory.instance().goPage(context, CMP_FAQ);
    }

    /**
     * 跳转问答页面
     */
    public static void goQaPage(Context context) {
        AppFactory.instance().goPage(context, CMP_QA);
    }

    /**
     * 跳转兴趣页面
     */
    public static void goMyInterest(Context context) {
        AppFactory.instance().goPage(context, CMP_RECOMMEND_COURSE);
    }

    /**
     * 跳转下载页面
     */
    public static void goDownloadPage(Context context) {
        AppFactory.instance().goPage(context, CMP_DOWNLOAD);
    }

    /**
     * 跳转我的学习页面
     */
    public static void goMyStudyMine(Context context) {
        AppFactory.instance().goPage(context, CMP_MINE);
    }

}
