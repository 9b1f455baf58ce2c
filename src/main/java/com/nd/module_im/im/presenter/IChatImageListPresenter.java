package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * The pictures and videos of a conversation, newest last, kept up to date as messages come.
 */
public interface IChatImageListPresenter {
    interface IView {
        void onGetListSuccess(ArrayList<Info> infos);

        void onGetListError(Throwable throwable);
    }

    /** Follows the conversation, so the list is read again when a picture or video comes. */
    void initObserver();

    void getPictureList();

    void quit();
}
