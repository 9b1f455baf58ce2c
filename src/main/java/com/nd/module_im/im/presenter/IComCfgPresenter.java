package com.nd.module_im.im.presenter;

/**
 * The user's common chat settings kept on the IM servers: whether recommended groups are offered.
 */
public interface IComCfgPresenter {
    interface IView {
        void setGroupRecommendSwitch(boolean checked);

        /** Puts the switch back after a change the server refused. */
        void reverseGroupRecommendSwitch();

        void showPending(int msgRes);

        void dismissPending();

        void toast(int msgRes);

        void toast(String msg);
    }

    /** Reads whether recommended groups are offered; the view gets it. */
    void getGroupRecommendStatus();

    /** Turns recommended groups on or off on the server. */
    void setGroupRecommend(boolean enable);

    void destroy();
}
