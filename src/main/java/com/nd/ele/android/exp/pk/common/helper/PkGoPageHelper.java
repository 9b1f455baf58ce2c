package com.nd.ele.android.exp.pk.common.helper;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ExpMain 页面跳转协议助手
 */
public class PkGoPageHelper {

    public static final String TAG = "ExpMainGoPageHelper";

    /**
     * 生成PK准备页的路由协议
     * @param pkId pk id
     * @return 路由url
     */
    public static String generatePkPrepare(String pkId) {
        // pkId is inserted verbatim; a null id becomes the text "null" through String.format.
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?" +
                        "pk_id=%1$s",
                pkId);
        ExpLog.d("ExpMainGoPageHelper#generatePkPrepare()", "url=" + url);
        return url;
    }

    /**
     * pk 答题界面跳转协议
     * @param context 上下文
     * @param pkId pk id
     * @param name 名称
     * @param isFirstAnswer 是否是先答者
     */
    public static void goPagePkAnswer(Context context, String pkId, String name, boolean isFirstAnswer) {
        // The name is encoded because a display name may hold spaces or & that would split the
        // query; the flag is written as "true" or "false".
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_answer?pk_id=%1$s" +
                "&name=%2$s&is_first_answer=%3$s", pkId, ProtocolUtils.UriEncode(name),
                String.valueOf(isFirstAnswer));
        ExpLog.d("ExpMainGoPageHelper#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转PK挑战页面
     * @param context 上下文
     * @param pkId pk id
     * @param rivalId 对手ID
     */
    public static void goPagePkChallenge(Context context, String pkId, String rivalId) {
        // Unlike goPagePkMatch, a null rivalId here is formatted as the text "null".
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=" +
                "%1$s&rival_id=%2$s", pkId, rivalId);
        ExpLog.d("ExpMainGoPageHelper#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转至pk匹配界面
     * @param context 上下文
     * @param pkId pk id
     * @param rivalId 对手 id
     */
    public static void goPagePkMatch(Context context, String pkId, String rivalId) {
        // A null rival becomes empty, so the URL ends in rival_id= with no value rather than the
        // text "null".
        if (rivalId == null) {
            rivalId = "";
        }
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_match?pk_id=" +
                "%1$s&rival_id=%2$s", pkId, rivalId);
        ExpLog.d("ExpMainGoPageHelper#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转至pk结果界面
     * @param context 上下文
     * @param pkId pk记录id
     */
    public static void goPagePkResult(Context context, long pkId) {
        // Passing null means the result URL carries no user_latest_answer_time parameter.
        goPagePkResult(context, pkId, null);
    }

    /**
     * 跳转至pk结果界面
     * @param context 上下文
     * @param pkId pk记录id
     * @param latestAnswerTime 最新答题时间
     */
    public static void goPagePkResult(Context context, long pkId, String latestAnswerTime) {
        // The numeric record id is sent as text, e.g. 42 becomes "42".
        Map<String, String> transmissionParam = new HashMap<>();
        transmissionParam.put("pk_record_id", String.valueOf(pkId));
        // A null or empty time is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(latestAnswerTime)) {
            transmissionParam.put("user_latest_answer_time", latestAnswerTime);
        }
        String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearning-exam-player/pk_result", transmissionParam);
        ExpLog.d("ExpMainGoPageHelper#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转pbl排行榜协议
     */
    public static void goPageToPblRanking(Context context, @NonNull String projectId, String rankId) {
        // rank_id is always pkScoreTabs, and rankId is used twice: once as exam_id, and once
        // wrapped as pk_id=<rankId> and passed through Uri.encode, so r1 becomes pk_id%3Dr1 and
        // its = cannot break the outer query; projectId is not encoded.
        String url = String.format("cmp://com.nd.pbl.pblrankinglist/rankingList?" +
                "rank_id=pkScoreTabs&project_id=%1$s&exam_id=%2$s&pblrankinglist_transmission_param=%3$s"
                ,projectId , rankId, Uri.encode(String.format("pk_id=%s", rankId)));
        ExpLog.d("ExpMainGoPageHelper#goPageToPblRanking()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }
}
