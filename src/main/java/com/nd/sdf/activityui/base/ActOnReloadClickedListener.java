package com.nd.sdf.activityui.base;

/** Told when the user asks to load again after a failed first load. */
public interface ActOnReloadClickedListener {
    void onReloadClicked();
}
