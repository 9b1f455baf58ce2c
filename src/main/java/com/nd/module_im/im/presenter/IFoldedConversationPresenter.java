package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * Loads the conversations of a folder into its list.
 */
public interface IFoldedConversationPresenter {
    /** Starts following the conversations' changes. */
    void init();

    /** Loads the folder's conversations into the list. */
    void getFoldedConversations();

    void quit();

    interface IView {
        void showProgress();

        void dismissProgress();

        void toast(int msgRes);

        SortedList<IRecentConversation> getSortedList();
    }
}
