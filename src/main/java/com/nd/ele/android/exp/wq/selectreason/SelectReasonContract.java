/*
 * Declares the view and presenter pair for adding, editing, deleting and selecting wrong-reason
 * tags. Presenter calls take a UserTag, a WrongReasonItem or plain text and ids, while the view's
 * matching updates take UserTag objects. The view also has a progress dialog, a loading indicator,
 * pull-to-refresh state, toasts and errors.
 */
package com.nd.ele.android.exp.wq.selectreason;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface SelectReasonContract {

    interface View extends BaseView<Presenter> {
        void setProgressDialogVisible(boolean visible);
        void showWrongReasons(List<WrongReasonItem> wrongReasons);
        void showToastMessage(int msgId);
        void showToastMessage(String message);
        void deleteWrongReason(UserTag userTag);
        void finish();
        void setLoadingIndicator(boolean active);
        void setRefreshing(boolean refresh);
        void showErrorIndicator(String message);
        void updateItemSeleted(WrongReasonItem wrongReasonItem);
        void updateWrongReason(UserTag userTag);
        void addWrongReason(UserTag userTag);
        /**
         * Takes the same userTagId and reason text that updateWrongReasonTag takes, plus an isEdit
         * flag.
         */
        void showEditTextDialog(String userTagId, boolean isEdit, String wrongReason);
    }

    interface Presenter extends BasePresenter {
        void loadWrongReasonTags();
        void deleteWrongReasonTag(UserTag userTag);
        void updateSeletedReason(WrongReasonItem item);
        void handleBackPressed();
        void addUserTag(String wrongReason);
        void updateWrongReasonTag(String userTagId, String wrongReason);
    }
}
