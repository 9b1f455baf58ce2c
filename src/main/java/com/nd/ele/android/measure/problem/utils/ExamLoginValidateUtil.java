/*
 * Checks whether the user is logged in through the UC client and, if not, either opens the UC
 * login page directly or shows a confirm dialog whose right button opens that page. Dialogs go
 * through safeShowDialogFragment, which looks up a fragment by tag and then reuses it, rebuilds
 * it, or leaves it showing, before committing with state loss allowed. IDialogBuilder defers
 * creation so that a new dialog is built only when one is needed.
 */
package com.nd.ele.android.measure.problem.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * @desp 考试登录验证工具类
 */
public class ExamLoginValidateUtil {
    /**
     * 获得登录提示对话框
     *
     * @return 登录提示对话框
     */
    private static CommonConfirmDlg getLoginConfirmDlg() {
        return getLoginConfirmDlg(null);
    }

    /**
     * 获得登录提示对话框
     *
     * @param l 按钮点击的监听
     * @return 登录提示对话框
     */
    private static CommonConfirmDlg getLoginConfirmDlg(CommonConfirmDlg.OnBtnClickListener l) {
        final CommonConfirmDlg dlg = new CommonConfirmDlg();
        dlg.setTitle(R.string.hyee_login_validate_title);
        dlg.setContent(R.string.hyee_login_use_alert);
        dlg.setRightBtn(R.string.hyee_login_validate_right_text);
        // The listener is copied to a final local so the anonymous listener below can capture it.
        final CommonConfirmDlg.OnBtnClickListener finalL = l;
        dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
                if (finalL != null) {
                    finalL.OnSingleClickListener();
                }
            }

            @Override
            public void OnLeftClickListener() {
                // Left and right clicks dismiss the dialog before forwarding to the caller; a
                // single click forwards only and leaves the dialog open.
                dlg.dismiss();
                if (finalL != null) {
                    finalL.OnLeftClickListener();
                }
            }
            @Override
            public void OnRightClickListener() {
                dlg.dismiss();
                // The login page is opened before the caller's right-click callback runs.
                showUcLogin();
                if (finalL != null) {
                    finalL.OnRightClickListener();
                }
            }
        });
        return dlg;
    }

    /**
     * 登录验证，通过返回true，失败返回false
     * 未登录时直接跳转到登录页面。
     *
     * @return 是否登录完成
     */
    public static boolean loginValidate() {
        // 1.登录验证
        if (!UCManagerUtil.isUserLogin()) {
           // This overload shows no dialog; it jumps straight to the login page.
           showUcLogin();
            return false;
        }
        return true;
    }

    /**
     * 登录验证，通过返回true，失败返回false
     * 未登录时弹出登录提示对话框。
     *
     * @return 是否登录完成
     */
    public static boolean loginValidate(FragmentManager manager) {
        // 1.登录验证
        if (!UCManagerUtil.isUserLogin()) {
            showLoginDialog(manager);
            return false;
        }
        return true;
    }
    /**
     * 显示 Dialog Fragment
     * @param manager
     * @param fragmentBuilder
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager, IDialogBuilder<T> fragmentBuilder, String tag) {
        FragmentTransaction transaction;
        // Any fragment registered under this tag must be a DialogFragment, or this cast throws.
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);

        if (fragment == null) {
            fragment = fragmentBuilder.build();
        } else {
            // If the fragment under this tag is already visible, it is left as it is and nothing
            // new is added.
            if (fragment.isVisible()) {
                return;
            }
        }

        // An existing fragment that is added but not visible is dismissed and replaced with a new
        // build; one that is not added is reused as it is.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = fragmentBuilder.build();
        }

        try {
            transaction = manager.beginTransaction();
            transaction.add(fragment, tag);
            // Committing with state loss allowed lets this run after the state has been saved, and
            // any exception from the transaction is only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void showLoginDialog(FragmentManager manager) {
        showLoginDialog(manager, null);
    }

    public static void showLoginDialog(FragmentManager manager, final CommonConfirmDlg.OnBtnClickListener l) {

            safeShowDialogFragment(manager , new IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getLoginConfirmDlg(l);
                }
            },
                    CommonConfirmDlg.TAG);

    }

    private static void showUcLogin() {
        // Opens the UC login component with guest mode turned off.
        String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
        AppFactory.instance().goPage(AppContextUtils.getContext(), url);
    }
    public interface IDialogBuilder<T extends DialogFragment>{
        T build();
    }
}
