package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Base of the microblog service's beans.
 */
public class MicroblogBaseType implements Serializable {

    private static final long serialVersionUID = 1L;

}
