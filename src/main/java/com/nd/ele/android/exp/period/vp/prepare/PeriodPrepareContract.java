/*
 * Declares the view and presenter of the periodic exam preparation screen. The view receives a
 * PeriodicExamDetail through refreshView, and the presenter receives one through
 * setResponseStatue. The rest of the view covers the response button, the enroll area, loading,
 * pull-to-refresh, toasts and error tips, while the presenter loads details, reports the exam id
 * and pass model, and handles clicks and resume.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;

/**
 * PeriodPrepareContract
 */
interface PeriodPrepareContract {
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


        public void refreshView(PeriodicExamDetail periodicExamDetail);

        public void showErrorIndicator(String extraTips);

        /**
         * Two overloads set the response button text, one from a string and one from an int
         * resource, each together with the button's enabled state.
         */
        public void setResponseBtnContent(String resource, boolean isEnable);

        public void setResponseBtnContent(int resource, boolean isEnable);

        public void setResponseBtnEnable(boolean isEnable);

        public void startResponse(String periodContext);

        public void showResponseLoading(boolean isShow);

        public void showToast(String msg);

        public int getEnrollContainerId();

        public boolean isEnrollContainChild();

        void setEnrollVisibility(boolean isShow);


        void setLoadingIndicator(boolean active);

        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * 设置下拉刷新组件刷新是否完毕
         *
         * @param isActive 是否刷新
         */
        public void setRefreshing(boolean isActive);

        public void showEnrollRejectOpinion(String opinion);
    }

    interface Presenter extends BasePresenter {

        public void clickResponseBtn();

        public void getExamDetail();

        public String getExamId();

        public int getPassModel();

        public void setResponseStatue(PeriodicExamDetail periodicExamDetail);

        public void handleResponseClick();

        public void refreshExamDetailByErrorStatus();

        public void onResume();

    }
}
