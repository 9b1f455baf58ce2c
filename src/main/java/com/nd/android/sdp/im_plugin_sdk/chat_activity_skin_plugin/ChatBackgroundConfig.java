/*
 * Mutable holder of three background switches: birth, holiday and friend. The no-argument
 * constructor leaves all three false.
 */
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import com.nd.sdp.imapp.fix.Hack;

public class ChatBackgroundConfig {
    private boolean mIsBirthSet;
    private boolean mIsHolidySet;
    private boolean mIsFriendSet;

    public boolean isBirthSet() {
        return mIsBirthSet;
    }

    public boolean isHolidySet() {
        return mIsHolidySet;
    }

    public boolean isFriendSet() {
        return mIsFriendSet;
    }

    public ChatBackgroundConfig(boolean isBirthSet, boolean isHolidySet, boolean isFriendSet) {
        mIsBirthSet = isBirthSet;
        mIsHolidySet = isHolidySet;
        mIsFriendSet = isFriendSet;
    }

    /**
     * The guarded block never runs, since Boolean.FALSE unboxes to false.
     */
    public ChatBackgroundConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatBackgroundConfig clone() {
        return new ChatBackgroundConfig(mIsBirthSet, mIsHolidySet, mIsFriendSet);
    }

    public void setBirthSet(boolean birthSet) {
        mIsBirthSet = birthSet;
    }


    public void setFriendSet(boolean friendSet) {
        mIsFriendSet = friendSet;
    }


    public void setHolidySet(boolean holidySet) {
        mIsHolidySet = holidySet;
    }
}
