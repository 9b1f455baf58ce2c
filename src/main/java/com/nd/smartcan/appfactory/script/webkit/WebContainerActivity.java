package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.webview.WebViewUtil;
import com.nd.smartcan.webview.global.CommonAbsActivity;
import com.nd.smartcan.webview.global.defaultImp.DefGlobComponentFactory;
import com.nd.smartcan.webview.global.defaultImp.DefGlobJsPromptResult;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页容器: 加载页面地址; 网页以 prompt(调用, "JsBridge") 调用登记的原生模块
 * (调用为 {"module", "method", "params"}), 得到方法的结果; 桥的脚本在 JsBridge.js 的地址上给出.
 */
public class WebContainerActivity extends Activity {
    public static final String EXTRA_URL = "url";
    static final String BRIDGE_PROMPT = "JsBridge";

    private final IGlobComponentFactory mFactory = new DefGlobComponentFactory();
    private CommonAbsActivity mProxy;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        mProxy = new CommonAbsActivity(this);
        final Map<String, Object> values = new HashMap<String, Object>();
        values.put("component_id", url == null ? null : new PageUri(url).getPlugin());

        mWebView = (WebView) mFactory.createWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String requestUrl) {
                if (WebViewUtil.filterBridgeUrl(requestUrl)) {
                    return (WebResourceResponse) mFactory.createWebResourceResponse("application/javascript", "UTF-8",
                            getResources().openRawResource(com.nd.component.R.raw.jsbridge)).getWebResourceResponse();
                }
                return super.shouldInterceptRequest(view, requestUrl);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String pageUrl, String message, String defaultValue, JsPromptResult result) {
                if (!BRIDGE_PROMPT.equals(defaultValue)) {
                    return false;
                }
                Object answer = null;
                try {
                    JSONObject call = new JSONObject(message);
                    answer = JsBridgeManager.getInstance().invoke(WebContainerActivity.this, mProxy, values,
                            call.getString("module"), call.getString("method"), call.optJSONObject("params"));
                } catch (JSONException e) {
                    answer = null;
                }
                new DefGlobJsPromptResult(result).confirm(answer == null ? "" : answer.toString());
                return true;
            }
        });
        setContentView(mWebView);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = mProxy.getActivityResultCallback();
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
