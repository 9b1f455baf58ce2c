package com.nd.module_im.group.presenter;

/**
 * Joins a recommended group.
 */
public interface IJoinGroupPresenter {
    interface IView {
        void showPending();

        void dismissPending();

        void onJoinSuccess();

        void onJoinFaild(Throwable ex);
    }

    /** Joins the group that the recommendation rid offered; a second call while one runs does nothing. */
    void joinGroup(long gid, long rid);
}
