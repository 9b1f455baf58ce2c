/*
 * Declares the MVP contract for the detail page of a single wrong question. The view side only
 * renders what it is given, from load and error state to the question, its answers, note, flags
 * and chosen reasons. The presenter side loads the detail, refreshes the note and selected reasons
 * from returned data, and reacts to clicks on the small icons.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.wq.model.NoteReturn;

import java.util.ArrayList;
import java.util.List;

public interface WqDetailContract {
    /**
     * Every method here is a display call that returns nothing, so results flow back only through
     * the presenter.
     */
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean isLoading);

        void showToastMessage(String msg);

        void showToastMessage(int msgId);

        void showWrongCount(int wrongCount, int quizType);

        void showErrorIndicator(String msg);

        void showWrongReason(List<String> wrongReason);

        void showNote(String note);

        void showIsMarkKey(boolean isMarkKey);

        void showIsMastered(boolean isMastered);

        /**
         * 显示源.
         *
         * @param source 源材料
         */
        void showSource(Source source);

        void showQuestionAndAnswer(String question, List<UserAnswerInfo.Sub> correctAnswerInfoList,
                                   int type);

        /**
         * 显示已选的错因.
         *
         * @param customReason 自定义错因
         * @param reasonList 已选错因列表
         */
        void showSelectWrongReason(String customReason, ArrayList<UserTag> reasonList);
    }

    /**
     * loadWrongQuestionDetail and the click handlers return nothing. Only the two refresh methods
     * that take data report their outcome as a boolean.
     */
    interface Presenter extends BasePresenter {
        void loadWrongQuestionDetail();

        /**
         * 刷新笔记.
         *
         * @param noteReturn 笔记数据
         * @return 是否成功
         */
        boolean refreshNote(NoteReturn noteReturn);

        /**
         * 刷新以选的错因.
         *
         * @param content 错题内容
         * @return 是否成功
         */
        boolean refreshWrongReasons(WrongQuestionContent content);

        void refreshWrongReasonsView();


        /**
         * 处理笔记小图标的点击.
         */
        void handleNoteClick();

        /**
         * 处理重点小图标的点击.
         */
        void handleMarkKeyClick();

        /**
         * 处理已掌握小图标的点击.
         */
        void handleMarkMasteredClick();

        /**
         * 处理错因小图标的点击.
         */
        void handleWrongReasonClick();
    }
}
