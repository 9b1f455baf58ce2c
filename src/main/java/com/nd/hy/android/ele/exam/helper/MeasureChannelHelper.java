package com.nd.hy.android.ele.exam.helper;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

import com.nd.ele.android.measure.problem.utils.CmpUtils;

/**
 * The exam channel of the mutual frame: its page "eexam" (examId, custom_data) is the exam's
 * preparation page of the exam component.
 */
public class MeasureChannelHelper {

    public static final String PAGE_EEXAM = "eexam";

    /** Opens the page of the channel; false when the page is not the channel's. */
    public boolean goPage(Activity activity, PageUri pageUri) {
        if (!PAGE_EEXAM.equals(pageUri.getPageName())) {
            return false;
        }
        Map<String, String> param = new HashMap<>();
        param.put("exam_id", pageUri.getParamHaveURLDecoder("examId"));
        param.put("custom_data", pageUri.getParam().get("custom_data"));
        AppFactory.instance().goPage(activity, CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_preparation", param));
        return true;
    }
}
