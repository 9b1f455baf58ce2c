/*
 * Relative endpoint paths for the question-and-answer REST API, grouped into question and answer
 * operations and referenced from the Retrofit annotations in ClientApi and WebClientApi.
 * Placeholders in braces are filled by @Path parameters whose names come from ApiField.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Several paths are identical, such as editing, deleting and fetching one question; the HTTP
 * method on each interface method is what tells those requests apart.
 */
public class ApiUrl {
    //------------------------------------提问接口--------------------------------------------

    /*新建提问*/
    public static final String ADD_QUESTION = "/v1/questions";
    /*编辑提问*/
    public static final String EDIT_QUESTION = "/v1/questions/{id}";
    /*查询提问列表*/
    public static final String GET_QUESTION_LIST = "/v1/questions/search";
    /*删除提问*/
    public static final String DELETE_QUESTION = "/v1/questions/{id}";
    /*获取单个提问*/
    public static final String GET_QUESTION = "/v1/questions/{id}";

    //------------------------------------回答接口--------------------------------------------

    /*查询回答列表*/
    public static final String GET_REPLY_LIST = "/v1/answers/search";

    /*新建回答*/
    public static final String ADD_REPLY = "/v1/answers";

    /*编辑回答*/
    public static final String EDIT_REPLY = "/v1/answers/{id}";

    /*删除回答*/
    public static final String DELETE_REPLY = "/v1/answers/{id}";

    /*采纳答案接口*/
    public static final String ACCEPT_ANSWER = "/v1/answers/{id}/actions/accept/{is_accepted}";
    /*获我的回答列表*/
    public static final String ANSWERS_MINE = "/v1/answers/mine";

    /*我的课程列表*/
    public static final String MY_COURSES = "/v1/mine/studies/business_courses";

    public ApiUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
