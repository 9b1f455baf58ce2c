/*
 * Base for setting views that inflate their layout with an inflater themed by the IM module style.
 * Subclasses supply only the layout resource id, and createView inflates a new view from it on
 * every call.
 */
package com.nd.module_im.group.setting.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SettingView base class
 */
public abstract class BaseSettingView implements SettingView {
    protected Context context;
    protected LayoutInflater inflater;

    protected abstract int getLayoutId();

    public BaseSettingView(Context context) {
        this.context = context;
        inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView() {
        // With no parent and attachToRoot false, this returns the layout's own root unattached,
        // and the caller decides where to add it.
        return inflater.inflate(getLayoutId(), null, false);
    }
}
