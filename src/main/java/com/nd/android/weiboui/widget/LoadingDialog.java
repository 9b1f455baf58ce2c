/*
 * Manages a blocking, non-cancelable progress dialog over an Activity and counts nested show
 * calls, so several tasks share one dialog. show increments showCount and replaces any visible
 * dialog with a new one carrying the new message. hide decrements the count and dismisses only
 * when it reaches zero. A second dialog that the back key can close goes through
 * showDialog(message, false) and dismissDialog(false). It is tracked separately in keyDialog.
 */
package com.nd.android.weiboui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 等待对话框小工具类。<br>
 * 这种对话框只有一个等待标记，通常我们称Loading<br>
 * 城城我们也称为模态对话。<br>
 *
 */

public class LoadingDialog{
    private Activity activity;
    private ProgressDialog dialog;
    private ProgressDialog keyDialog;
    private int keyPressCount = 0;

    /**
     * 显示模态对话的次数。<br>
     * 一个显示次数对应对应对话框的一个等待标志。<br>
     */
    private int showCount = 0;
    /**
     * 构造函数。<br>
     * 此对话框的宿主必须是一个Activity。<br>
     *
     * @param activity   宿主。
     */
    public LoadingDialog(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 隐藏对话框，一定要调用此提示关闭，否则就会一直等待<br>
     */
    public void hide() {
        // 如果是多线程的时候只有全部执行完成，才能及对话框关闭
        if (showCount > 0) {
            // For example, show, show, hide leaves showCount at 1 and the dialog stays up. A
            // second hide takes it to 0 and dismisses.
            showCount--;
            if (showCount == 0) {
                dismissDialog(true);
            }
        } else {
            // With no pending shows, hide still dismisses the dialog and resets the count.
            dismissDialog(true);
        }
    }

    /**
     * 显示模态等待对话框
     *
     * @param message
     */
    public void show(String message) {
        // A negative count is reset before the increment, so after one show the count is at least
        // 1.
        if (showCount < 0) {
            showCount = 0;
        }
        showCount++;
        showDialog(message, true);
    }

    /**
     * 对话框显示共用的方法
     *
     * @param message
     * @param isDialog
     */
    protected void showDialog(String message, boolean isDialog) {
        // Nothing is shown for a finishing Activity, but the count raised by show is kept.
        if (activity.isFinishing()) {
            return;
        }
        if (isDialog) {
            if (dialog != null && !activity.isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }

            // A new dialog is built on every call instead of updating the old one, so the latest
            // message is the one displayed.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            if (keyDialog != null && !activity.isFinishing()) {
                keyDialog.dismiss();
                keyDialog = null;
            }
            keyDialog = new ProgressDialog(activity);
            keyDialog.setMessage(message);
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // The back key closes this dialog. Returning false leaves the key event
                    // unconsumed.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        keyPressCount--;
                        dialogInterface.dismiss();
                    }
                    return false;
                }
            });
            try {
                keyDialog.show();
            } catch (Exception e) {

            }

        }
    }

    /**
     * 将对话框关闭
     */
    public void dismissDialog(boolean isDialog) {
        if (isDialog) {
            // Dismissing clears the whole count at once, so later hide calls take the zero-count
            // branch.
            showCount = 0;
            if (dialog != null && !activity.isDestroyed()) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            keyPressCount = 0;
            if (keyDialog != null && !activity.isDestroyed()) {
                keyDialog.dismiss();
                keyDialog = null;
            }
        }
    }


}
