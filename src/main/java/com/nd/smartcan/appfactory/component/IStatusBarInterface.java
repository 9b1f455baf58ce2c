/*
 * Single method giving the color int the status bar should use.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 容器中的页面给出状态栏颜色
 */
public interface IStatusBarInterface {

    int getStatusBarColor();
}
