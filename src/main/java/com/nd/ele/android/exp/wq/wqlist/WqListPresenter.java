/*
 * Drives a paged wrong-question list screen: filter inputs given at construction, or later through
 * setConditions and setChapterParam, become tag parameters that each load combines with the
 * current page number into one query. Each page is fetched from the gateway service on the io
 * scheduler, and the result goes to the view on the main thread. The page number is shared state
 * between loadLeastWqList, loadMoreData and the asynchronous callbacks, which compare it with the
 * page they asked for. Button handlers read the same id tags to open dialogs or request similar
 * and redo sessions, and every request subscription is collected so unSubscribe can cancel them
 * together.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * desc:错题列表presenter实现
 */
public class WqListPresenter implements WqListContract.Presenter {

    /**
     * Sent as the page size of every list query; the load-more bottom state is decided by
     * comparing the adapter count with the server total, not with this value.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = WqListPresenter.class.getName();
    /**
     * Obtained once from the data layer in the constructor; every list and session request in this
     * class goes through it.
     */
    private final DataLayer.WqGatewayService mWqGatewayService;
    private WqListContract.View mView;
    /** 习本标题 */
    private String mTitleName;
    /** 《教材|篇目|课件|课程》 组合参数 */
    private ArrayList<TagParam> mIdParam;
    /** 题型-参数 */
    private ArrayList<TagParam> mQuestionTypeParam;
    /** 错误原因-参数 */
    private ArrayList<TagParam> mWrongReasonParam;
    /** 掌握程度-参数 */
    private TagParam mMasterParam;
    /** 是否设为重点 */
    private TagParam mMarkKeyParam;

    /** 当前页码 */
    private int mPageNo;
    /** 当前指定的教材索引 */
    private int mCurrentMaterial;
    /** 教材列表 */
    private List<TagStat> mMaterialTags;
    /** 排序-参数 */
    private List<SortParam> mSortParam;
    /** 章节 */
    private TagParam mChapterParam;
    /**
     * Collects the subscription of each list, similar and redo request so that unSubscribe can
     * cancel all of them with one call.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Server total from the last non-empty list reply; an empty or null reply leaves it unchanged,
     * and it is only read when an item is opened.
     */
    private int mTotal;

