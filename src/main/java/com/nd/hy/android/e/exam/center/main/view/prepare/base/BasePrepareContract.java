/*
 * Declares the contract between the exam preparation screen and its presenter. View lists what a
 * presenter may ask of the screen: its context and activity, loading, refresh and error states,
 * the exam detail, the time zone type, the enrollment area, the response and ranking buttons, and
 * starting the answer flow for an exam id. Presenter lists the calls the screen makes into it,
 * from start and onResume through loading the detail and the button click to unSubscribe. Neither
 * interface holds state, and only implementers decide the call order.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;

/**
 * The exam preparation page and its presenter.
 */
public interface BasePrepareContract {

    interface View {
        Context getContext();

        FragmentActivity getActivity();

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(String message);

        void showToast(String message);

        void refreshView(ExamDetail examDetail);

        void setExamTimeZoneType(ExamTimeZoneType type);

        void setEnrollVisibility(boolean visible);

        boolean isEnrollContainChild();

        int getEnrollContainerId();

        void showEnrollRejectOpinion(String opinion);

        void setResponseBtnContent(int textRes, boolean enabled);

        void setResponseBtnEnable(boolean enabled);

        void setIsRefreshByResume(boolean refresh);

        void showPblRankingBtn(String templateId);

        void startResponse(String examId);
    }

    interface Presenter {
        void start();

        void onResume();

        void getExamDetail();

        void refreshExamDetailByErrorStatus();

        void setResponseStatue(ExamDetail examDetail);

        void clickResponseBtn();

        void unSubscribe();
    }
}
