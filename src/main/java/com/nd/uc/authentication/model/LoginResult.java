/*
 * Holds a sign-in reply, read by Jackson through the shared Json2Std mapper. String fields are
 * mapped by their JSON names, and both times are parsed from strings with TIME_FORMAT. Only uid
 * and MAC key have setters, so only those two can be replaced after reading.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.ResultConverter;
import com.nd.smartcan.core.restful.Status;

import java.io.IOException;
import java.util.Date;

/** The UC service's answer to a sign-in: user id, tokens, MAC key and times (uid and key DES-encrypted when a session asked). */
public class LoginResult {
    /**
     * The pattern for both time fields; Z expects a numeric zone offset such as +0800.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @JsonProperty("user_id")
    private String mUid;
    @JsonProperty("access_token")
    private String mAccessToken;
    @JsonProperty("refresh_token")
    private String mRefreshToken;
    @JsonProperty("mac_key")
    private String mMacKey;
    @JsonProperty("mac_algorithm")
    private String mMacAlgorithm;
    @JsonProperty("expires_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = TIME_FORMAT)
    private Date mExpireAt;
    @JsonProperty("server_time")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = TIME_FORMAT)
    private Date mServerTime;

    public String getUid() { return mUid; }

    public void setUid(String uid) { mUid = uid; }

    public String getAccessToken() { return mAccessToken; }

    public String getRefreshToken() { return mRefreshToken; }

    public String getMacKey() { return mMacKey; }

    public void setMacKey(String macKey) { mMacKey = macKey; }

    public String getMacAlgorithm() { return mMacAlgorithm; }

    public Date getExpireAt() { return mExpireAt; }

    public Date getServerTime() { return mServerTime; }

    /** Reads a LoginResult from the service's JSON. */
    public static class LoginResultConverter implements ResultConverter {
        @Override
        public Object toObject(String text) throws ResourceException {
            try {
                return Json2Std.getObectMapper().readValue(text, LoginResult.class);
            } catch (IOException e) {
                // Malformed JSON, or a time that does not match TIME_FORMAT, reaches this point as
                // an IOException and becomes a ResourceException holding the raw text.
                throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, new ExtraErrorInfo(text), e);
            }
        }
    }
}
