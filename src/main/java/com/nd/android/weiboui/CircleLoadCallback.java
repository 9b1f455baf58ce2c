package com.nd.android.weiboui;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Told when the circles (with their users) a page asked for are loaded or failed.
 */
public interface CircleLoadCallback {

    void onCircleListLoaded(List<User> list);

    void onCircleLoadFailed(DaoException exception);
}
