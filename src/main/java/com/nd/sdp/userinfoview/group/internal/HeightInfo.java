/*
 * Mutable holder for vertical layout numbers: the top offset of the text rows, the avatar's top,
 * the total height and the number of lines. LayoutPresenter.layoutByPoint reads the two offsets to
 * place the avatar and the particles.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;

public class HeightInfo {
    private int mUserInfoY;
    private int mAvatarY;
    private int mHeight;
    private int mLineCount;

    public HeightInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUserInfoY() {
        return mUserInfoY;
    }

    public int getAvatarY() {
        return mAvatarY;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLineCount() {
        return mLineCount;
    }

    public void setUserInfoY(int userInfoY) {
        mUserInfoY = userInfoY;
    }

    public void setAvatarY(int avatarY) {
        mAvatarY = avatarY;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Sets height and line count together, the same as calling setHeight and then setLineCount.
     */
    public void setHeightLineCount(int height, int lineCount){
        mHeight = height;
        mLineCount = lineCount;
    }

    public void setLineCount(int lineCount) {
        mLineCount = lineCount;
    }
}
