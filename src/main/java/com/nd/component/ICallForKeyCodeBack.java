/*
 * Back-key handling hook stored in MainComManager for the container.
 */
package com.nd.component;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 容器的返回键处理; 返回 true 表示已处理
 */
public interface ICallForKeyCodeBack {

    boolean callForKeyCodeBack(Activity activity, KeyEvent event);
}
