/*
 * Settings the web container applies to its WebView, covering script, zoom, viewport, storage,
 * cache, file access, text encoding, user agent and mixed content. The method names and parameter
 * types mirror those of the platform's WebSettings, and only the user agent can be read back.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 网页容器 WebView 的设置
 */
public interface IGlobWebSettings {

    void setJavaScriptEnabled(boolean enable);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setSavePassword(boolean save);

    void setCacheMode(int mode);

    void setDatabaseEnabled(boolean enabled);

    void setDatabasePath(String databasePath);

    void setDomStorageEnabled(boolean enabled);

    void setAppCachePath(String appCachePath);

    void setAllowFileAccess(boolean allow);

    void setAppCacheEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    String getUserAgentString();

    void setDefaultTextEncodingName(String encoding);

    void setUserAgentString(String ua);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setMixedContentMode(int mode);
}
