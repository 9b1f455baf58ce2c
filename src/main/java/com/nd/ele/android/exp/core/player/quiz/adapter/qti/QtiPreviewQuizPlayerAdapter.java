/*
 * Shows a QTI quiz in preview form inside a web view. The constructor inflates the preview layout,
 * and getQuizView binds the web view, registers the preview JavaScript bridge objects, enables the
 * settings the page needs and loads the bundled player page with the quiz position in its query
 * string. Compared with QtiQuizPlayerAdapter, scroll bars are hidden and the notify bridge gets
 * only the problem context.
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
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgePreviewService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyPreviewService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("all")
public class QtiPreviewQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    /**
     * The %1$S conversion prints the position as text in upper case, which leaves digits
     * unchanged: position 3 gives index.html?i=3.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    public static final String TAG = "QtiPreviewQuizPlayerAdapter";

    /**
     * Set by initView on each getQuizView call; null before the first call.
     */
    private CustomWebView mWebView;

    QtiPreviewQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_qti_preview_player);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(int quizPosition) {
        // Looked up in the tree inflated by the constructor; the cast fails if the view with this
        // id is not a CustomWebView.
        mWebView = (CustomWebView) findView(R.id.webview);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollEnabled(true);
        initWebViewConfig(mWebView, quizPosition);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int quizPosition) {
        // Each bridge object becomes a JavaScript global under the given name, and bound objects
        // appear to the page only after its next load, which is why registration happens before
        // loadQuiz.
        webView.addJavascriptInterface(new JsDataBridgePreviewService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyPreviewService(getProblemContext()), "JsNotifyApi");

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the player page and its bridges; DOM storage and database let
        // the page keep local data, and overview mode with a wide viewport fit the page to the
        // screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadQuiz(int quizPosition) {
        String quizPlayerUrl = String.format(QTI_PLAYER_URL, quizPosition);
        ExpLog.d(TAG, "position=" + quizPosition + "; quizPlayerUrl=" + quizPlayerUrl);

        mWebView.loadUrl(quizPlayerUrl);
    }

    @Override
    public View getQuizView(int quizPosition) {
        ExpLog.d(TAG + "#getQuizView()", "position=" + quizPosition);
        initView(quizPosition);
        loadQuiz(quizPosition);
        return getView();
    }

    @Override
    public void showAnalyseResult() {

    }

}
