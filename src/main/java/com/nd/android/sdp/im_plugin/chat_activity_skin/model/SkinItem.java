/*
 * Holds one chat background entry as Jackson reads it from JSON, mapping snake_case keys such as
 * file_name and skipping unknown ones. Equality and hashing follow the key, digest and days shown.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One chat background: its file on the content server (by key), its digest, and the days it is shown. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinItem {
    @JsonProperty("key")
    private String key;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("file_name")
    private String fileName;
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("end_time")
    private long endTime;

    public String getKey() {
        return key;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Equal items share key, md5, start and end time, while fileName is not compared.
     * String.valueOf lets two null keys compare equal without a NullPointerException.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof SkinItem)) {
            return false;
        }
        SkinItem other = (SkinItem) o;
        return String.valueOf(key).equals(String.valueOf(other.key)) && String.valueOf(md5).equals(String.valueOf(other.md5))
                && startTime == other.startTime && endTime == other.endTime;
    }

    /**
     * Hashes the key alone, which stays consistent with equals because equal items always have
     * equal keys.
     */
    @Override public int hashCode() {
        return String.valueOf(key).hashCode();
    }
}