    /**
     * @param dataLayer dataLayer
     * @param view view
     * @param title 习本、错题的名称
     * @param idParam 《教材|篇目|课件|课程》 组合参数
     * @param masterDegree 掌握程度
     * @param markKey 是否设为重点
     * @param questionTypeStats 题型
     * @param wrongReasonParam 错误原因
     * @param sortParam 排序
     * @param chapterTag 章节
     * @param materialTags 教材列表
     */
    public WqListPresenter(DataLayer dataLayer, WqListContract.View view, String
            title, ArrayList<TagParam> idParam, Boolean masterDegree, Boolean
            markKey, List<TagStat> questionTypeStats, List<TagStat> wrongReasonParam,
                           List<SortParam> sortParam, TagParam chapterTag, List<TagStat>
            materialTags) {
        this.mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mTitleName = title;
        mIdParam = idParam;
        // The constructor uses the same public setters the view can call later, so initial and
        // changed filters are turned into tag parameters the same way.
        setConditions(masterDegree, markKey, questionTypeStats, wrongReasonParam, sortParam);
        setChapterParam(chapterTag);
        mMaterialTags = materialTags;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * 创建是否是重点的请求参数
     * @param markKey 是否是重点
     * @return 构造好的参数
     */
    private TagParam createMarkKey(Boolean markKey) {
        // A null flag yields null, which createQueryParam skips, so the key-mark filter is left
        // out of the query; true or false become the strings "true" or "false".
        TagParam markKeyParams = null;
        if (markKey != null) {
            markKeyParams = new TagParam();
            markKeyParams.setType("is_mark_key");
            markKeyParams.setValue(String.valueOf(markKey));
        }
        return markKeyParams;
    }

    /**
     * 创建掌握程度的请求参数
     * @param master 是否掌握
     * @return 构造好的参数
     */
    private TagParam createMasterDegree(Boolean master) {
        // Same pattern as createMarkKey under the is_mastered type: a null flag means no mastery
        // filter is sent.
        TagParam masterParams = null;
        if (master != null) {
            masterParams = new TagParam();
            masterParams.setType("is_mastered");
            masterParams.setValue(String.valueOf(master));
        }
        return masterParams;
    }

    /**
     *
     * 生成错题列表查询的参数
     * @return 构造好的参数
     */
    private QuestionQueryParam createQueryParam() {
        // Built anew for each load, so the current page number and all filter fields are read at
        // the moment the request is made.
        QuestionQueryParam queryParam = new QuestionQueryParam();
        queryParam.setUserId(UCManager.getInstance().getCurrentUser().getUser().getUid());
        queryParam.setPageNo(mPageNo);
        queryParam.setPageSize(PAGE_SIZE);
        queryParam.setSortParams(mSortParam);

        // Tags are gathered in a fixed order: id tags, question types, wrong reasons, mastery, key
        // mark, then chapter. Null or empty groups add nothing, so with no filters set the list
        // holds only the id tags, or is empty.
        List<TagParam> params = new ArrayList<>();

        if (mIdParam != null && !mIdParam.isEmpty()) {
            params.addAll(mIdParam);
        }

        if (mQuestionTypeParam != null && !mQuestionTypeParam.isEmpty()) {
            params.addAll(mQuestionTypeParam);
        }

        if (mWrongReasonParam != null && !mWrongReasonParam.isEmpty()) {
            params.addAll(mWrongReasonParam);
        }

        if (mMasterParam != null) {
            params.add(mMasterParam);
        }

        if (mMarkKeyParam != null) {
            params.add(mMarkKeyParam);
        }

        if (mChapterParam != null) {
            params.add(mChapterParam);
        }
        queryParam.setQuestionTags(params);
        return queryParam;
    }

    /**
     * 创建问题类型的查询参数
     * @param questionTypeStats  查询参数列表
     * @return 构造好的参数
     */
    private ArrayList<TagParam> createQuestionTypeParam(List<TagStat> questionTypeStats) {
        // Each statistic becomes one question_type tag carrying its tag value; a null or empty
        // input gives an empty list rather than null, so this field is never null once
        // setConditions has run.
        ArrayList<TagParam> questionTypeParams = new ArrayList<>();
        if (questionTypeStats != null && !questionTypeStats.isEmpty()) {
            for (TagStat tagStat : questionTypeStats) {
                TagParam param = new TagParam();
                param.setType("question_type");
                param.setValue(tagStat.getTagValue());
                questionTypeParams.add(param);
            }
        }
        return questionTypeParams;
    }

    /**
     * 创建错误原因的请求参数
     * @param wrongReasonStats 错误原因参数的原始数据
     * @return 构造好的参数
     */
    private ArrayList<TagParam> createWrongReasonParam(List<TagStat> wrongReasonStats) {
        // Same conversion as createQuestionTypeParam under the wrong_reason type, again returning
        // an empty list instead of null.
        ArrayList<TagParam> wrongReasonParams = new ArrayList<>();
        if (wrongReasonStats != null && !wrongReasonStats.isEmpty()) {
            for (TagStat tagStat : wrongReasonStats) {
                TagParam param = new TagParam();
                param.setType("wrong_reason");
                param.setValue(tagStat.getTagValue());
                wrongReasonParams.add(param);
            }
        }
        return wrongReasonParams;
    }

    private void loadData() {
        // Copied at request time so both callbacks can tell whether this reply still belongs to
        // the latest load.
        final int pageNo = mPageNo;
        // Callbacks run on the main thread, where they read and change mPageNo and call the view.
        Subscription subscribe = mWqGatewayService
                .getWrongQuestions(createQueryParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion pagerResultWrongQuestion) {
                        // A reply for a page that is no longer the current one is dropped.
                        if (pageNo != mPageNo) {
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // A null result and a total of 0 are both treated as empty: the list is
                        // cleared and the bottom state is set to STATE_HIDDEN.
                        if (pagerResultWrongQuestion == null || pagerResultWrongQuestion
                                .getTotal() == 0) {
                            mView.setEmptyViewVisible(true);
                            mView.showLatestWqList(null);
                            mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.STATE_HIDDEN);
                        } else {
                            mView.setEmptyViewVisible(false);
                            List<WrongQuestion> wrongQuestions = pagerResultWrongQuestion
                                    .getItems();
                            mTotal = pagerResultWrongQuestion.getTotal();
                            // A nonzero total with a null or empty item list leaves the shown list
                            // and the bottom state unchanged; only the indicators and empty view
                            // are updated.
                            if (wrongQuestions != null && wrongQuestions.size() > 0) {
                                // Page 0 replaces whatever the view shows; any later page is
                                // appended to it.
                                if (mPageNo == 0) {
                                    mView.showLatestWqList(wrongQuestions);
                                } else {
                                    mView.showMoreWrongQuestions(wrongQuestions);
                                }
                                // Compares the adapter count after this page with the server
                                // total. With a total of 45: after page 0 the count is 20, giving
                                // STATE_MORE; after page 2 the count is 45, giving STATE_NO_MORE.
                                if(mView.getItemCount() >= pagerResultWrongQuestion.getTotal()){
                                    mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.STATE_NO_MORE);
                                }else{
                                    mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.STATE_MORE);
                                }
                            }
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Indicators are turned off on every failure, whether or not the failed
                        // reply is still current.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        mView.showErrorIndicator(throwable.getMessage());
                        // A failed next page is requested again on the next load.
                        if (pageNo > 0 && pageNo == mPageNo) {
                            // If page 2 fails while still current, the counter drops back to 1, so
                            // the next loadMoreData asks for page 2 again; a failed page 0, or a
                            // failure overtaken by a newer load, leaves the counter alone.
                            mPageNo--;
                        }
                    }
                });
        // Tracked so that unSubscribe can cancel the request if it is still running.
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void handleMaterialBtnClick() {
        // Passes the stored index so the dialog can mark the current choice; it stays 0 until
        // selectMaterial is called.
        mView.showMaterialChoiceDialog(mCurrentMaterial);
    }

    @Override
    public void loadLeastWqList() {
        // Resetting to 0 makes the success callback replace rather than append, and makes the page
        // check ignore any reply to an older page.
        mPageNo = 0;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // Incremented before the request so the query asks for the next page; the error callback
        // undoes this when that page fails.
        mPageNo++;
        loadData();
    }

    @Override
    public void onCatalogueBtnClick() {
        // The last teaching-material or course tag found in mIdParam is passed, or null if there
        // is none, together with the current chapter.
        TagParam courseOrMaterialsParam = null;
        if(mIdParam!=null&&!mIdParam.isEmpty()){
            for(TagParam tagParam:mIdParam){
                if(TagType.fromName(tagParam.getType())==TagType.TEACHING_METERIAL||TagType.fromName(tagParam.getType())==TagType.COURSE){
                    courseOrMaterialsParam = tagParam;
                }
            }
        }
        mView.showCatalogueDialog(courseOrMaterialsParam,mChapterParam);
    }

    @Override
    public void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position) {
        // mTotal is the server total, so it can be larger than the number of items loaded so far.
        mView.showWrongQuestionDetail(wrongQuestions,position,mTotal);
    }

    @Override
    public void onReasonAnalysisBtnClick() {
        mView.showReasonAnalysisActivity(mIdParam, mQuestionTypeParam, mWrongReasonParam,
                mMasterParam, mMarkKeyParam, mChapterParam, mTitleName);
    }

    @Override
    public void onSimilarBtnClick() {
        // Needs at least one id tag and at least one loaded item; otherwise only a toast is shown
        // and no request is made.
        if(mIdParam==null || mIdParam.isEmpty() || mView.getItemCount() == 0){
            mView.showToastMessage(R.string.ele_exp_wq_not_similar);
            return ;
        }
        // Shown before the request and hidden again in both the success and the error callback.
        mView.showProgressDialog(true);
        long uid = UCManager.getInstance().getCurrentUserId();
        TagParam materialOrCourse = null;
        // Keeps the last tag whose type is teaching_material or course; the break only leaves the
        // switch, so the loop goes on scanning the rest of the tags.
        for(TagParam tag : mIdParam){
            String type = tag.getType();
            switch (type){
                case "teaching_material":
                case "course":
                    materialOrCourse = tag;
                    break;
            }
        }
        // The number of items currently held by the view is passed as the last argument, so it
        // grows with every page loaded, not with the server total.
        UserExamSessionForSimilarParam params = new UserExamSessionForSimilarParam(uid,
                mTitleName,null,materialOrCourse,mView.getItemCount());
        Subscription subscription = mWqGatewayService.getSimilarExamSession(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        mView.showProgressDialog(false);
                        mView.jumpToSimilarDo(userExamSession);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgressDialog(false);
                        ExpLog.d(TAG, throwable.toString());
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onWrongRedoBtnClick() {
        // Same guard, tag lookup and progress handling as onSimilarBtnClick, but with its own
        // message and the redo-session request.
        if(mIdParam==null || mIdParam.isEmpty() || mView.getItemCount() == 0){
            mView.showToastMessage(R.string.ele_exp_wq_not_wrong_redo);
            return;
        }
        mView.showProgressDialog(true);
        long uid = UCManager.getInstance().getCurrentUserId();
        TagParam materialOrCourse = null;
        for(TagParam tag: mIdParam){
            String type = tag.getType();
            switch (type){
                case "teaching_material":
                case "course":
                    materialOrCourse = tag;
                    break;
            }
        }
        UserExamSessionForWrongRedoParam params = new UserExamSessionForWrongRedoParam(uid,
                mTitleName,materialOrCourse,mView.getItemCount());
        Subscription subscription = mWqGatewayService.getWronRedoExamSession(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        mView.showProgressDialog(false);
                        mView.jumpToWrongRedo(userExamSession);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgressDialog(false);
                        ExpLog.d(TAG, throwable.toString());
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void selectMaterial(int which) {
        // Stored before the null check, so the index changes even when there is no material list;
        // which must be a valid index into mMaterialTags.
        mCurrentMaterial = which;

        if (mMaterialTags != null) {
            TagStat tags = mMaterialTags.get(which);
            if (mIdParam != null) {
                // Every id tag whose type equals the chosen material's tag type gets the new value
                // in place, so the TagParam objects held in mIdParam are changed directly; nothing
                // is added if no type matches.
                for (TagParam param : mIdParam) {
                    if (param.getType().equals(tags.getTagType())) {//教材
                        param.setValue(tags.getTagValue());
                    }
                }
            }
            //显示选取项
            mView.refreshCurrentMaterial(mCurrentMaterial);
            mView.setRefreshing(true);
            //加载数据
            loadLeastWqList();
        }
    }

    @Override
    public void setChapterParam(TagParam tagParam) {
        // Only stored; the chapter takes effect in the next query built by a load, not
        // immediately.
        mChapterParam = tagParam;
    }

    @Override
    public void setConditions(Boolean masterDegree, Boolean markKey, List<TagStat>
            questionTypeStats, List<TagStat> wrongReasonStats, List<SortParam> sortParam) {
        // Replaces every filter field at once, so a null argument clears that filter; like
        // setChapterParam it does not reload the list by itself.
        mMasterParam = createMasterDegree(masterDegree);
        mMarkKeyParam = createMarkKey(markKey);
        mQuestionTypeParam = createQuestionTypeParam(questionTypeStats);
        mWrongReasonParam = createWrongReasonParam(wrongReasonStats);
        mSortParam = sortParam;
    }

    @Override
    public void start() {
        // The initial loading indicator is hidden again by the success or error callback of the
        // first page.
        mView.setLoadingIndicator(true);
        loadLeastWqList();
    }

    @Override
    public void unSubscribe(){
        // clear unsubscribes every pending request, so their callbacks no longer reach the view,
        // while the container still accepts new requests afterwards.
        mCompositeSubscription.clear();
    }
}
