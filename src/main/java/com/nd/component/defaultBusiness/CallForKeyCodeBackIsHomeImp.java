/*
 * Moves the whole task to the background when the back key is released, instead of finishing the
 * Activity.
 */
package com.nd.component.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.ICallForKeyCodeBack;

/**
 * 默认的返回键处理: 与 Home 键相同, 把应用退到后台而不结束主界面
 */
public class CallForKeyCodeBackIsHomeImp implements ICallForKeyCodeBack {

    @Override
    public boolean callForKeyCodeBack(Activity activity, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and up events are consumed, but only the up event moves the task, so one
        // press acts once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            activity.moveTaskToBack(true);
        }
        return true;
    }
}
