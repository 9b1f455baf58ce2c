/*
 * MVP contract for the periodic exam result page: the view sets and refreshes a PeriodicResult,
 * shows toasts, loading and errors, offers a share button and a response button, and exposes its
 * Context and Activity to the presenter.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.app.Activity;
import android.content.Context;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PeriodResultContract {

    interface View extends BaseView<Presenter> {
        void showToast(String content);
        void showResponseLoading(boolean isLoading);
        void setLoadingIndicator(boolean active);
        void showErrorIndicator(String msg);
        void setData(PeriodicResult periodicResult);
        void refreshView(PeriodicResult periodicResult);
        Context getContext();
        Activity getActivity();
        void showShareBtn();
        /**
         * isClickable lets the button carry a label while refusing taps.
         */
        void setResponseBtnContent(String content, boolean isClickable);
        void setResponseBtnVisibility(int visibility);
    }

    interface Presenter extends BasePresenter {
        String getExamName();
        int getPassModel();
        void clickShareBtn(Context context);
        /**
         * Sets the response button from a PeriodicResult; clickResponse reacts when that button is
         * tapped.
         */
        void setResponseBtn(PeriodicResult periodicResult);
        void clickResponse();
    }
}
