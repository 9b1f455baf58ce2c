/*
 * Fills a training-introduction screen from a TrainInfoIntro: title, learner count, average stars
 * and evaluation count, a course, hour and exam summary, pass requirements, enrollment and study
 * dates, an HTML description in a WebView, unlock conditions with prerequisite trainings, and a
 * lecturer view obtained through an app-wide event. Data arrives through getTrainInfoIntro, fed by
 * a cache query (bindData) or a network call (requestData), or directly through setTrainInfoIntro.
 * Each path stores the object in mTrainInfoIntro and then calls showUnlockCondition and
 * populateView, which both read it. afterCreate must run first because it binds the train id,
 * views and listeners, and setTrainInfoIntro runs it itself when hasInit is false. Background work
 * runs on the io scheduler and results are applied on the main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Description 培训简介-详细介绍<br>
 */
public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {
    /**
     * getTrainBaseCmp uses these three constants together: a rank config item matches only when
     * its type equals TRAIN_RANK_TYPE, its status equals RANK_OPEN and its url type equals
     * URL_TYPE_CMP.
     */
    public static final int    RANK_OPEN = 1;
    public static final String TRAIN_RANK_TYPE = "train";
    public static final int    URL_TYPE_CMP = 1;

    /**
     * Marked for restore under the key "train_id", but initData overwrites it from the host
     * activity's intent extra of the same key. It keys both stores and is also the lecturer
     * event's courseId, the evaluation target and custom id, and the rank URL's class id.
     */
    @Restore("train_id")
    private String mTrainId;
    private TextView mTvTrainTitle;
    private TextView mTvEnrollAmount;  // 授课对象
    private TextView mTvRank;

    private LinearLayout mLlScore; // 平均分
    private StarView mSvScore;
    private TextView mTvEvaluateCount;    // 共几人评价

    /**
     * populateView picks one of four format strings for this view, depending on whether there are
     * exams and whether hours are shown.
     */
    private TextView mTvLearnSituation;    // 学习情况

    /**
     * showPassWayDescription shows or hides this divider, the tab and the description as one
     * group.
     */
    private View mVPassWayDivision;
    private TextView mTvPassWayTab;
    private TextView mTvPassWayDescription;

    private TextView mTvEnrollDuration; // 报名时间
    private TextView mTvStudyDuration;  // 学习时间
    /**
     * A WebView, not a text view. initView sets it to single-column layout with no scroll bars,
     * and showTrainDescription loads the attention text into it through TextUtil.setWebView.
     */
    private WebView mTvDescription; // 简介
    private TextView mTvExpandCollapse; // 展开、收起

    private LinearLayout mLlUnlockCondition; // 解锁条件
    private TextView mTvUnlockContent;

    private LinearLayout mLlPreTrains; // 前置培训

    private TrainInfoIntro mTrainInfoIntro;

    /**
     * Hidden by populateView when the enrollment start and end are both empty, studyTimeLimitType
     * is 2 and the attention text is empty; otherwise its three rows are filled.
     */
    private LinearLayout mLlDetail;  //整个详细内容的布局控制是否显示
    /**
     * Holds the lecturer view from refreshLecturerList. That method replaces a child tagged
     * "lecturer" in place, or appends the view, and sets 10dp left and 18dp top padding while the
     * container has content.
     */
    private FrameLayout mFlPlaceHolderOne; //讲师列表外部嵌套布局
    /**
     * Built in setModuleSettings by substituting the project id and train id into the configured
     * rank URL. onClick opens it only when it is non-empty, so the rank entry does nothing until a
     * config matched.
     */
    private String rankCmp;   //排行榜的地址

    private boolean isTextViewDrawn = false;
    /**
     * Starts false, so the first tap on the toggle shows the collapse label with the up arrow.
     */
    private boolean isExpanded      = false;

    /**
     * 培训详情是否已经初始化
     */
    private       boolean            hasInit         = false;

    /**
     * Reads the locally stored intro rather than calling the network, so isNetwork is false;
     * results go through the same display path as requestData.
     */
    private void bindData() {
        Observable<TrainInfoIntro> trainInfoIntroStore = TrainInfoIntroStore.get(mTrainId).query();
        getTrainInfoIntro(trainInfoIntroStore, false);
    }

    private void displayCollapsedView() {
    }

    private void displayExpandedView() {
    }

    /**
     * Returns null for null info, and showPreTrains skips null. Otherwise it inflates one row: the
     * state icon's drawable level comes from the user's train status, and the title comes from the
     * PreTrainDetail. When the detail is null the title is set to null and the click does nothing.
     */
    private View getPreTrainView(final UserPreTrainInfo info) {
        View view = null;
        if (info != null) {
            final PreTrainDetail preTainDetail = info.getPreTainDetail();
            view = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) view.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_ele_etc_pre_train_course_title);
            // The status integer is used directly as the image level, so the row's drawable must
            // define a level for each status value.
            ivState.setImageLevel(info.getUserTrainStatus());
            tvTitle.setText(preTainDetail != null ? preTainDetail.getTitle() : null);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preTainDetail != null) {
                        // Opens the intro activity for the prerequisite training by passing its id
                        // and title under the same "train_id" and "train_title" keys this screen
                        // reads.
                        Intent intent = new Intent(getActivity(), EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        getActivity().startActivity(intent);
                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Always fetched from the network. A null list leaves the current rows untouched, and a
     * failure is only logged, so rows from an earlier load stay on screen.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> userPreTrainInfoList) {
                        if (userPreTrainInfoList != null) {
                            showPreTrains(userPreTrainInfoList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * 启用时候的基地
     */
    private String getTrainBaseCmp(List<RankConfigItem> items) {

        // Linear scan where the first matching item wins. If nothing matches it returns null, and
        // setModuleSettings treats that like an empty string by keeping the rank entry hidden.
        // Example: items [type "train", status 0] and [type "train", status 1, url type 1] give
        // the second item's rank URL.
        for(RankConfigItem item : items){
            if(item.getType().equals(TRAIN_RANK_TYPE) && item.getStatus() == RANK_OPEN && item.getUrlType() == URL_TYPE_CMP){
                return item.getRankUrl();
            }
        }
        return null;
    }

    /**
     * 获取Train对象
     *
     * @param trainInfoIntroOb 获取数据源的方式：缓存 + 网络
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> trainInfoIntroOb, final boolean isNetwork) {
        // Shared by the cache and network paths. A null result is ignored, so a null network
        // answer keeps whatever was shown from the cache. Errors are only logged.
        trainInfoIntroOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                        if (isNetwork) {

                        }
                        // showUnlockCondition runs before populateView; both read mTrainInfoIntro,
                        // so it must be assigned first.
                        if (trainInfoIntro != null) {
                            mTrainInfoIntro = trainInfoIntro;
                            showUnlockCondition();
                            populateView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Takes the id from the host activity's intent, so this fragment depends on the activity
        // having been started with a "train_id" extra.
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
    }

    /**
     * All four views share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private void initEvents() {
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvRank.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvTrainTitle = findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);
        mTvRank = findView(R.id.ele_train_intro_tab_rank_board_tv);
        mLlScore = findView(R.id.ll_ele_etc_score);
        mSvScore = findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = findView(R.id.tv_ele_etc_evaluate_count);
        mTvLearnSituation = findView(R.id.tv_ele_etc_train_intro_include_learn);
        mVPassWayDivision = findView(R.id.v_ele_etc_train_intro_pass_way);
        mTvPassWayTab = findView(R.id.tv_ele_etc_train_intro_pass_way_tab);
        mTvPassWayDescription = findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mTvEnrollDuration = findView(R.id.tv_train_intro_enroll_duration);
        mTvStudyDuration = findView(R.id.tv_train_intro_study_duration);
        mTvDescription = findView(R.id.tv_train_intro_detail);
        mTvExpandCollapse = findView(R.id.tv_train_intro_expand_collapse);
        mLlUnlockCondition = findView(R.id.ll_ele_trc_train_unlock_condition);
        mTvUnlockContent = findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = findView(R.id.ll_ele_etc_detail);
        mFlPlaceHolderOne = findView(R.id.fl_placeholder_one);

        // Single-column layout makes the description fit the screen width, which pairs with the
        // scroll bars being turned off.
        mTvDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mTvDescription.setHorizontalScrollBarEnabled(false);
        mTvDescription.setVerticalScrollBarEnabled(false);

    }

    /**
     * 第二个视图是否比第一个视图高
     */
    private boolean isLongTextView(TextView textViewDesc, TextView textState) {
        // Returns true only when the second view is strictly taller than the first. Example:
        // heights 120 and 200 give true, and 200 and 200 give false. Before layout both heights
        // are 0, which also gives false.
        int maxHeight = textViewDesc.getHeight();
        return textState.getHeight() > maxHeight;
    }

    /**
     * 填充培训简介数据
     */
    private void populateView() {
        // 培训名称
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());
        // 授课对象，正在（用户数）学
        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));
        // 平均分，评价人数
        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            // The star view takes the average directly; the count text below is set only when
            // appraisal stats exist.
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            int totalNum = mTrainInfoIntro.getAppraiseStatInfo().getTotal();
            // Caps the displayed count. Example: a total of 1000 shows "999+", while 999 shows
            // "999". The string is parsed as HTML, so its resource may carry markup.
            if (totalNum > 999) {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, "999+")));
            } else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(totalNum))));
            }
        }
        // 学习情况：资源数量，学时，考试数量
        int totalCourseCount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        // The course count used below is required plus optional courses. Example: 3 required and 2
        // optional give 5.
        double totalCourseHour = mTrainInfoIntro.getCourseHour();
        // A value of 0 means hours are shown. Any other value hides hours here and also hides the
        // pass-way section in showPassWayDescription.
        int periodDisplayType = mTrainInfoIntro.getPeriodDisplayType();
        // Four variants: no exam or exams, each with or without hours. The argument count passed
        // to String.format must match the placeholders in each chosen resource.
        if (mTrainInfoIntro.getExamCount() == 0) { // ----------- 没有考试
            if (periodDisplayType != 0) { // 不显示学时
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period_no_exam), String.valueOf(totalCourseCount)));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_exam), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalCourseHour)));
            }
        } else { // --------------------------------------------- 有考试
            if (periodDisplayType != 0) { // 不显示学时
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period), String.valueOf(totalCourseCount), String.valueOf(mTrainInfoIntro.getExamCount())));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalCourseHour), String.valueOf(mTrainInfoIntro.getExamCount())));
            }
        }
        // 显示通过的方式
        showPassWayDescription();
        //没有报名时间、不限学习时间且没有简介时，隐藏详细区域
        if(TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime())
                && TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime())
                && mTrainInfoIntro.getStudyTimeLimitType() == 2
                && TextUtils.isEmpty(mTrainInfoIntro.getAttention())){
            // Type 2 is a study limit that showStudyDuration also hides, so every row inside this
            // layout would be empty.
            mLlDetail.setVisibility(View.GONE);
        } else {
            // Each of the three helpers below also hides its own row when its data is missing, so
            // the layout can be visible with some rows gone.
            mLlDetail.setVisibility(View.VISIBLE);
            // 报名时间
            showEnrollDuration();
            // 学习时间
            showStudyDuration();
            // 培训简介
            showTrainDescription();
        }
        // 讲师列表
        refreshLecturerList();
    }

    /**
     * 通过事件获取讲师列表视图并放入占位布局
     */
    private void refreshLecturerList() {
        // Fires the synchronous "onGetLectureListView" event on an io thread, with the train id as
        // courseId and the title as courseName. The first returned map's "lecturersView" entry is
        // then attached on the main thread.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                MapScriptable parameter = new MapScriptable();
                parameter.put("courseId", mTrainId);
                parameter.put("courseName", mTrainInfoIntro.getTitle());
                subscriber.onNext(AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", parameter));
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<MapScriptable[]>() {
            @Override
            public void call(MapScriptable[] objects) {
                // With no result or no view, the container is cleared and its padding reset to
                // zero, so an earlier lecturer list disappears.
                if(objects != null && objects[0].get("lecturersView") != null){
                    View v = (View)objects[0].get("lecturersView");
                    // A transparent background lets the provided view sit on this screen's
                    // background.
                    v.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                    v.setTag("lecturer");
                    boolean hasLecturer = false;
                    // Replacing the tagged child at the same index keeps its position on repeated
                    // refreshes instead of stacking copies.
                    if(mFlPlaceHolderOne.getChildCount() > 0){
                        for(int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++){
                            if(mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")){
                                mFlPlaceHolderOne.removeViewAt(i);
                                mFlPlaceHolderOne.addView(v, i);
                                mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                hasLecturer = true;
                                break;
                            }
                        }
                    }
                    // No tagged child was found, so the view is appended with the same padding
                    // used in the replace branch.
                    if(!hasLecturer){
                        mFlPlaceHolderOne.addView(v);
                        mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                    }
                } else {
                    mFlPlaceHolderOne.removeAllViews();
                    mFlPlaceHolderOne.setPadding(0,0,0,0);
                }
            }
        });
    }

    /**
     * 数据Restful请求
     */
    private void requestData() {
        // Same display path as bindData, but sourced from the network with isNetwork true.
        Observable<TrainInfoIntro> trainInfoIntroStore = TrainInfoIntroStore.get(mTrainId).network(mTrainId);
        getTrainInfoIntro(trainInfoIntroStore, true);
    }

    /**
     * 显示报名时间
     */
    private void showEnrollDuration() {
        // 开始时间
        String startTime = mTrainInfoIntro.getRegistStartTime();
        // 结束时间
        String endTime = mTrainInfoIntro.getRegistEndTime();
        // Hidden only when both ends are empty. Otherwise the text is the prefix followed by
        // "start to end", "start" plus the start label, or "end" plus the end label, with each
        // time reformatted to yyyy-MM-dd.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) { // 报名时间 empty
            mTvEnrollDuration.setVisibility(View.GONE);
        } else {// 报名时间 not empty
            mTvEnrollDuration.setVisibility(View.VISIBLE);

            StringBuilder enrollDuration = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_enroll_duration_prefix));
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                // start && end
                enrollDuration.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(startTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_to))
                        .append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(endTime), "yyyy-MM-dd"));
            } else if (!TextUtils.isEmpty(startTime)) {
                // start
                enrollDuration.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(startTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_start));
            } else {
                // end
                enrollDuration.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(endTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_end));
            }

            // Applied through TextUtil rather than setText, matching the study duration row.
            TextUtil.setTextView(getActivity(), mTvEnrollDuration, enrollDuration.toString());
        }
    }

    /**
     * 展示通过方式
     */
    private void showPassWayDescription() {
        // periodDisplayType 为 0 时显示通过方式
        if (mTrainInfoIntro.getPeriodDisplayType() == 0) {
            // The divider, tab and description are shown together only when hours are displayed
            // (type 0).
            mVPassWayDivision.setVisibility(View.VISIBLE);
            mTvPassWayTab.setVisibility(View.VISIBLE);
            mTvPassWayDescription.setVisibility(View.VISIBLE);
            // Fills the format string with the required and optional hour demands, in that order,
            // each formatted by TextUtil.formatDecimal.
            mTvPassWayDescription.setText(String.format(getString(R.string.ele_etc_train_intro_pass_way)
                    , TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour())
                    , TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
        } else {
            mVPassWayDivision.setVisibility(View.GONE);
            mTvPassWayTab.setVisibility(View.GONE);
            mTvPassWayDescription.setVisibility(View.GONE);
        }
    }

    /**
     * 显示前置培训
     */
    private void showPreTrains(List<UserPreTrainInfo> userPreTrainInfoList) {
        // Clears the old rows first, so each call rebuilds the list and repeated loads do not
        // duplicate entries.
        mLlPreTrains.removeAllViews();
        for (UserPreTrainInfo info : userPreTrainInfoList) {
            View view = getPreTrainView(info);
            if (view != null) {
                mLlPreTrains.addView(view);
            }
        }
    }

    /**
     * 显示学习时间
     */
    private void showStudyDuration() {
        // 0 means fixed start and end dates, 1 means a number of days, and any other value hides
        // the row.
        int studyTimeLimitType = mTrainInfoIntro.getStudyTimeLimitType();

        if (studyTimeLimitType != 0 && studyTimeLimitType != 1) {
            // 不限时间
            mTvStudyDuration.setVisibility(View.GONE);
        } else {
            if (studyTimeLimitType == 0) {
                // 0-固定时间
                String startTime = mTrainInfoIntro.getStudyStartTime();
                String endTime = mTrainInfoIntro.getStudyEndTime();

                // Fixed dates with both ends empty hide the row; the remaining cases build the
                // same three text shapes as the enrollment row.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    mTvStudyDuration.setVisibility(View.GONE);
                } else {
                    mTvStudyDuration.setVisibility(View.VISIBLE);

                    StringBuilder studyDuration = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        // start && end
                        studyDuration.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(startTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_to))
                                .append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(endTime), "yyyy-MM-dd"));
                    } else if (!TextUtils.isEmpty(startTime)) {
                        // start
                        studyDuration.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(startTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_start));
                    } else {
                        // end
                        studyDuration.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(endTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_end));
                    }

                    TextUtil.setTextView(getActivity(), mTvStudyDuration, studyDuration.toString());
                }
            } else {
                // 1-不固定时间
                int studyDays = mTrainInfoIntro.getStudyDays();

                // Zero or negative days hide the row. Example: 1 uses the singular day string
                // ("prefix 1 day"), and 7 uses the plural ("prefix 7 days").
                if (studyDays > 0) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);

                    StringBuilder studyDuration = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (studyDays == 1) {
                        studyDuration.append(" ")
                                .append(studyDays)
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_study_length_day));
                    } else {
                        studyDuration.append(" ")
                                .append(studyDays)
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_study_length_days));
                    }

                    TextUtil.setTextView(getActivity(), mTvStudyDuration, studyDuration.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 培训简介
     */
    private void showTrainDescription() {
        // Guards against the view not being bound, since initView fills it with findView.
        if (mTvDescription != null) {
            String attentionStr  = mTrainInfoIntro.getAttention();
            TextUtil.setWebView(getActivity(), mTvDescription, attentionStr);
        }
    }

    /**
     * 展示解锁条件
     */
    private void showUnlockCondition() {
        // 0 hides the section and 1 shows the coin-only text. 2 and 3 show their texts and also
        // fetch prerequisite trainings into mLlPreTrains. Any other value leaves the section's
        // visibility unchanged.
        switch (mTrainInfoIntro.getUnlockCriteria()) {
            case 0:
                mLlUnlockCondition.setVisibility(View.GONE);
                break;
            case 1:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
                break;
            case 2:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
                getPreTrains();
                break;
            case 3:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
                getPreTrains();
                break;
        }
    }

    /**
     * 展开收起
     */
    private void toggleExpandCollapse() {
        // Flips the state first; the label and arrow then show the action the next tap will
        // perform, so "collapse" with an up arrow while expanded.
        isExpanded = !isExpanded;
        if (isExpanded) {
            displayExpandedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
        } else {
            displayCollapsedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData must precede initView and initEvents so the id is set. initView must precede
        // initEvents because listeners attach to the bound views. hasInit is set last so
        // setTrainInfoIntro knows setup finished.
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
        hasInit = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_intro_sub;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to the expand toggle, the evaluation page, the classmate list or
        // the rank page.
        int i = v.getId();
        if (i == R.id.tv_train_intro_expand_collapse) { // 展开收起
            toggleExpandCollapse();
        } else if (i == R.id.ll_ele_etc_score) {// 查看评价
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            // The preferences name combines a fixed prefix, the user id and the train id, so the
            // flag is per user and per training. "user_can_comment" defaults to false when absent.
            SharedPreferences preferences = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR"
                    + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
            // Set before the evaluation screen starts, so that screen sees whether this user may
            // comment.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(preferences.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);
            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (i == R.id.tv_ele_etc_train_intro_tab_enroll_amount) { // 同学
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            // Opens the trainee list for this training, passing the id under the "train_id" key.
            nav().to(ETrainTraineeActivity.class).with(bundle).go();
            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        } else if (i == R.id.ele_train_intro_tab_rank_board_tv) { // 排行榜
            // rankCmp is filled only when a matching rank config exists; otherwise the tap is
            // ignored and no analytics event is sent.
            if(!StringUtils.isEmpty(rankCmp)) {
                AppFactory.instance().goPage(getContext(), rankCmp);
                TrainAnalysisUtil.ele2TrainTop(getContext());
            }
        }
    }

    /**
     * 按模块设置显示评价、同学和排行榜入口
     */
    public void setModuleSettings(ModuleSettings settings) {
        // The evaluate, classmate and rank entries are switched independently, and only rank needs
        // an asynchronous config lookup.
        if(settings.isTypeStatusOpen("evaluate")){
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.GONE);
        }

        if(settings.isTypeStatusOpen("classmate")){
            mTvEnrollAmount.setVisibility(View.VISIBLE);
        } else {
            mTvEnrollAmount.setVisibility(View.GONE);
        }

        if(settings.isTypeStatusOpen("rank")){
            // defer makes getSyncRankConfigs run on the io thread when subscribed, rather than on
            // the caller's thread when the observable is built.
            Observable.defer(new Func0<Observable<RankConfigs>>() {
                @Override
                public Observable<RankConfigs> call() {
                    return Observable.just(ElearningConfigs.getSyncRankConfigs());
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankConfigs>() {
                    @Override
                    public void call(RankConfigs rankConfigs) {
                        // Hidden first, and shown again only after a usable URL is built, so a
                        // null config, null items or no match all leave it hidden.
                        mTvRank.setVisibility(View.GONE);
                        if (rankConfigs != null) {
                            List<RankConfigItem> items = rankConfigs.getItems();
                            if(items != null) {
                                String trainIntroCmp = getTrainBaseCmp(items);
                                if (!StringUtils.isEmpty(trainIntroCmp)) {
                                    int projectId = mTrainInfoIntro.getProjectId();
                                    // Example: the URL "…?p={project_id}&c={class_id}" with
                                    // project id 12 and train id "t1" becomes "…?p=12&c=t1". This
                                    // reads mTrainInfoIntro, so intro data must already be set.
                                    rankCmp = trainIntroCmp.replace("{project_id}", String.valueOf(projectId));
                                    rankCmp = rankCmp.replace("{class_id}", mTrainId);
                                    mTvRank.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed config lookup keeps the rank entry hidden, the same as no
                        // match.
                        mTvRank.setVisibility(View.GONE);
                    }
                });
        } else {
            mTvRank.setVisibility(View.GONE);
        }
    }

    /**
     * 设置培训简介数据，未初始化时先初始化
     */
    public void setTrainInfoIntro(TrainInfoIntro tInfoIntro){
        // Lets a caller push data before the normal lifecycle ran: afterCreate is invoked with a
        // null bundle to bind the id, views and listeners first.
        if(!hasInit){
            afterCreate(null);
        }
        // A null intro is ignored, so what is already displayed stays.
        if (tInfoIntro != null) {
            mTrainInfoIntro = tInfoIntro;
            showUnlockCondition();
            populateView();
        }
    }

}
