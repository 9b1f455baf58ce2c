package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IJsBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * 全局级的Bridge。
 * <br>l 外部如果想要增加js本地项目的功能，可以通过重新IGlobBridge来实现
 *
 */
public interface IGlobBridge extends IBridge, IJsBridge{

    /**
     * 初始化
     *
     * @param container  容器,ctrl --> itemViews
     * @param activity  当前Activity
     * @param jsACL js权限
     */
    public void init(IWebViewContainer container, AbsActivity activity, IJsAccessControl jsACL);

    /**
     * true 初始化了，false未初始化
     *
     * @return 是否已初始化
     */
    public boolean hasInjectBridge();

    /**
     * 重置Bridge
     */
    public void resetBridge();
}
