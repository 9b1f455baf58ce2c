/*
 * Shared base for one row of the group settings screen. The constructor inflates the subclass
 * layout at once with the themed inflater. bindParams then reads the group id and the member role
 * from the parameter map, makes the whole row its own click target, and runs the subclass hooks.
 * One progress dialog, built lazily, belongs to each item; subclasses show and dismiss it around
 * long operations.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * SettingItemBase Class
 */
public abstract class SettingItemBase implements View.OnClickListener, SettingItem {
    protected Map<String, Object> params;
    protected LayoutInflater inflater;
    public Activity activity;
    public Context context;
    public int gid;
    protected View view;
    private MaterialDialog dialog;
    protected abstract int getLayoutId();
    protected abstract void bindTitle();
    protected abstract void onDataLoaded();
    protected RoleInfo roleInfo;

    public SettingItemBase(Activity activity) {
        this.activity = activity;
        this.context = activity;
        inflater = StyleUtils.getThemeInflater(activity, R.style.im_chat_IMModuleTheme);
        // getLayoutId is called from the super constructor, so overrides must not rely on subclass
        // fields, which are still unset at this point.
        view = inflater.inflate(getLayoutId(), null, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    protected void showProgressDialog(int message) {
        // The dialog is built only once and reused after that, so the message from the first call
        // stays for the item's lifetime.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(message).build();
        }
        dialog.show();
    }

    public void showToast(String s) {
        ToastUtils.display(context, s);
    }

    public void showToastRes(int resId) {
        ToastUtils.display(context, resId);
    }

    @Override
    public void bindParams(Map<String, Object> params) {
        this.params = params;
        // Unboxing throws a NullPointerException if the map has no "gid" entry, and a value that
        // is not an Integer fails the cast.
        gid = (Integer) this.params.get("gid");
        roleInfo = (RoleInfo) this.params.get("group_member_role_info");
        view.setOnClickListener(this);
        // onDataLoaded runs first and bindTitle second; both already see params, gid and roleInfo
        // set.
        onDataLoaded();
        bindTitle();
    }

    public void dismissDialog() {
        // Does nothing if no progress dialog has been shown yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setItemEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
