package com.nd.pbl.pblcomponent.home.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.JsonUtils;

/**
 * A finished task whose reward the user already had: the text to show, the page that explains it
 * and the platform it is meant for.
 */
public class StarLifeDuplicateRewardInfo implements Parcelable {
    @JsonProperty("content")
    private String content;
    @JsonProperty("cmpUrl")
    private String cmpUrl;
    @JsonProperty("sysName")
    private String sysName;

    public StarLifeDuplicateRewardInfo() {
    }

    /** The message in a pushed JSON text; null when the text is not one. */
    public static StarLifeDuplicateRewardInfo parseJsonString(String json) {
        try {
            return JsonUtils.json2pojo(json, StarLifeDuplicateRewardInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getCmpUrl() {
        return cmpUrl;
    }

    public String getSysName() {
        return sysName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(cmpUrl);
        dest.writeString(sysName);
    }

    public static final Creator<StarLifeDuplicateRewardInfo> CREATOR = new Creator<StarLifeDuplicateRewardInfo>() {
        @Override
        public StarLifeDuplicateRewardInfo createFromParcel(Parcel in) {
            StarLifeDuplicateRewardInfo info = new StarLifeDuplicateRewardInfo();
            info.content = in.readString();
            info.cmpUrl = in.readString();
            info.sysName = in.readString();
            return info;
        }

        @Override
        public StarLifeDuplicateRewardInfo[] newArray(int size) {
            return new StarLifeDuplicateRewardInfo[size];
        }
    };
}
