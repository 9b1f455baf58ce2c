/*
 * One accessor through which a page obtains the main container's tab bar View.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.view.View;

/**
 * 主容器向其页面提供的视图
 */
public interface IMaincomInjectInterface {

    View getTabBar();
}
