/*
 * Receives preview-mode callbacks from the quiz page but only logs the position of each loaded
 * quiz. Answer changes are dropped, so a preview never writes answers or posts events.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class JsNotifyPreviewService implements JsNotifyApi {

    public static final String TAG = "JsNotifyPreviewService";
    private ProblemContext mProblemContext;

    public JsNotifyPreviewService(ProblemContext problemContext) {
        ExpLog.d(TAG, "JsNotifyPreviewService create");
        mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 题加载完成,报错1不支持的题型
     */
    @Override
    @JavascriptInterface
    public void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage) {
        // The support and auto-page flags are neither stored nor acted on here.
        ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + position);
    }

    /**
     * Empty body, so a preview selection is not saved to the ProblemContext.
     */
    @JavascriptInterface
    @Override
    public void onUserAnswerChange(int position, String userAnswerJson, boolean autoSwitch) {
    }
}
