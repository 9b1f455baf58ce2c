package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Base of the microblog service's beans.
 */
public class MicroblogBaseType implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Fills the bean from a JSON object of its fields; a bean that is read that way overrides this. */
    public void getValueByJson(org.json.JSONObject json) {
    }

}
