package com.nd.module_im.group.setting.base;

import android.view.View;

/**
 * A view of a settings page that makes its own content.
 */
public interface SettingView {
    View createView();
}
