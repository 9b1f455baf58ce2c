/*
 * Callbacks for one chat, always keyed by its session id: joining a share or failing to, status
 * updates, reported and updated member places, leaving, and being disconnected from the share.
 */
package com.nd.social.lbs.activity.view;

import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

/**
 * What LocationSharePresenter tells its view about a chat's location sharing.
 */
public interface LocationShareView {

    void joinShare(String sessionId, ShareInfo shareInfo);

    void joinShareError(String sessionId);

    void updateShareStatus(String sessionId, ShareStatus shareStatus);

    void exitShare(String sessionId, UserStatus userStatus);

    void reportLocationSuccess(String sessionId, ShareLocationInfo shareLocationInfo);

    void updateShareInfo(String sessionId, ShareLocationInfo shareLocationInfo);

    void hasBeenDisconnectedShare(String sessionId);
}
