/*
 * Declares the view and presenter pair of the wrong-question list for a subject or course. The
 * presenter loads the latest and further pages, takes filter conditions and a chapter, and handles
 * the material, catalogue, analysis, similar and redo buttons. The view shows the lists, dialogs
 * and screens those calls lead to.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import java.util.ArrayList;
import java.util.List;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface WqListContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void setRefreshing(boolean refreshing);
        void setEmptyViewVisible(boolean visible);
        void showLatestWqList(List<WrongQuestion> wrongQuestions);
        void setRecyclerViewBottomState(int state);
        void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions);
        /**
         * getItemCount and getWrongQuestions let the presenter read back what the view currently
         * holds.
         */
        int getItemCount();
        void showErrorIndicator(String msg);
        void showMaterialChoiceDialog(int currentIndex);
        void showCatalogueDialog(TagParam tagParam, TagParam selectedParam);
        void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int currentPosition, int filterMode);
        void showReasonAnalysisActivity(ArrayList<TagParam> questionTypeTags, ArrayList<TagParam> wrongReasonTags, ArrayList<TagParam> knowledgeTags, TagParam subjectTagStat, TagParam courseTagStat, TagParam chapterTagStat, String component);
        void showToastMessage(int stringResId);
        void showToastMessage(String message);
        void showProgressDialog(boolean isShow);
        void jumpToSimilarDo(UserExamSession session);
        void jumpToWrongRedo(UserExamSession session);
        void refreshCurrentMaterial(int index);
        ArrayList<WrongQuestion> getWrongQuestions();
    }

    interface Presenter extends BasePresenter {
        void selectMaterial(int which);
        void handleMaterialBtnClick();
        void onReasonAnalysisBtnClick();
        void onCatalogueBtnClick();
        void loadLeastWqList();
        void loadMoreData();
        void onSimilarBtnClick();
        void onWrongRedoBtnClick();
        void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position);
        /**
         * The boxed Boolean flags can be null, which a boolean parameter cannot.
         */
        void setConditions(Boolean masterDegree, Boolean markKey, List<TagStat> questionTypeStats, List<TagStat> wrongReasonStats, List<SortParam> sortParam);
        void setChapterParam(TagParam tagParam);
    }
}
