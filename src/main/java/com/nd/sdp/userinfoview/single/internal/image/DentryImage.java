/*
 * Describes one image to load: either a user's avatar, built from a user id, or a content-service
 * image, built from an info string that is either a ready URL or an identifier. getUrl turns the
 * model into a download URL. The uid form picks an avatar size bucket from mSize and asks for the
 * signed-in user's own avatar or another user's. The string form is used as-is if it contains "/",
 * and otherwise becomes a session-based download URL. Identity (equals, hashCode, getId) combines
 * uid and info but not mSize, so the same image at different sizes shares one id.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

public class DentryImage {

    private static final String TAG = "DentryImage";

    /**
     * -1 marks the string form; getUrl branches on it.
     */
    private long mUid = -1;

    /**
     * "-1" is the default for the uid form, so equals and hashCode never see a null info.
     */
    private String mImageInfo = "-1";

    /**
     * Requested pixel size, set by the loader before getUrl runs; only the uid form uses it.
     */
    private int mSize = 0;

    public DentryImage(long uid) {
        this.mUid = uid;
    }

    public DentryImage(String imageInfo) {
        // Empty info is rejected at construction, so getUrl never builds a URL from an empty
        // identifier.
        if (EntStringUtil.isEmpty(imageInfo)) {
            throw new UIVException("empty image info !!! ");
        }
        this.mImageInfo = imageInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks the smallest bucket whose size is at least the request, and SIZE_960 for anything
     * above SIZE_640's limit. A value between the SIZE_80 and SIZE_120 limits maps to SIZE_120,
     * and the default mSize of 0 falls into SIZE_80.
     */
    private static CS_FILE_SIZE get(int size) {
        return size <= CS_FILE_SIZE.SIZE_80.getSize() ? CS_FILE_SIZE.SIZE_80 :
                size <= CS_FILE_SIZE.SIZE_120.getSize() ? CS_FILE_SIZE.SIZE_120 :
                        size <= CS_FILE_SIZE.SIZE_240.getSize() ? CS_FILE_SIZE.SIZE_240 :
                                size <= CS_FILE_SIZE.SIZE_320.getSize() ? CS_FILE_SIZE.SIZE_320 :
                                        size <= CS_FILE_SIZE.SIZE_480.getSize() ? CS_FILE_SIZE.SIZE_480 :
                                                size <= CS_FILE_SIZE.SIZE_640.getSize() ? CS_FILE_SIZE.SIZE_640 :
                                                        CS_FILE_SIZE.SIZE_960;
    }

    //获取头像的地址
    private static String getDisplayUri(long uid, int avatarSize) {
        CS_FILE_SIZE avatarSizeT = get(avatarSize);

        boolean isSelf = false;
        // Any failure to read the current user, such as no one being signed in, is logged and
        // treated as "not self", so the public avatar lookup is used.
        try {
            long myUid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            isSelf = myUid == uid;
        } catch (Exception e) {
            UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
        }

        // The user's own avatar comes from CsManager and other users' avatars from UCManager, both
        // at the bucket's size rather than the raw request.
        String displayUri = isSelf ? CsManager.getRealAvatar(uid, null, avatarSizeT.getSize()) :
                UCManager.getInstance().getAvatarWithUid(uid, null, avatarSizeT.getSize());
        return displayUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DentryImage that = (DentryImage) o;
        return mUid == that.mUid && mImageInfo.equals(that.mImageInfo);
    }

    //唯一标识这个Image
    public String getId() {
        // For example, uid 42 gives "42-1", and info "abc" gives "-1abc". The fetcher returns this
        // as its id.
        return String.valueOf(mUid) + mImageInfo;
    }

    public String getUrl(String session) {

        return mUid == -1 ? mImageInfo.contains("/") ? mImageInfo : CsManager.getDownCsUrlByRangeDen(mImageInfo, session) :
                getDisplayUri(mUid, mSize);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves, matching the fields
        // compared in equals.
        int result = (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + mImageInfo.hashCode();
        return result;
    }

    public void setSize(int size) {
        this.mSize = size;
    }
}
