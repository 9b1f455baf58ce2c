/*
 * Wraps a UserTag with a selection flag so that a list of tags can track which ones are chosen.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.sdp.imapp.fix.Hack;

public class WrongReasonItem {
    private boolean isSelected;
    private UserTag userTag;

    /**
     * Leaves the item unselected (false) with a null tag until setUserTag is called.
     */
    public WrongReasonItem() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter named wrongReason is the UserTag stored as userTag.
     */
    public WrongReasonItem(boolean isSelected, UserTag wrongReason) {
        super();
        this.isSelected = isSelected;
        this.userTag = wrongReason;
    }

    public UserTag getUserTag() {
        return userTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUserTag(UserTag userTag) {
        this.userTag = userTag;
    }
}
