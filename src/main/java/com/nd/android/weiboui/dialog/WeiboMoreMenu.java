/*
 * A bottom popup of actions for one weibo inside an activity. The constructor measures the gap
 * below the visible display frame, inflates the layout and builds a MicroblogActionBar with this
 * object as its MenuCallback, so the bar's buttons call back into the is… methods. show() binds a
 * weibo, places the popup at the bottom above that gap and dims the window to half alpha; the
 * dismiss listener restores full alpha. Every action dismisses the popup, except favorite and
 * share when the publish type is not 0; those only show a privacy toast.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.weiboui.ActionableFooterBar;
import com.nd.android.weiboui.MicroblogActionBar;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;

import utils.EventAspect;

public class WeiboMoreMenu implements View.OnClickListener, MicroblogActionBar.MenuCallback {
    private Activity activity;
    private MicroblogActionBar actionView;
    private PopupWindow popupWindow;
    private MicroblogInfoExt info;
    private Window window;
    private ActionableFooterBar.FooterActionListener callback;
    private int bottomOffset;
    private DeleteWeiboDialog deleteDialog;
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    };

    public WeiboMoreMenu(Activity activity, MicroblogInfoExt info, ActionableFooterBar.FooterActionListener callback) {
        this.activity = activity;
        this.callback = callback;
        window = this.activity.getWindow();
        this.info = info;

        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // Decor view height minus the bottom of the visible frame; for example, 1920 - 1800 gives
        // 120 pixels. Used as the y offset so the menu sits above that area.
        bottomOffset = window.getDecorView().getHeight() - frame.bottom;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.weibo_view_detail_more, null);

        initMenu(contentView);

        // Full width, content height.
        popupWindow = ToastUtils3.createPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initMenu(View rootView) {
        LinearLayout llBottom = (LinearLayout) rootView.findViewById(R.id.llBottom);
        actionView = new MicroblogActionBar(activity, info, llBottom, this);
        View cancel = rootView.findViewById(R.id.btCancel);
        cancel.setOnClickListener(this);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The alpha applies to the whole activity window, so everything behind the popup is
        // dimmed.
        window.setAttributes(params);
    }

    public void show(MicroblogInfoExt info, View v) {
        // The action bar, the privacy checks and the ids below all use this info.
        if (info != this.info) {
            this.info = info;
            // Clearing the cached dialog makes isCallTopEnabled build a new one for the new id.
            deleteDialog = null;
        }
        actionView.updateMicroblog(info);
        if (popupWindow != null) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, bottomOffset);
            setWindowAlpha(0.5f);
        }
    }

    @Override
    public boolean isFavoriteEnabled() {
        // A non-zero publish type blocks this action with a toast and keeps the popup open, but
        // still returns true.
        if (info.getPublishType() != 0) {
            ToastUtils3.showMessage(activity, activity.getString(R.string.weibo_privacy_forbid_collect));
            return true;
        } else {
            popupWindow.dismiss();
            // False is returned only when there is no callback to handle the action.
            if (callback != null) {
                callback.onFavoriteClick();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isShareEnabled() {
        if (info.getPublishType() != 0) {
            ToastUtils3.showMessage(activity, activity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            return true;
        } else {
            popupWindow.dismiss();
            if (callback != null) {
                // This path calls the callback's onRewardClick.
                callback.onRewardClick();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isCallTopEnabled() {
        popupWindow.dismiss();
        // Reused until show() is given a different weibo. Passing true finishes the
        // activity after a successful delete.
        if (deleteDialog == null) {
            deleteDialog = new DeleteWeiboDialog(activity, info.getId(), true);
        }
        deleteDialog.show();
        return true;
    }

    @Override
    public boolean isReportEnabled() {
        popupWindow.dismiss();
        // Reports by id, records the "social_weibo_action_report" statistics event, and always
        // returns true.
        WeiboUtils.reportMicroblog2(activity, info.getId());
        EventAspect.statisticsEvent(activity, "social_weibo_action_report", null);
        return true;
    }

    @Override
    public boolean isEditable() {
        popupWindow.dismiss();
        if (callback != null) {
            // onShareClick is called only when a callback exists; true is returned either way.
            callback.onShareClick();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCancel) {
            popupWindow.dismiss();
        }
    }
}
