/*
 * Pairs the submit dialog view with its presenter. submitAnswerAndPaper starts a submission, and
 * the view reports its course through a loading indicator and text and a switch for the back key.
 * It ends with a success call carrying the resulting UserPaperAnswer, or an error given as a
 * string resource.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * The submit dialogs and their presenter, which submits the answers and the paper.
 */
public interface SubmitContract {

    interface View extends BaseView<Presenter> {
        void disableBack(boolean disableBack);

        boolean isViewAdd();

        void setLoadingIndicator(boolean show);

        void setLoadingContent(@StringRes int resId);

        void onSubmitSuccess(UserPaperAnswer userPaperAnswer);

        void onSubmitError(@StringRes int messageId);
    }

    interface Presenter extends BasePresenter {
        void submitAnswerAndPaper(boolean isAutoMark);
    }
}
