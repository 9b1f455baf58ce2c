/*
 * Pairs the view and presenter of the online exam transform screen. The presenter needs only the
 * base start and unsubscribe calls, while the view offers context, activity, attached state,
 * loading, error tip and toast hooks.
 */
package com.nd.ele.android.exp.period.vp.online;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

/**
 * OnlineExamTransformContract
 */
interface OnlineExamTransformContract {
    interface View extends BaseView<Presenter> {
        /**
         * 获取上下文对象
         *
         * @return Context对象
         */
        public Context getContext();

        /**
         * 获取Activity对象
         *
         * @return Activity对象
         */
        public Activity getActivity();

        public boolean isAddedFragment();

        public void showErrorIndicator(String extraTips);

        void setLoadingIndicator(boolean active);

        void showToast(String stringResourceId);
    }

    interface Presenter extends BasePresenter {

    }
}
