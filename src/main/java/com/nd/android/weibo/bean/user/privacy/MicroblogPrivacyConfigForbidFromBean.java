package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body that sets the users whose microblogs are hidden from the current user.
 */
public class MicroblogPrivacyConfigForbidFromBean extends MicroblogPrivacyConfigBasicBean {

    private static final long serialVersionUID = 1L;
    @JsonProperty("forbid_from")
    private ArrayList<Long> forbidFrom;

    public ArrayList<Long> getForbidFrom() {
        return forbidFrom;
    }

    public void setForbidFrom(ArrayList<Long> forbidFrom) {
        this.forbidFrom = forbidFrom;
    }

}
