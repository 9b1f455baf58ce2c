/*
 * A switch whose checked state can be changed by code or by state restore without firing its
 * change listener. It remembers the listener and detaches it around those changes.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

public class ExtendSwitchCompat extends SwitchCompat {

    /**
     * The last listener passed to setOnCheckedChangeListener, kept so it can be put back after a
     * temporary null.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // 临时移除监听器，恢复完再添加回来，避免触发选中状态回调。
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        // Detaching and reattaching go through super so this field stays untouched; going through
        // this class's setter with null would erase the saved listener.
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setCheckedFromCode(boolean checked) {
        // 临时移除监听器，设置完再添加回来，避免触发选中状态回调。
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        checkedChangeListener = listener;
    }
}
