package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * 容器中的页面先于容器处理按键; 返回 true 表示已处理
 */
public interface IKeyEventInterface {

    boolean ndDispatchKeyEvent(KeyEvent event);
}
