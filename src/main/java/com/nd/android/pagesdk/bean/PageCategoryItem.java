package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An item of a page category: what it is called, where it leads (a component page or a web
 * address, by its type) and the extra JSON ("addition", such as its message-count URL); the
 * message count and tip are filled in by the app.
 */
public class PageCategoryItem extends PageBaseType {
    private static final long serialVersionUID = 1L;

    /** Where an item leads: an app factory page (cmp://) or a web address. */
    public enum TargetType {
        CMP, URL;

        /** The type the service names ("cmp" or "url"); a page for any other name. */
        public static TargetType getTargetType(String type) {
            return "url".equalsIgnoreCase(type) ? URL : CMP;
        }
    }

    @JsonProperty("item_id")
    private String mItemId;
    @JsonProperty("name")
    private String mItemName;
    @JsonProperty("type")
    private String mType;
    @JsonProperty("icon")
    private String mItemIcon;
    @JsonProperty("target_uri")
    private String mTargetUri;
    @JsonProperty("addition")
    private String mAddition;
    @JsonIgnore
    private TargetType mTargetType;
    @JsonIgnore
    private int mWhat;
    @JsonIgnore
    private int mMsgCount;
    @JsonIgnore
    private boolean mShowTip;

    public String getItemId() { return mItemId; }

    public void setItemId(String itemId) { mItemId = itemId; }

    public String getItemName() { return mItemName; }

    public void setItemName(String itemName) { mItemName = itemName; }

    public String getType() { return mType; }

    /** The icon's dentry id or address. */
    public String getItemIcon() { return mItemIcon; }

    public String getTargetUri() { return mTargetUri; }

    public void setTargetUri(String targetUri) { mTargetUri = targetUri; }

    public String getAddition() { return mAddition; }

    public TargetType getTargetType() { return mTargetType; }

    public void setTargetType(TargetType targetType) { mTargetType = targetType; }

    public int getWhat() { return mWhat; }

    public void setWhat(int what) { mWhat = what; }

    public int getMsgCount() { return mMsgCount; }

    public void setMsgCount(int msgCount) { mMsgCount = msgCount; }

    public boolean isShowTip() { return mShowTip; }

    public void setShowTip(boolean showTip) { mShowTip = showTip; }
}
