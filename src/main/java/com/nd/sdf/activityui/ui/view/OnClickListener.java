package com.nd.sdf.activityui.ui.view;

/** Told when the user deletes the activity an item shows. */
public interface OnClickListener {
    void onDelete(String activityId);
}
