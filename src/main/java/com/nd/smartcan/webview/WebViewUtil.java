package com.nd.smartcan.webview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * WebView工具
 */
public class WebViewUtil {
    private static final String TAG      = WebViewUtil.class.getName();
    private static final String ANY_MIME = "*/*";

    /**
     * Returned by isFullScreen; no method here writes it.
     */
    private static boolean fullScreenFlag = false;

    private WebViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对Url进行过滤
     */
    public static boolean filterBridgeUrl(String url) {
        // Exact, case-sensitive match, so a query string or fragment makes it fail; a null url
        // throws NullPointerException.
        return (url.equals("http://localhost/JsBridge.js") ||
                url.equals("http://webapp-host.example/JsBridge.js") ||
                url.equals("https://webapp-host.example/JsBridge.js") ||
                url.equals("https://localhost/JsBridge.js"));
    }

    /**
     * 查找定义的CONTENT-TYPE
     *
     * @param FileName 文件的名字,必须包含文件后缀(.xml等)
     * @return 对应的 MIME 类型，无法获取时返回 *&#47;*
     */
    public static String getMimeType(String FileName) {
        String mimeType = ANY_MIME;
        String postFix  = getPostFix(FileName);
        MimeTypeMap map = MimeTypeMap.getSingleton();
        if (map == null) {
            Logger.w(TAG, "无法通过MimeTypeMap.getSingleton 为空");
            return mimeType;
        } else {
            mimeType = map.getMimeTypeFromExtension(postFix);
            if (mimeType == null) {
                Logger.w(TAG, "无法通过getMimeTypeFromExtension()来获取mimeType");
                mimeType = ANY_MIME;
            }
            return mimeType;
        }

    }

    private static String getPostFix(String FileName) {
        // Keeps the text after the last dot, e.g. "index.html" gives "html"; with no dot,
        // lastIndexOf is -1 and the whole name comes back.
        int    last             = FileName.lastIndexOf(".");
        return FileName.substring(last + 1);
    }

    /**
     * @return the fullScreenFlag
     */
    public static boolean isFullScreen() {
        return fullScreenFlag;
    }

    /**
     * 在主线程设置某个 View 的可见状态
     *
     * @param context     Context
     * @param view        View
     * @param visibleMode 可见状态：0, 4, 8
     */
    public static boolean setViewVisibility(final Context context, final View view, final int visibleMode) {
        if (context != null && view != null) {
            // Only the three View visibility constants are accepted; any other value returns false
            // without posting anything.
            if (visibleMode == View.VISIBLE || visibleMode == View.GONE|| visibleMode == View.INVISIBLE) {
                // Posting through the context's main looper lets callers on background threads
                // change the view safely.
                Handler mHandler = new Handler(context.getMainLooper());
                mHandler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        view.setVisibility(visibleMode);
                    }
                });
                // The runnable is queued, not run, here, so true means the change has been queued
                // on the main thread.
                return true;
            }
        }
        // Returned for a null context or view, or an unsupported mode.
        return false;
    }
    
}
