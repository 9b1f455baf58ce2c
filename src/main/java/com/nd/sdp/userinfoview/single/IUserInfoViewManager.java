package com.nd.sdp.userinfoview.single;

import android.view.LayoutInflater;

import java.util.List;
import java.util.Map;

/**
 * Makes a user's information views and fills given ones with the information of a user of a
 * component.
 */
public interface IUserInfoViewManager {

    void bindUserInfoView(String cmp, long id, Map<String, String> ext, List<UserInfoView> views);

    List<UserInfoView> getUserInfoView(String cmp, long id, Map<String, String> ext, int count, LayoutInflater inflater);
}
