/*
 * Checks whether a user is logged in before an action and, if not, leads to the UC login page,
 * either directly or through a confirm dialog. The dialog's left button only closes it. Its right
 * button closes it and opens the login page. Both then forward to an optional caller listener.
 */
package com.nd.hy.android.course.utils;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 登录验证工具类
 */
public class CourseLoginValidateUtil {
    public CourseLoginValidateUtil() {
    }

    private static CommonConfirmDlg getLoginConfirmDlg() {
        return getLoginConfirmDlg(null);
    }

    /**
     * The caller's listener runs after the built-in handling, so login has already been started
     * when its right-click callback fires; a single click is forwarded without dismissing the
     * dialog.
     */
    private static CommonConfirmDlg getLoginConfirmDlg(final CommonConfirmDlg.OnBtnClickListener listener) {
        final CommonConfirmDlg confirmDlg = new CommonConfirmDlg();
        confirmDlg.setTitle(R.string.course_login_validate_title);
        confirmDlg.setContent(R.string.course_login_use_alert);
        confirmDlg.setRightBtn(R.string.course_login_validate_right_text);
        confirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
                if (null != listener) {
                    listener.OnSingleClickListener();
                }
            }

            @Override
            public void OnLeftClickListener() {

                confirmDlg.dismiss();
                if (null != listener) {
                    listener.OnLeftClickListener();
                }
            }

            @Override
            public void OnRightClickListener() {

                confirmDlg.dismiss();
                showUcLogin();
                if (null != listener) {
                    listener.OnRightClickListener();
                }
            }
        });
        return confirmDlg;
    }

    /**
     * Without a FragmentManager no dialog is shown: the login page opens at once and false is
     * returned.
     */
    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showUcLogin();
        return false;
    }

    private static void showUcLogin() {
        // Uses the application context from AppContextUtils and passes open_guest_mode=false to
        // the login page.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showLoginDialog(fragmentManager);
        return false;
    }

    public static void showLoginDialog(FragmentManager fragmentManager) {
        showLoginDialog(fragmentManager, null);
    }

    public static void showLoginDialog(FragmentManager fragmentManager, final CommonConfirmDlg.OnBtnClickListener listener) {
        // The dialog is built lazily through the builder and shown under CommonConfirmDlg.TAG by
        // safeShowDialogFragment.
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg(listener);
            }
        }, CommonConfirmDlg.TAG);
    }
}
