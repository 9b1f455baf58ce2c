/*
 * Holds one user info entry in immutable form, keyed by uid and component key, with its display
 * type, text and style fields, an error code, an order value, an update time and extra parameters
 * kept as one string. The ten style fields match SMFilter's fields in name and type. Instances
 * come either from the long constructor or, when Android rebuilds one from a Parcel, from CREATOR
 * and the Parcel constructor. That constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户标签类
 */
public class DBUserInfo implements Parcelable {
    
    /**
     * Source-retention marker for the type parameter; it is dropped at compile time and does not
     * restrict the String, so any value is accepted, not only the TYPE_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type { }
    
    public static final String TYPE_AVATAR = "AVATAR";
    public static final String TYPE_NAME = "NAME";
    public static final String TYPE_ICON = "ICON";
    public static final String TYPE_ICON_TEXT = "ICON_TEXT";
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_LABEL = "LABEL";
    public static final String TYPE_BIRTHDAY = "BIRTHDAY";
    public static final String TYPE_ORG_USER_CODE = "ORG_USER_CODE";
    
    /**
     * Likewise a source-only marker for the mask parameter; the MASK_ constants below are the
     * named values, but any other string is accepted too.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mask { }
    
    public static final String MASK_CIRCLE = "circular";
    public static final String MASK_FILLET = "fillet";
    
    /**
     * All fields are final, so an instance never changes after construction; a different value
     * needs a new object.
     */
    private final String mMangoId;
    private final int mErrorCode;
    private final int mOrder;
    private final String mComponentKey;
    private final long mUid;
    private final String mType;
    private final String mText;
    private final String mDentryId;
    private final String mFontSize;
    private final int mIconSize;
    private final String mFgColor;
    private final String mBgColor;
    private final String mMask;
    private final boolean mMono;
    private final boolean mAuto;
    private final long mUpdatedTime;
    /**
     * Extra parameters are kept as one string rather than a map, so the Parcel carries them with a
     * single writeString.
     */
    private final String mExtParamsString;
    
    public DBUserInfo(String mangoId, int errorCode, int order, String componentKey,
            long uid, @Type String type, String text, String dentryId, String fontSize,
            int iconSize, String fgColor, String bgColor, @Mask String mask, boolean mono,
            boolean auto, long updatedTime, String extParamsString) {
        mMangoId = mangoId;
        mErrorCode = errorCode;
        mOrder = order;
        mComponentKey = componentKey;
        mUid = uid;
        mType = type;
        mText = text;
        mDentryId = dentryId;
        mFontSize = fontSize;
        mIconSize = iconSize;
        mFgColor = fgColor;
        mBgColor = bgColor;
        mMask = mask;
        mMono = mono;
        mAuto = auto;
        mUpdatedTime = updatedTime;
        mExtParamsString = extParamsString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Reads the fields in the same order writeToParcel wrote them: the mangoId string, then the
     * errorCode and order ints, then componentKey, and so on. Moving or adding a field on one side
     * only shifts every later read and corrupts the object. A string written as null reads back as
     * null.
     */
    protected DBUserInfo(Parcel in) {
        mMangoId = in.readString();
        mErrorCode = in.readInt();
        mOrder = in.readInt();
        mComponentKey = in.readString();
        mUid = in.readLong();
        mType = in.readString();
        mText = in.readString();
        mDentryId = in.readString();
        mFontSize = in.readString();
        mIconSize = in.readInt();
        mFgColor = in.readString();
        mBgColor = in.readString();
        mMask = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        mMono = in.readByte() != 0;
        mAuto = in.readByte() != 0;
        mUpdatedTime = in.readLong();
        mExtParamsString = in.readString();
    }
    
    public String getBgColor() {
        return mBgColor;
    }
    
    public String getComponentKey() {
        return mComponentKey;
    }
    
    public String getDentryId() {
        return mDentryId;
    }
    
    public int getErrorCode() {
        return mErrorCode;
    }
    
    public String getExtParamsString() {
        return mExtParamsString;
    }
    
    public String getFgColor() {
        return mFgColor;
    }
    
    public String getFontSize() {
        return mFontSize;
    }
    
    public int getIconSize() {
        return mIconSize;
    }
    
    public String getMangoId() {
        return mMangoId;
    }
    
    public String getMask() {
        return mMask;
    }
    
    public int getOrder() {
        return mOrder;
    }
    
    public String getText() {
        return mText;
    }
    
    public String getType() {
        return mType;
    }
    
    public long getUid() {
        return mUid;
    }
    
    public long getUpdatedTime() {
        return mUpdatedTime;
    }
    
    public boolean isAuto() {
        return mAuto;
    }
    
    public boolean isMono() {
        return mMono;
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors or other special Parcel contents.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMangoId);
        dest.writeInt(mErrorCode);
        dest.writeInt(mOrder);
        dest.writeString(mComponentKey);
        dest.writeLong(mUid);
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mDentryId);
        dest.writeString(mFontSize);
        dest.writeInt(mIconSize);
        dest.writeString(mFgColor);
        dest.writeString(mBgColor);
        dest.writeString(mMask);
        dest.writeByte((byte) (mMono ? 1 : 0));
        dest.writeByte((byte) (mAuto ? 1 : 0));
        dest.writeLong(mUpdatedTime);
        dest.writeString(mExtParamsString);
    }
    
    /**
     * Android looks this field up by name when unparceling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<DBUserInfo> CREATOR = new Creator<DBUserInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DBUserInfo createFromParcel(Parcel in) {
            return new DBUserInfo(in);
        }
        
        @Override
        public DBUserInfo[] newArray(int size) {
            return new DBUserInfo[size];
        }
    };
}
