/*
 * MVP contract for a PK answer result: the view renders a PkAnswerResult, shows loading, errors
 * and toasts, and offers sharing, and the presenter can start another challenge or share.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkAnswerResultContract {

    interface View extends BaseView<Presenter> {
        boolean isAddedFragment();
        void setLoadingIndicator(boolean active);
        void refreshView(PkAnswerResult pkAnswerResult);
        void showErrorIndicator(String message);
        Context getContext();
        void showShareBtn();
        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        void goChallenge();
        void clickShareBtn(Context context);
    }
}
