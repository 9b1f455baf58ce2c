/*
 * Parcelable settings for one media item to play, kept in public mutable fields with defaults.
 * writeToParcel and the Parcel constructor must use the same order (a long, five strings, two
 * ints, a long), and CREATOR rebuilds instances through that constructor.
 */
package com.nd.hy.android.platform.course.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放资源配置项Mediaitem.
 */

public class PlayResParam implements Parcelable {
    public static final Parcelable.Creator<PlayResParam> CREATOR = new Parcelable.Creator<PlayResParam>() {
        @Override
        public PlayResParam createFromParcel(Parcel in) {
            return new PlayResParam(in);
        }

        @Override
        public PlayResParam[] newArray(int size) {
            return new PlayResParam[size];
        }
    };

    /**
     * The strings start as "", so a default instance never writes null strings, but one read back
     * from a parcel can hold null if null was written.
     */
    public long appId = 0;
    public String path = "";
    public String url = "";
    public String name = "";
    public String fileDentryId = "";
    public String logoDentryId = "";
    /**
     * Both layout and media type default to 1 until a caller sets them.
     */
    public int mediaLayoutType = 1;
    public int mediaType = 1;
    public long passedTime = 0;

    public PlayResParam() {

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a new field must be added at the
     * same position in both methods, or every later value is misread.
     */
    protected PlayResParam(Parcel in) {
        appId = in.readLong();
        path = in.readString();
        url = in.readString();
        name = in.readString();
        fileDentryId = in.readString();
        logoDentryId = in.readString();
        mediaLayoutType = in.readInt();
        mediaType = in.readInt();
        passedTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(fileDentryId);
        dest.writeString(logoDentryId);
        dest.writeInt(mediaLayoutType);
        dest.writeInt(mediaType);
        dest.writeLong(passedTime);
    }
}
