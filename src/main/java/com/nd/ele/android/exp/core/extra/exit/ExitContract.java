package com.nd.ele.android.exp.core.extra.exit;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

/**
 * The exit dialog and its presenter, which saves the answers before the player closes.
 */
public interface ExitContract {

    interface View extends BaseView<Presenter> {
        void onSaveSuccess();

        void onSaveFail();

        void setLoadingIndicator(boolean show);

        void setLoadingContent(@StringRes int resId);
    }

    interface Presenter extends BasePresenter {
    }
}
