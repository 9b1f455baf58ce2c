package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * The privacy setting page, as its presenter drives it.
 */
public interface PrivacyView {

    void onPrivacyLoaded();

    void onPrivacyToggled();

    void showError(DaoException e);
}
