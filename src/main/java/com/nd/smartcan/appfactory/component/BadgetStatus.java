/*
 * Parcelable description of a page badge: its kind, message, visibility and animation flag, plus
 * the oval background's size, margins, colour and text size. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. Only type,
 * message and visibility have setters; the other fields keep their defaults unless read from a
 * Parcel.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 页面角标状态. 样式字段(尺寸、颜色、字号)未设置时 IsWork() 为 false, 主界面按默认规则绘制.
 */
public class BadgetStatus implements Parcelable {

    /**
     * Defaults to NOT_MSG until setType is called.
     */
    private ProtocolConstant.TYPE_BADGET type = ProtocolConstant.TYPE_BADGET.NOT_MSG;
    private String message;
    private boolean isVisible;
    private boolean openAnimation;
    /**
     * Read through IsWork; it has no setter, so it is true only in an instance read from a Parcel
     * whose flag was non-zero.
     */
    private boolean work;
    private float bgOvalWidth;
    private float bgOvalHeight;
    private float bgMarginTop;
    private float bgMarginRight;
    private int bgColor;
    private float textSize;

    public BadgetStatus() {
    }

    protected BadgetStatus(Parcel in) {
        // The type is sent as its ordinal, so reordering the TYPE_BADGET constants changes how a
        // parcel is read, and an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        type = ProtocolConstant.TYPE_BADGET.values()[in.readInt()];
        message = in.readString();
        // Booleans are sent as ints, and any non-zero value reads as true.
        isVisible = in.readInt() != 0;
        openAnimation = in.readInt() != 0;
        work = in.readInt() != 0;
        bgOvalWidth = in.readFloat();
        bgOvalHeight = in.readFloat();
        bgMarginTop = in.readFloat();
        bgMarginRight = in.readFloat();
        bgColor = in.readInt();
        textSize = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor: type, message, three flags, four floats,
        // colour, then text size.
        dest.writeInt(type.ordinal());
        dest.writeString(message);
        dest.writeInt(isVisible ? 1 : 0);
        dest.writeInt(openAnimation ? 1 : 0);
        dest.writeInt(work ? 1 : 0);
        dest.writeFloat(bgOvalWidth);
        dest.writeFloat(bgOvalHeight);
        dest.writeFloat(bgMarginTop);
        dest.writeFloat(bgMarginRight);
        dest.writeInt(bgColor);
        dest.writeFloat(textSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        @Override
        public BadgetStatus createFromParcel(Parcel in) {
            return new BadgetStatus(in);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    public ProtocolConstant.TYPE_BADGET getType() {
        return type;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean visible) {
        this.isVisible = visible;
    }

    public boolean isOpenAnimation() {
        return openAnimation;
    }

    public boolean IsWork() {
        return work;
    }

    public float getBgOvalWidth() {
        return bgOvalWidth;
    }

    public float getBgOvalHeight() {
        return bgOvalHeight;
    }

    public float getBgMarginTop() {
        return bgMarginTop;
    }

    public float getBgMarginRight() {
        return bgMarginRight;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public String toString() {
        // Prints only type, message and visibility; the style fields are left out.
        return "BadgetStatus{type=" + type + ", message=" + message + ", visible=" + isVisible + "}";
    }
}
