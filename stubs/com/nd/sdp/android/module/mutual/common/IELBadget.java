/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): a channel that
 * reports badges (unread counts) for the message centre.
 */
package com.nd.sdp.android.module.mutual.common;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;

public interface IELBadget {

    BadgetStatus queryBadget(String key);

    void registerBadgetChange(String key, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String key, IBadgetChangeListener listener);
}
