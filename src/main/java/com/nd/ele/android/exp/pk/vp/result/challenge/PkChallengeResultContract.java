/*
 * MVP contract for a PK challenge result: the view renders a PkRecord, shows loading, errors and
 * toasts, offers sharing and exposes its Activity and Context.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.app.Activity;
import android.content.Context;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkChallengeResultContract {

    interface View extends BaseView<Presenter> {
        boolean isAddedFragment();
        void setLoadingIndicator(boolean active);
        void refreshView(PkRecord pkRecord);
        void showErrorIndicator(String msg);
        void showShareBtn();
        Activity getActivity();
        Context getContext();
        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * isGoChallengeAgain tells a repeat challenge apart from a first one.
         */
        void goChallenge(boolean isGoChallengeAgain);
        void clickShareBtn(Context context);
    }
}
