/*
 * Main-thread manager contract: views add and remove themselves as they attach and detach, and
 * onInfos receives a list of user info records together with a string map.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.support.annotation.MainThread;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

import java.util.List;
import java.util.Map;

public interface IUserInfoViewManagerInternal extends IUserInfoViewManager {
    @MainThread
    void add(IUserInfoViewInternal viewInternal);

    @MainThread
    void remove(IUserInfoViewInternal viewInternal);

    @MainThread
    void onInfos(List<DBUserInfo> infos, Map<String, String> allInfo);
}
