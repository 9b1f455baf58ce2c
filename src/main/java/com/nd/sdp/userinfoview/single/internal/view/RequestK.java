/*
 * Holds an info key, the views it applies to and a creation id, all set once by the
 * package-private constructor.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.List;

public class RequestK {
    private final InfoKey mInfoKey;
    private final List<UserInfoView> mViews;
    private final long mCreateId;

    RequestK(InfoKey infoKey, List<UserInfoView> userInfoViews, long createId) {
        mInfoKey = infoKey;
        // The list is stored as passed, so getViews returns that same list and later changes by
        // the caller show through.
        mViews = userInfoViews;
        mCreateId = createId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreateId() {
        return mCreateId;
    }

    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    public List<UserInfoView> getViews() {
        return mViews;
    }
}
