/*
 * One info item in a user's result: an id, an error code and a filter holding its display
 * settings. Jackson builds one from each element of SMUserInfo's infos list.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMInfo {
    /**
     * Initial value of the error code, so an item whose JSON lacks error_code reads back
     * Integer.MIN_VALUE and can be told apart from EC_SUCCESS, which is 0.
     */
    public static final int EMPTY_ERROR_CODE = Integer.MIN_VALUE;
    public static final int EC_SINGLE_FIELD_FAILED = 1;
    public static final int EC_SUCCESS = 0;
    public static final int EC_UNAUTHORIZED = -1;
    // 错误码
    private 
    @JsonProperty("error_code")
    int mErrorCode = EMPTY_ERROR_CODE;
    
    /**
     * Null when the JSON has no filter key.
     */
    @JsonProperty("filter")
    private SMFilter mFilter;
    
    @JsonProperty("id")
    private String mId;

    public SMInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public int getErrorCode() {
        return mErrorCode;
    }

    public SMFilter getFilter() {
        return mFilter;
    }
    
    public String getId() {
        return mId;
    }

    void setErrorCode(int errCode) {
        mErrorCode = errCode;
    }

    void setFilter(SMFilter filter) {
        mFilter = filter;
    }

    void setId(String id) {
        mId = id;
    }
    
}
