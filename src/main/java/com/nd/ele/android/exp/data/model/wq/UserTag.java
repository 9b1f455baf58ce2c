/*
 * Represents one tag record for a user, with its type, value and two timestamps. Jackson fills it
 * from JSON through the no-arg constructor, and Android rebuilds it across components through
 * Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order and with the same types.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserTag implements Parcelable {

    @JsonProperty("user_tag_id")
    private String userTagId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("tag_type")
    private String tagType;
    @JsonProperty("tag_value")
    private String tagValue;
    /**
     * Timestamps are kept as plain strings; no parsing or format check happens here.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the
     * annotated fields.
     */
    public UserTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Reads back a string, a long and then four strings, in the order writeToParcel wrote them. If
     * one method is reordered without the other, values land in the wrong fields or the read
     * fails.
     */
    protected UserTag(Parcel in) {
        userTagId = in.readString();
        userId = in.readLong();
        tagType = in.readString();
        tagValue = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray supplies
     * a typed array of the requested size with every slot null.
     */
    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public UserTag createFromParcel(Parcel in) {
            return new UserTag(in);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are written into the parcel.
        return 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserTagId() {
        return userTagId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserTagId(String userTagId) {
        this.userTagId = userTagId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order of the Parcel constructor: id, user id,
        // type, value, create time, update time.
        dest.writeString(userTagId);
        dest.writeLong(userId);
        dest.writeString(tagType);
        dest.writeString(tagValue);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }
}
