package com.nd.ele.android.measure.problem.qti.vp.container.exit;

/**
 * The exit dialog and its presenter, which saves the answers before the exam closes.
 */
public interface ExitContract {

    interface View {
        void onSaveSuccess();

        void onSaveFail();

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int resId);
    }

    interface Presenter {
        void start();

        void unSubscribe();
    }
}
