/*
 * Shows a course's introduction tab: it renders cached course info first, then refreshes it from
 * the network, and fills in the title, resource summary, HTML description, rating and classmate
 * counts, suitable crowd and unlock panel. The course info also decides which sibling tabs (exam,
 * Q&A, note) are shown, through MethodBridge calls, and a lecturer view is fetched through an
 * AppFactory event. afterCreate binds views before it starts loading. onReadyResume registers the
 * bridge methods and acts on flags set earlier by events or the unlock panel. Every Rx
 * subscription is kept in one list and unsubscribed in onDestroyView. The isCourseShowed flag
 * decides whether a later cached result may still overwrite the screen.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程简介
 * @see BaseCourseFragment
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    private static final String COURSE_ID    = "course_id";
    /**
     * Holds every subscription started by observableCourse and refreshLecturerList; onDestroyView
     * unsubscribes and clears them so no callback touches views that no longer exist.
     */
    private List<Subscription> mSubscriptions = new ArrayList<Subscription>();
    /**
     * Set by the unlock panel through goCourse(); the next onReadyResume reloads from the network
     * and clears it.
     */
    @Restore
    private boolean            isGoCourse;
    /**
     * True once any non-null course info has been rendered; it blocks a late cached result from
     * overwriting data shown from the network. afterCreate resets it for each new view.
     */
    private boolean            isCourseShowed;
    /**
     * Guards the network request in afterCreate so it is only made when this flag is still false.
     */
    @Restore
    private boolean            isFirstCreat;
    /**
     * Last user id seen on resume; it starts empty, so the first resume with a non-empty user id
     * posts the Q&A refresh event.
     */
    @Restore
    private String             mUserId       = "";
    private WebView            mWvCourseInfo;
    private CourseInfo         mCourseInfo;
    private SwipeRefreshLayout srlMainRefresh;
    private TextView           mCourseTitle;
    private LinearLayout       mllRatingBar;
    private RatingBar          mRatingBar;
    private TextView           mRatingScore;
    private TextView           mResourceCountTv;
    private TextView           mMessageCount;
    private LinearLayout       mLlAccessCount;
    private TextView           mAccessCount;
    private LinearLayout       mLlSuitableCrowd;
    private TextView           mTvSuitableCrowd;
    private FrameLayout        mFlCourseUnlock;
    private CommonStateView    mStateView;
    private LinearLayout       mLlCourseAppraiseAccess;
    private LinearLayout       mLlCourseAppraise;
    private FrameLayout        mFlPlaceHolderOne;
    /**
     * Filled from the arguments built by createTabItem under the same key.
     */
    @Restore(COURSE_ID)
    private String             courseId;
    //刷新目录标志位
    @Restore
    private boolean isRefreshCatalog = false;

    //绑定课程数据
    private void bindData() {
        // defer runs the store query only at subscription time, on the io scheduler chosen in
        // observableCourse, with the user id current at that moment.
        Observable<CourseInfo> returnData = Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {

                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).query();
            }
        });
        // isNetwork is false, so this cached result renders only if nothing has been shown yet.
        observableCourse(returnData, false, isCourseShowed);
    }

    /**
     * Builds the "includes" line by joining one pluralised, count-formatted part per non-zero
     * resource type, in the order video, document, exercise, exam, URL, VR. When every count is
     * zero it returns the no-resource string instead.
     */
    private String buildCourseLearnContent(CourseInfo mCourseInfo) {

        int videoCount = mCourseInfo.getVideoCount();
        int docCount = mCourseInfo.getDocumentCount();
        int exerciseCount = mCourseInfo.getExerciseCount();
        int examCount = mCourseInfo.getExamCount();
        int urlCount = mCourseInfo.getUrlCount();
        int vrCount = mCourseInfo.getVrCount();
        String contentStr;
        StringBuilder sb = new StringBuilder();
        if (videoCount == 0 && docCount == 0 && exerciseCount == 0 && examCount == 0 && urlCount == 0 & vrCount == 0) {
            contentStr = getString(R.string.course_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                // getQuantityString picks the plural form for the count, and String.format then
                // inserts the number; for example, videoCount 3 selects the form for 3 and formats
                // 3 into it.
                String videopart = getResources().getQuantityString(R.plurals.course_intro_include_learn_video, videoCount);
                videopart = String.format(videopart, videoCount);
                sb.append(videopart);

            }

            if (docCount != 0) {
                String docpart = getResources().getQuantityString(R.plurals.course_intro_include_learn_doc, docCount);
                docpart = String.format(docpart, docCount);
                sb.append(docpart);
            }

            if (exerciseCount != 0) {
                String exercisepart = getResources().getQuantityString(R.plurals.course_intro_include_learn_exercise, exerciseCount);
                exercisepart = String.format(exercisepart, exerciseCount);
                sb.append(exercisepart);
            }

            if (examCount != 0) {
                String exampart = getResources().getQuantityString(R.plurals.course_intro_include_learn_exame, examCount);
                exampart = String.format(exampart, examCount);
                sb.append(exampart);
            }
            if (urlCount != 0) {
                String urlPart = getResources().getQuantityString(R.plurals.course_intro_include_learn_url, urlCount);
                urlPart = String.format(urlPart, urlCount);
                sb.append(urlPart);
            }
            if (vrCount != 0) {
                String vrPart = getResources().getQuantityString(R.plurals.course_intro_include_learn_vr, vrCount);
                vrPart = String.format(vrPart, vrCount);
                sb.append(vrPart);
            }
            // Drops the final character of the joined parts. For example, with only docCount 2,
            // the text is the formatted document part minus its last character. This branch is
            // reached only when some count is non-zero, so the builder is not empty here.
            sb.deleteCharAt(sb.length() - 1);
            contentStr = sb.toString();
        }
        return contentStr;
    }

    /**
     * Factory for the tab entry that hosts this fragment; the course id travels in the arguments
     * under COURSE_ID, and the title comes from the course-introduce string.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem instrc = new StudyTabItem();
        instrc.setArguments(bundle);
        instrc.setFragmentClazz(CourseInfoFragment.class);
        instrc.setTitleResId(R.string.course_str_course_introduce);
        return instrc;
    }

    /**
     * Must run before initListener and initView, which both dereference these views.
     */
    private void findView() {
        srlMainRefresh = (SwipeRefreshLayout) findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = (TextView) findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = (WebView) findViewCall(R.id.wv_course_info);
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);
        mCourseTitle = (TextView) findViewCall(R.id.tv_course_course_title);
        mllRatingBar = (LinearLayout) findViewCall(R.id.ll_course_rating_bar);
        mRatingBar = (RatingBar) findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = (TextView) findViewCall(R.id.tv_course_rating_score);
        mMessageCount = (TextView) findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = (LinearLayout) findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = (TextView) findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = (LinearLayout) findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = (TextView) findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = (FrameLayout) findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = (LinearLayout) findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = (LinearLayout) findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = (FrameLayout) findViewCall(R.id.fl_placeholder_1);

    }

    /**
     * Does nothing until course info has loaded. The course id is used as both the target and the
     * custom id, and the evaluation permission is refreshed from the current info before the
     * evaluation page is opened.
     */
    private void goAppraise() {
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String businessId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", businessId);
            bundle.putString("custom_id", businessId);
            bundle.putString("custom_type", "business_course");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(this.mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }

    }

    private void initListener() {
        mllRatingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });

        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });

        // Retry from the failure state shows the loading view again and repeats the network
        // request.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateView.showLoading();
                requestData();
            }
        });

        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                @Override
                                                public void onRefresh() {
                                                    requestData();
                                                }
                                            }
        );

    }

    /**
     * Starts in the loading state: the refresh container and the optional sections stay hidden
     * until showContent and refreshModulSetting reveal them.
     */
    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);

        mStateView.setLodingFailClickString();
        srlMainRefresh.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        // SINGLE_COLUMN layout with both scroll bars off keeps the description inside the screen
        // width without its own scroll bars.
        mWvCourseInfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);

    }

    /**
     * Reloads through the bridge name exported on requestData rather than calling the method
     * directly.
     */
    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        MethodBridge.call("com.nd.hy.android.course.fragment.CourseInfoFragment.requestData");
    }

    /**
     * Shared subscriber for cached and network loads. A non-null result is rendered when it comes
     * from the network, or when the isCourseShowed value captured at subscription time is still
     * false. Example: bindData subscribes with isNetwork false and isCourseShowed false, so the
     * cached data renders; a network result with isNetwork true renders regardless.
     */
    private void observableCourse(final Observable<CourseInfo> returnData, final boolean isNetwork,
                                  final boolean isCourseShowed) {
        mSubscriptions.add(returnData.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Action1<CourseInfo>() {
                                 @Override
                                 public void call(CourseInfo courseInfo) {
                                     // Stored even when null, so goAppraise and
                                     // startCourseUserActivity use the latest emitted value.
                                     mCourseInfo = courseInfo;
                                     srlMainRefresh.setRefreshing(false);
                                     if (null != courseInfo && (isNetwork || !isCourseShowed)) {
                                         //更新界面
                                         showContent();
                                         refreshCourseInfo(courseInfo);
                                         // Writes the field, not the captured parameter of the
                                         // same name.
                                         CourseInfoFragment.this.isCourseShowed = true;
                                     }
                                 }
                             }, new Action1<Throwable>() {
                                 @Override
                                 public void call(Throwable throwable) {
                                     srlMainRefresh.setRefreshing(false);
                                     // Reads the current field rather than the parameter, so a
                                     // failed network request shows the failure view only when no
                                     // data, cached or otherwise, has been rendered yet.
                                     if (isNetwork && !CourseInfoFragment.this.isCourseShowed) {
                                         //请求网络失败 加载本地没有数据的时候
                                         mStateView.showLoadFail();
                                     }
                                 }
                             })
        );
    }


    private void refreshCatalog() {
        MethodBridgeUtil.refreshAfterProgress();
    }

    /**
     * Applies one course info to the whole screen and to the sibling tabs. Enrollment and
     * evaluation permission both follow isCanLearn, and a sticky event tells the evaluation
     * component to reload.
     */
    private void refreshCourseInfo(CourseInfo currentCourseInfo) {
        EleQaConfig.getInstance().setEnrolled(CourseInfoResolveUtil.isCanLearn(currentCourseInfo));
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(currentCourseInfo));
        //通知评课改变数据
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        String title = currentCourseInfo.getTitle();
        String suitableCrowd = currentCourseInfo.getUserSuit();
        String description = currentCourseInfo.getDescription();
        mCourseTitle.setText(title);
        mResourceCountTv.setText(buildCourseLearnContent(currentCourseInfo));
        //课程简介
        if (StringUtil.isEmpty(description)) {
            // An empty or missing description shows the placeholder string as HTML instead of a
            // blank web view.
            mWvCourseInfo.loadData(getString(R.string.course_description_empty), "text/html; charset=UTF-8", null);

        } else {
            mWvCourseInfo.loadData(description, "text/html; charset=UTF-8", null);
        }

        // Module switches run before the unlock and tab updates; they control the rating,
        // classmate, Q&A and note sections.
        refreshModulSetting(currentCourseInfo);
        //适合人群
        if (StringUtil.isEmpty(suitableCrowd)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(suitableCrowd);
        }

        //解锁信息
        if (currentCourseInfo.getSequential() || currentCourseInfo.getUnlockType() > 0) {
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseUnlock = new CourseUnlockInfo(getActivity(), currentCourseInfo);

            // Lets the panel call goCourse, which triggers a network reload on the next resume.
            courseUnlock.setGoCourseListener(this);

            mFlCourseUnlock.addView(courseUnlock.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        } else {
            mFlCourseUnlock.setVisibility(View.GONE);
        }

        int examCount = currentCourseInfo.getExamCount();
        // The exam tab is shown only when examCount > 0, and its count is refreshed in both cases.
        if (examCount > 0) {
            Bundle bundle = new Bundle();
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseExamFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseExamFragment.class);
        }

        MethodBridge.call("com.nd.hy.android.platform.course.refreshTabCount", CourseExamFragment.class, examCount);

        refreshLecturerList();
    }

    /**
     * Asks the host app, synchronously on an io thread, for a lecturer view for this course, then
     * places it on the main thread.
     */
    private void refreshLecturerList() {

        Observable<MapScriptable[]> courseId = Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {

                                                                    @Override
                                                                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                                                                        MapScriptable params = new MapScriptable();
                                                                        params.put("courseId", CourseInfoFragment.this.courseId);
                                                                        // Reads mCourseInfo, which refreshCourseInfo's
                                                                        // caller has just set to the non-null info being
                                                                        // rendered.
                                                                        params.put("courseName", mCourseInfo.getTitle());
                                                                        MapScriptable[] request = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                                                                        subscriber.onNext(request);

                                                                    }
                                                                }
        );

        mSubscriptions.add(courseId.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MapScriptable[]>() {
            @Override
            public void call(MapScriptable[] mapScriptables) {
                // A null result, or one without a lecturersView, empties the placeholder and
                // removes its padding. Otherwise the child tagged "lecturer" is replaced at the
                // same index, or the new view is appended, and an 18dp top padding is applied.
                if (mapScriptables != null) {

                    if(mapScriptables[0].get("lecturersView") == null){
                        mFlPlaceHolderOne.removeAllViews();
                        mFlPlaceHolderOne.setPadding(0,0,0,0);
                        return ;
                    }

                    // The tag lets a later refresh find and replace this view in place.
                    View teacherView = (View) mapScriptables[0].get("lecturersView");
                    teacherView.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                    teacherView.setTag("lecturer");
                    boolean isContainTeacherView = false;

                    // 已有讲师视图时原位替换
                    if (mFlPlaceHolderOne.getChildCount() > 0) {
                        for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++){
                            if(mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                isContainTeacherView = true;
                                mFlPlaceHolderOne.removeViewAt(i);
                                mFlPlaceHolderOne.addView(teacherView, i);
                                mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18f), 0,0);
                                break;
                            }
                        }
                    }
                    if (!isContainTeacherView) {
                        mFlPlaceHolderOne.addView(teacherView);
                        mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18f), 0,0);
                    }
                } else {
                    mFlPlaceHolderOne.removeAllViews();
                    mFlPlaceHolderOne.setPadding(0, 0, 0,0);
                }

            }
        }, new Action1<Throwable>() {
            // Errors are swallowed, so the placeholder keeps whatever it showed before.
            @Override
            public void call(Throwable throwable) {
                // 获取讲师视图失败时保留当前占位内容
            }
        }));
    }


    /**
     * Reads the per-course module switches "evaluate", "classmate", "faq" and "note". Example:
     * evaluate on and classmate off shows the shared container and the rating row, and hides the
     * access count.
     */
    private void refreshModulSetting(CourseInfo cif) {
        List<CourseInfo.ModulSetting> modulSettings = cif.getModulSettings();
        boolean courseScore = MapPlatformUtil.isModulSettingEnabled(modulSettings, "evaluate");
        boolean courseAccess = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        boolean courseMessage = MapPlatformUtil.isModulSettingEnabled(modulSettings, "faq");
        boolean courseNote = MapPlatformUtil.isModulSettingEnabled(modulSettings, "note");
        // The shared row is hidden only when both the rating and classmate modules are off.
        if (!(courseScore || courseAccess)) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (courseScore) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float appraiseAvgStar = cif.getAppraiseAvgStar();
                int appraiseTotalNumber = cif.getAppraiseTotalNumber();
                mRatingBar.setRating(appraiseAvgStar);
                mRatingScore.setText(String.valueOf(appraiseAvgStar));
                mMessageCount.setText(String.valueOf(appraiseTotalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }

            if (courseAccess) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int availableAccessCount = cif.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(availableAccessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }
        }

        // The Q&A tab is shown with course context when "faq" is enabled, and hidden otherwise.
        if (courseMessage) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("course_name", cif.getTitle());
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            bundle.putString("context_id", cif.getContextId());
            bundle.putSerializable("course_info_map", null);
            //是否在课程详情页面
            bundle.putBoolean("is_from_course", true);
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", QaMainFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", QaMainFragment.class);
        }

        if (courseNote) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE,
                    null), courseId));
            // A progress status of 0 marks the course as not yet studied; any other value counts
            // as studied.
            if (cif.getProgressStatus() == 0) {
                bundle.putBoolean("course_study_yet", false);
            } else {
                bundle.putBoolean("course_study_yet", true);
            }

            bundle.putString("biz_url", NoteUtil.getBizUrl());

            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseNoteFragment.class, bundle);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseNoteFragment.class);
        }
    }


    /**
     * Clears the sticky event first so it is not delivered again, then asks for the course info to
     * refresh.
     */
    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    /**
     * 请求数据（暴露）
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData")
    private void requestData() {
        // Always a network load: its result renders even after cached data has been shown.
        observableCourse(CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).network(), true, isCourseShowed);
    }

    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    /**
     * Opens the classmate list for the loaded course; it does nothing before course info arrives.
     */
    private void startCourseUserActivity() {
        if (mCourseInfo != null) {
            String businessId = mCourseInfo.getId();
            Context context = getActivity();
            Intent it = new Intent(context, CourseUserActivity.class);
            it.putExtra(COURSE_ID, businessId);
            context.startActivity(it);
        }
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Order matters: views are bound, then listeners and the initial state are set, and then the
     * cached load starts. The network request follows only when isFirstCreat is still false, after
     * which the flag is set.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isCourseShowed = false;
        findView();
        initListener();
        initView();
        bindData();
        if (!isFirstCreat) {
            requestData();
            isFirstCreat = true;
        }

    }

    /**
     * Only records the request; the catalog is refreshed in the next onReadyResume.
     */
    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    public void goCourse() {
        isGoCourse = true;
    }

    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    /**
     * Unregisters the bridge and stops every pending load before the views go away.
     */
    @Override
    public void onDestroyView() {
        unRegister();
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        mSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On each resume the bridge methods are registered again. A changed user id posts the Q&A
     * login refresh event and is remembered, and any pending course reload or catalog refresh runs
     * once, with its flag then cleared.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String userId = UCManagerUtil.getUserId();
        if (!userId.equals(mUserId)) {
            mUserId = userId;
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }

        if(isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }

    }


}
