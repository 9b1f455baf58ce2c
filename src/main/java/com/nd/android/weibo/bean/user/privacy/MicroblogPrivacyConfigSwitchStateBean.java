/*
 * Request body carrying only use_flag, sent to switch the privacy setting; as a subclass of
 * MicroblogPrivacyConfigBasicBean it can be passed wherever that base type is expected.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Body that turns the privacy setting on (1) or off (0).
 */
public class MicroblogPrivacyConfigSwitchStateBean extends MicroblogPrivacyConfigBasicBean {

    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

}
