/*
 * Shows a QTI quiz in a web view and lets native code drive it. getQuizView binds the web view,
 * registers the data and notify bridge objects, enables the settings the page needs and loads the
 * bundled player page for the quiz position. showAnalyseResult then runs a script in that loaded
 * page through invokeJsCode, so it depends on getQuizView having run first.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 *   qti题播放器适配器
 * </p>
 */
@SuppressWarnings("all")
class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    /**
     * Gives one URL per position, e.g. position 0 loads index.html?i=0; %1$S upper-cases the text,
     * which changes nothing for digits.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    public static final String TAG = "QtiQuizPlayerAdapter";

    /**
     * Assigned in initView; showAnalyseResult throws NullPointerException if called before
     * getQuizView.
     */
    private CustomWebView mWebView;

    QtiQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_qti_player);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(int quizPosition) {
        mWebView = (CustomWebView) findView(R.id.webview);
        initWebViewConfig(mWebView, quizPosition);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int quizPosition) {
        // Both bridges here receive the configuration; bound objects appear to the page only after
        // its next load, so they must be added before loadQuiz.
        webView.addJavascriptInterface(new JsDataBridgeService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyService(getProblemContext(), getExpCoreConfig()), "JsNotifyApi");

        WebSettings webSettings = webView.getSettings();
        // Same settings as the preview player: scripts, DOM storage and database on, page fitted
        // to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void invokeJsCode(String script) {
        // A javascript: URL runs the script in the current page instead of navigating, e.g.
        // "javascript: QtiPlayerApi.showAnalyseResult()"; QtiPlayerApi must already exist in the
        // loaded page for the call to do anything.
        String url = String.format("javascript: %1$s", script);
        mWebView.loadUrl(url);
    }

    private void loadQuiz(int quizPosition) {
        String quizPlayerUrl = String.format(QTI_PLAYER_URL, quizPosition);
        ExpLog.d(TAG, "position=" + quizPosition + "; quizPlayerUrl=" + quizPlayerUrl);

        mWebView.loadUrl(quizPlayerUrl);
    }

    @Override
    public View getQuizView(int quizPosition) {
        // Each call finds and configures the same inflated web view again and reloads the page, so
        // the returned view is the same object every time.
        initView(quizPosition);
        loadQuiz(quizPosition);
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        invokeJsCode("QtiPlayerApi.showAnalyseResult()");
    }

}
