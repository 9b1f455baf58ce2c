package com.nd.module_im.group.presenter;

/**
 * A text of a group's detail (its notice, its introduction): read and changed on the group service.
 */
public interface IGroupMessagePresenter {
    interface View {
        void onGetSuccess(String info);

        void onModifySuccess(String info);

        void toast(String msg);
    }

    /** Reads the text; the view gets it. */
    void get();

    /** Changes the text; the view gets the text the service then holds. */
    void modify(String content);

    /** Drops the requests still running. */
    void cannelAll();
}
