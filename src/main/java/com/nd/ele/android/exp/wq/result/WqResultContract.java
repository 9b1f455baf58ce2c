/*
 * Declares the view and presenter pair of the wrong-question result screen. The view refreshes
 * from a UserExamSession. Beside the presenter's redo, the view has its own redo taking a
 * WqResponseContainerConfig, with a loading indicator just for redoing, plus errors and toasts.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface WqResultContract {

    interface View extends BaseView<Presenter> {
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
        void setLoadingIndicator(boolean active);
        void refreshView(UserExamSession userExamSession);
        void setRedoLoadingIndicator(boolean active);
        void redo(WqResponseContainerConfig config);
        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        void redo();
    }
}
