/* Stand-in for the maker's JS bridge frame interface of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.js;

import android.view.View;
import android.view.ViewGroup;

/** The container view of a JS page. */
public interface IContainerProxy {
    void openFrame(View view, ViewGroup.LayoutParams lp);

    void handleTouchEventFromHtml();

    void setContainerRefreshEnable(boolean enable);

    void setContainerListener(IWebViewContainerListener listener);

    void stopContainerRefresh();
}
