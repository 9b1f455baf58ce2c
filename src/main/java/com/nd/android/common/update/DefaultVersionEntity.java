/*
 * Maps the version service's JSON answer onto IVersionEntity and its nested IVersionInfo through
 * Jackson field annotations. Both classes ignore unknown keys, so fields the server adds do not
 * break parsing. There are no setters; Jackson fills the private annotated fields directly. Every
 * value except force_update stays a String, including version_code and size, so comparing versions
 * or sizes needs parsing by the caller.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;

/**
 * The version service's answer: {"code": "0", "msg": ..., "data": {"version_code": ..., ...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultVersionEntity implements IVersionEntity {

    @JsonProperty("code")
    private String mCode;
    @JsonProperty("msg")
    private String mMsg;
    @JsonProperty("data")
    private VersionInfo mData;

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    @Override
    public IVersionInfo getData() {
        // Null when the answer has no data key.
        return mData;
    }

    /**
     * Static, so Jackson can create it without an outer DefaultVersionEntity instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VersionInfo implements IVersionInfo {
        @JsonProperty("version_code")
        private String mVersionCode;
        @JsonProperty("version_name")
        private String mVersionName;
        @JsonProperty("version_describe")
        private String mVersionDescribe;
        /**
         * A missing force_update leaves the primitive default, false, so an incomplete answer
         * never forces an update.
         */
        @JsonProperty("force_update")
        private boolean mForceUpdate;
        @JsonProperty("download_url")
        private String mDownloadUrl;
        @JsonProperty("patch_download_url")
        private String mPatchDownloadUrl;
        @JsonProperty("size")
        private String mSize;
        @JsonProperty("md5")
        private String mMd5;

        @Override
        public String getVersionCode() {
            return mVersionCode;
        }

        @Override
        public String getVersionName() {
            return mVersionName;
        }

        @Override
        public String getVersionDescribe() {
            return mVersionDescribe;
        }

        @Override
        public boolean isForceUpdate() {
            return mForceUpdate;
        }

        @Override
        public String getDownloadUrl() {
            return mDownloadUrl;
        }

        @Override
        public String getPatchDownloadUrl() {
            return mPatchDownloadUrl;
        }

        @Override
        public String getSize() {
            return mSize;
        }

        @Override
        public String getMd5() {
            return mMd5;
        }
    }
}
