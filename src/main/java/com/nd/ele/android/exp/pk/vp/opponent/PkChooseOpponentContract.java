/*
 * MVP contract for choosing a PK opponent: the presenter loads users, matches at random or starts
 * the challenge, and the view shows both PkUsers, the rule text, refresh, loading, toast and error
 * states.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.app.Activity;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkChooseOpponentContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        boolean isAddedFragment();
        void refreshView(PkUser myUser, PkUser opponentUser);
        /**
         * retryEnable sets whether the error state offers a retry.
         */
        void showErrorIndicator(String errorMsg, boolean retryEnable);
        /**
         * times and the three score strings are the values placed into the rule text.
         */
        void setPkRule(int times, String score1, String score2, String score3);
        void showPkForbidDialog(String pkId, String name);
        Activity getActivity();
        void setRefreshing(boolean refreshing);
        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        void goChallenge();
        void randomMatch();
        void getUsers();
    }
}
