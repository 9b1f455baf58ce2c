/*
 * Describes how one info item should be shown: its type, text, a dentry id, font and icon size,
 * foreground and background colours, a mask, and the mono and auto flags. Jackson fills it from
 * the filter object of an SMInfo. The setters are package-private, so code outside this package
 * can only read the values.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * As in the other SM classes, only the annotated fields are bound, and keys not listed here are
 * ignored.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMFilter {
    /**
     * Keys absent from the JSON leave fields at Java defaults: false for auto and mono, 0 for
     * icon_size and null for the strings.
     */
    @JsonProperty("auto")
    private boolean mAuto;
    @JsonProperty("bg_color")
    private String mBgColor;
    @JsonProperty("dentry_id")
    private String mDentryId;
    @JsonProperty("fg_color")
    private String mFgColor;
    @JsonProperty("font_size")
    private String mFontSize;
    @JsonProperty("icon_size")
    private int mIconSize;
    @JsonProperty("mask")
    private String mMask;
    @JsonProperty("mono")
    private boolean mMono;
    @JsonProperty("text")
    private String mText;
    @JsonProperty("type")
    private String mType;

    public SMFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public String getBgColor() {
        return mBgColor;
    }
    
    public String getDentryId() {
        return mDentryId;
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
    
    public String getMask() {
        return mMask;
    }
    
    public String getText() {
        return mText;
    }
    
    public String getType() {
        return mType;
    }
    
    public boolean isAuto() {
        return mAuto;
    }
    
    public boolean isMono() {
        return mMono;
    }
    
    /**
     * Setters are package-private and unannotated; with setter detection off, JSON binding relies
     * on the annotated fields instead.
     */
    void setAuto(boolean auto) {
        mAuto = auto;
    }
    
    void setBgColor(String bgColor) {
        mBgColor = bgColor;
    }
    
    void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }
    
    void setFgColor(String fgColor) {
        mFgColor = fgColor;
    }
    
    void setFontSize(String fontSize) {
        mFontSize = fontSize;
    }
    
    void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }
    
    void setMask(String mask) {
        mMask = mask;
    }
    
    void setMono(boolean mono) {
        mMono = mono;
    }
    
    void setText(String text) {
        mText = text;
    }
    
    void setType(String type) {
        mType = type;
    }

}
