package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * Base of the bodies that change one part of the privacy setting.
 */
public class MicroblogPrivacyConfigBasicBean extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;

}
