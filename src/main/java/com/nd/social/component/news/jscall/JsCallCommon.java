package com.nd.social.component.news.jscall;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * The list pages' "JsCommonService" object: a page tells through it that its pull-down refresh or
 * pull-up load is done, and the page that shows it hears the event.
 */
public final class JsCallCommon {
    private static final JsCallCommon INSTANCE = new JsCallCommon();

    private JsCallCommon() {
    }

    public static JsCallCommon getInstance(Activity activity) {
        return INSTANCE;
    }

    @JavascriptInterface
    public void donePullDown() {
        EventBus.getDefault().post(new PullDownRefreshEvent());
    }

    @JavascriptInterface
    public void donePullUp(int size) {
        DonePullUpEvent event = new DonePullUpEvent();
        event.size = size;
        EventBus.getDefault().post(event);
    }
}
