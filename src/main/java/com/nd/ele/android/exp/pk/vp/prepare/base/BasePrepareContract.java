/*
 * Public MVP contract shared by PK prepare screens: the presenter loads a PkDetailV2, reacts to
 * onResume and reloads after an error status, and the view shows the detail, its PkTimeZoneType,
 * refresh and loading states and the response button.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.app.Activity;
import android.content.Context;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

public interface BasePrepareContract {

    interface View extends BaseView<Presenter> {
        boolean isAddedFragment();
        void showErrorIndicator(String msg);
        void showToast(String msg);
        Context getContext();
        Activity getActivity();
        void setLoadingIndicator(boolean active);
        void refreshView(PkDetailV2 data);
        void setExamTimeZoneType(PkTimeZoneType pkTimeZoneType);
        void setRefreshing(boolean isRefresh);
        /**
         * Records whether the coming refresh was started from onResume.
         */
        void setIsRefreshByResume(boolean isRefreshByResume);
        void setResponseBtnContent(String content, boolean isCanResponse);
        /**
         * Same as the String overload but takes a string resource id; isCanResponse sets whether
         * the button can be used.
         */
        void setResponseBtnContent(int contentResId, boolean isCanResponse);
        void setResponseBtnEnable(boolean enable);
    }

    interface Presenter extends BasePresenter {
        void onResume();
        void getPkDetail();
        void refreshExamDetailByErrorStatus();
    }
}
