/*
 * Pairs the detail container screen with its presenter. The view exposes loading, error, toast,
 * pager-building, page and header-position calls. The presenter adds a single hook that reacts
 * when the current wrong-question index changes.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

/**
 * <b>描述</b>:错题容器MVP 协议类.<br>
 */
public interface WqDetailContainerContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean isLoading);

        void showToastMessage(String msg);

        void showToastMessage(int msgId);

        void showDetailFragment();

        void showErrorIndicator(String msg);

        void setCurrentPage(int index);

        void setCardView(int total, int index);
    }

    interface Presenter extends BasePresenter {

        /**
         * 当前错题发生变化后调用.
         *
         * @param index 当前错题索引
         */
        void onCurrentWqChanged(int index);
    }
}
