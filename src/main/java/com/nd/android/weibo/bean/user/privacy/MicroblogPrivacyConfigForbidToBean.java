package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body that sets the users who may not see the current user's microblogs.
 */
public class MicroblogPrivacyConfigForbidToBean extends MicroblogPrivacyConfigBasicBean {

    private static final long serialVersionUID = 1L;
    @JsonProperty("forbid_to")
    private ArrayList<Long> forbidTo;

    public ArrayList<Long> getForbidTo() {
        return forbidTo;
    }

    public void setForbidTo(ArrayList<Long> forbidTo) {
        this.forbidTo = forbidTo;
    }

}
