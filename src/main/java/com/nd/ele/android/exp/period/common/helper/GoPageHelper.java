/*
 * Opens the enrollment page of another component by building a cmp address and handing it to
 * AppFactory. The exam id goes in as unit_id, and a rank type is added as "type" when one is
 * given.
 */
package com.nd.ele.android.exp.period.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Class: GoPageHelper
 * Description: cmp跳转
 */

public class GoPageHelper {

    public static final String TAG = "ExamCenterGoPageHelper";

    /**
     * RANK_TYPE_NORMAL and RANK_TYPE_CHALLENGE are the values callers pass as rank_type, which
     * goes out as the "type" parameter.
     */
    public static final String RANK_TYPE_NORMAL = "1";

    public static final String RANK_TYPE_CHALLENGE = "2";

    public GoPageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到考试报名页
     * @param context context
     * @param examId id
     * @param rank_type type
     */
    public static void goPageToEnroll(Context context, String examId, String rank_type) {
        Map<String,String> params = new HashMap<>();
        params.put("unit_id", examId);
        // When rank_type is empty the key is left out altogether, so the target page gets only
        // unit_id.
        if (!TextUtils.isEmpty(rank_type)) {
            params.put("type", rank_type);
        }
        // CmpUtils.montageCmpParam merges the parameter map into the base cmp address.
        String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/enroll", params);
        Ln.d(TAG + " url: " + url);
        AppFactory.instance().goPage(context,url);
    }

}
