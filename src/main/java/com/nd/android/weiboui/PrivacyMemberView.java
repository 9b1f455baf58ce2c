package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The page that edits the privacy member lists, as its presenter drives it.
 */
public interface PrivacyMemberView {

    void showUsers(List<Long> memberIds);

    void onSaveSuccess();

    /**
     * The error, or null when it was not a service error.
     */
    void onSaveError(DaoException e);
}
