package com.nd.module_im.group.setting.item.impl;

import rx.functions.Action1;

/**
 * Shows the group's level label in the row.
 */
class LevelLabelAction implements Action1<CharSequence> {
    final GroupLevelItem item;

    LevelLabelAction(GroupLevelItem item) {
        this.item = item;
    }

    @Override
    public void call(CharSequence label) {
        item.valueView.setText(label);
    }
}
