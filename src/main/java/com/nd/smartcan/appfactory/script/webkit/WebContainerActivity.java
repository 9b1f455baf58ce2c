/*
 * Hosts a web page in a WebView and lets its scripts call registered native modules through
 * prompt(). onCreate loads the page URL as mapped by WebPageManager.webUrl and serves the bridge
 * script from a raw resource. Prompts tagged "JsBridge" go to call, which finds the module or a
 * per-page constructed instance, runs the method, and confirms the prompt with the result text.
 * Activity results are forwarded to the callback held by the CommonAbsActivity proxy that modules
 * receive.
 */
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
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebViewUtil;
import com.nd.smartcan.webview.global.CommonAbsActivity;
import com.nd.smartcan.webview.global.defaultImp.DefGlobComponentFactory;
import com.nd.smartcan.webview.global.defaultImp.DefGlobJsPromptResult;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网页容器: 加载页面地址; 网页以 prompt(调用, "JsBridge") 调用登记的原生模块
 * (调用为 {"module", "method", "params"}, 对可新建的类再带 "construct" 构造参数), 得到方法的结果;
 * 桥的脚本在 JsBridge.js 的地址上给出.
 */
public class WebContainerActivity extends Activity {
    public static final String EXTRA_URL = "url";
    /**
     * A prompt whose default value is exactly this string is a bridge call; all other prompts get
     * the WebView's own handling.
     */
    static final String BRIDGE_PROMPT = "JsBridge";
    /**
     * Shared by all container pages. A cached pool adds threads as needed, so one slow async
     * method does not hold up the others.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final IGlobComponentFactory mFactory = new DefGlobComponentFactory();
    private CommonAbsActivity mProxy;
    private WebView mWebView;
    /**
     * Constructed instances for this page, keyed by module name plus the construct JSON text; they
     * live as long as the activity.
     */
    private final Map<String, IJsNewInstance> mInstances = new HashMap<String, IJsNewInstance>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        mProxy = new CommonAbsActivity(this);
        final Map<String, Object> values = new HashMap<String, Object>();
        // Passed with every module call. component_id is the plugin of the opened URL, or null
        // when no URL was given.
        values.put("component_id", url == null ? null : new PageUri(url).getPlugin());

        mWebView = (WebView) mFactory.createWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String requestUrl) {
                // Requests that the bridge helper recognises get the bundled jsbridge raw resource
                // as UTF-8 JavaScript instead of going to the network.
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
                    // Returning false leaves the prompt to the WebView's default dialog.
                    return false;
                }
                DefGlobJsPromptResult answer = new DefGlobJsPromptResult(result);
                try {
                    // A call looks like prompt('{"module":"m","method":"f","params":{}}',
                    // "JsBridge"). An unparsable message, or a missing module or method key, is
                    // answered with an empty string.
                    call(new JSONObject(message), values, answer);
                } catch (JSONException e) {
                    answer.confirm("");
                }
                // Returning true tells the WebView that this code confirms the result, either now
                // or later on the main thread.
                return true;
            }
        });
        setContentView(mWebView);
        if (url != null) {
            mWebView.loadUrl(WebPageManager.webUrl(this, url));
        }
    }

    /**
     * 调用模块的方法 (带 construct 时为该页以这个构造参数新建的类实例的方法), 把结果交给 prompt:
     * 同步方法 (@JsMethod sync) 当即答, 其他方法在后台线程运行, 结果回到主线程再答.
     */
    private void call(final JSONObject call, final Map<String, Object> values, final DefGlobJsPromptResult result)
            throws JSONException {
        final JsBridgeManager bridge = JsBridgeManager.getInstance();
        String module = call.getString("module");
        JSONObject construct = call.optJSONObject("construct");
        Object target;
        if (construct == null) {
            target = bridge.getJsModule(module);
        } else {
            // The same module with the same construct text reuses its instance, while different
            // construct arguments build a new one. Only non-null instances are cached, so a failed
            // construction is tried again on the next call.
            String key = module + construct;
            target = mInstances.get(key);
            if (target == null) {
                target = bridge.newInstance(module, construct);
                if (target != null) {
                    mInstances.put(key, (IJsNewInstance) target);
                }
            }
        }
        // With no target, or no method of that name, the call is answered with "" at once.
        final Method method = target == null ? null : bridge.getJsMethod(target, call.getString("method"));
        if (method == null) {
            result.confirm("");
            return;
        }
        final Object callee = target;
        // Sync methods run on the main thread inside onJsPrompt and answer before it returns.
        if (method.getAnnotation(JsMethod.class).sync()) {
            result.confirm(text(bridge.invoke(callee, method, this, mProxy, values, call.optJSONObject("params"))));
            return;
        }
        // Other methods run on the shared pool, and their answer is confirmed back on the main
        // thread.
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                final String answer = text(bridge.invoke(callee, method, WebContainerActivity.this, mProxy, values,
                        call.optJSONObject("params")));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        result.confirm(answer);
                    }
                });
            }
        });
    }

    private static String text(Object answer) {
        // A null result becomes "", and any other result becomes its toString().
        return answer == null ? "" : answer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Modules that start an activity for a result register the callback on mProxy; without
        // one, only the Activity default runs.
        ActivityResultCallback callback = mProxy.getActivityResultCallback();
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and closes the activity only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
