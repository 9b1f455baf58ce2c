/*
 * Drives the start or continue studying banner on a course page and decides whether resource
 * actions may proceed. Course and catalog updates are cached in fields. Once onCreated has looked
 * up the views and set the listeners, each update re-runs refreshView. refreshView shows the
 * banner only for suitable courses, then picks the last studied resource (continue) or the first
 * resource (start) from the catalog's extended data. Either button opens the remembered resource
 * through the plugin base. onBeforeResourceAction then gates the open: it checks experience
 * access, login, a pending before-action, a not-learnable tip and the resource lock. A locked
 * resource can start an asynchronous certificate query that ends in a dialog or a toast.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 继续学习或开始学习对应的插件
 */
public class CourseContinuePlugin extends AbsCsPlugin {
    private TextView mTvTitle;
    private TextView mTvContine;
    private TextView mTvStart;
    private RelativeLayout mRlMain;
    /**
     * Set at the end of onCreated. Before that, refreshData does nothing, since the views have not
     * been looked up.
     */
    private boolean isAfterCreatd;
    /**
     * 判断资源是否上锁
     * @param lastStudyResource
     * @return 返回true代表没有上锁，false代表已经上锁并请求解锁
     */
    private boolean checkLock(PlatformResource lastStudyResource){
        // A locked resource returns false at once, while the coin query runs in the background.
        // The open is therefore blocked, and any dialog or toast comes later. Nothing is queried
        // when course info is missing.
        boolean result = true;
        if (lastStudyResource.getStatus() == ResourceStatus.LOCK) {
            result = false;
            if (platformCourseInfo != null) {
                String courseId = platformCourseInfo.getCourseId();
                //目录 id 为空时用资源 id
                String chapterId = lastStudyResource.getCatalogId();
                String chapterName = lastStudyResource.getTitle();
                // With an empty catalog id, the resource's own id and title name the chapter. With
                // a catalog id of "c1", the parent title is used with "c1".
                if (StringUtil.isEmpty(chapterId)) {
                    chapterId = lastStudyResource.getResourceId();
                }else{
                    chapterName = lastStudyResource.getParentTitle();
                }
                requestUsableCoin(courseId,chapterId,chapterName);

            }
        }
        return result;
    }

    /**
     * Returns null when the context is not a FragmentActivity. In that case showStockDlg shows
     * nothing.
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        if (context == null || !(context instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * The custom id is prefixed only when it is a non-empty String. Custom "c9", course "42" and
     * chapter "7" give "c9_42_7". A null or empty custom id gives "42_7". A non-String custom id
     * would fail the cast.
     */
    private String getObjectId(Object customId, String courseId, String chapterId) {
        if (customId != null) {
            String str = (String) customId;
            if (!StringUtil.isEmpty(str)) {
                return str + "_" + courseId + "_" + chapterId;
            }
        }
        return courseId + "_" + chapterId;
    }
    /**
     * The left button dismisses the dialog and then opens the certificate flow for the same
     * chapter. The right button only dismisses, and the single-button callback is left empty.
     */
    private CommonConfirmDlg getStockDlg(final String chapterId, final String chapterName) {
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.ele_cs_alert);
        justStockDlg.setContent(R.string.ele_cs_course_unlock_type_4);
        justStockDlg.setLeftBtn(R.string.course_use_stock_btn);
        justStockDlg.setRightBtn(R.string.course_i_known_btn);
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, chapterName);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });
        return justStockDlg;
    }

    private void hideMain(){
        if (mRlMain!=null){
            mRlMain.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before setListener and refreshView, which dereference these views. mRlMain alone is
     * null-checked later.
     */
    private void initView() {
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main_course_continue);
        mTvTitle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mTvStart = (TextView) findViewById(R.id.course_tv_start_study);
        mTvContine = (TextView) findViewById(R.id.course_tv_continue_study);
    }
    /**
     * The banner shows for status code 20, or for status 0 with registration type 1. Status 0 with
     * type 2, or any other status, hides it. The registration type is read only when the status is
     * 0.
     */
    private boolean isShowLearn(PlatformCourseInfo platformCourseInfo){
        boolean isNeedShow = false;
        ExtendData exData = platformCourseInfo.getExData();
        //课程状态
        int status = (int) exData.get("course_status_code");
        switch (status) {
            case 0:
                int registType = (int) exData.get("course_regist_type");
                switch (registType) {
                    case 1:
                        isNeedShow = true;
                        break;
                }
                break;
            case 20:
                isNeedShow = true;
                break;
        }
        return isNeedShow;
    }

    private boolean loginValidate(){
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null || CourseLoginValidateUtil.loginValidate(fragmentManager);
    }

    private void refreshData(){
        if (isAfterCreatd){
            refreshView();
        }
    }

    /**
     * Visibility is decided first, and a hidden banner returns early. A single-resource course or
     * missing course info always hides it.
     */
    private void refreshView() {
        if(platformCourseInfo!=null&&!platformCourseInfo.isSingleResource()&&isShowLearn(platformCourseInfo)){
            showMain();
        }else {
            hideMain();
            return;
        }
        // Without a catalog, the banner stays visible, but its title and buttons keep their
        // previous state.
        if (platformCatalog == null) {
            return;
        }
        ExtendData extData = platformCatalog.getExtData();
        Object lastStudyNodeObject = extData.get("courseCatalog_last_study_resource");
        Object lastFirstDataObject = extData.get("courseCatalog_first_study_resource");
        // The last studied resource wins over the first resource. When neither is present, the
        // banner is hidden even for an eligible course.
        if (lastStudyNodeObject != null) {
            lastStudyResource = (PlatformResource) lastStudyNodeObject;
            mTvTitle.setText(StringUtil.getAppContextString(R.string.course_str_last_learn, lastStudyResource.getTitle()));
            showContineBtn();
        } else if (lastFirstDataObject != null) {
            firstStudyResource = (PlatformResource) lastFirstDataObject;
            mTvTitle.setText(R.string.course_str_job_start_tip);
            showStartBtn();
        }else {
            hideMain();
        }
    }

    /**
     * The query runs on the io scheduler and its result is handled on the main thread. An
     * available certificate shows the dialog, none shows the unlock tip, a null status does
     * nothing, and an error shows its message as a toast.
     */
    private void requestUsableCoin(final String courseId, final String chapterId, final String chapterName) {
        CourseUsableCoinQueryStore.get(courseId, chapterId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UsableCoinCertificateStatus>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UsableCoinCertificateStatus usableCoinCertificateStatus) {
                        if (usableCoinCertificateStatus != null) {
                            if (usableCoinCertificateStatus.isHasUsableCoinCert()) {
                                showStockDlg(chapterId, chapterName);
                            } else {
                                ToastUtil.showSignToast(R.string.course_catalog_unlock_tip);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }
    /**
     * Both buttons run the same startStudy and differ only in the analytics label they record.
     */
    private void setListener() {
        mTvStart.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_start));
                startStudy();
            }
        });
        mTvContine.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_continue));
                startStudy();
            }
        });
    }
    private void showContineBtn(){
        mTvContine.setVisibility(View.VISIBLE);
        mTvStart.setVisibility(View.GONE);
    }
    private void showMain(){
        if (mRlMain!=null){
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    private void showStartBtn(){
        mTvContine.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is shown without a FragmentManager. The builder defers creating the dialog to
     * CourseViewUtil, which shows it under the tag "showStockDlg".
     */
    private void showStockDlg(final String chapterId, final String chapterName) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CommonConfirmDlg build() {
                return getStockDlg(chapterId, chapterName);
            }
        }, "showStockDlg");

    }

    /**
     * The chapter id is replaced by the composite object id before the certificate screen is
     * launched with type "chapter". Nothing happens without course info.
     */
    private void showUsableCoinCertificateDialogFragment(String chapterId, String chapterName) {
        if (platformCourseInfo != null) {
            ExtendData exData = platformCourseInfo.getExData();
            String courseId;
            courseId = platformCourseInfo.getCourseId();
            chapterId = getObjectId(exData.get("courseinfo_custom_id"), courseId, chapterId);
            String typeCode = "chapter";
            CmpLaunchUtil.cmpLaunchCoinCertificate(getContext(), chapterId, typeCode, chapterName);
        }
    }

    /**
     * Prefers the last studied resource and falls back to the first one. When both are null, the
     * click does nothing.
     */
    private void startStudy(){
        PlatformResource resource = null;
        if (lastStudyResource!=null){
            resource = lastStudyResource;
        }else {
            resource =firstStudyResource;
        }
        if (resource!=null) {
            openPlatformResource(resource);
        }
    }

     /**
      * Assigned only in refreshView from the catalog's extended data, and read by startStudy.
      */
     private PlatformResource lastStudyResource;

    private PlatformResource firstStudyResource;

    private PlatformCatalog platformCatalog;

    /**
     * Cached by onCourseUpdate. checkLock, showUsableCoinCertificateDialogFragment and
     * onBeforeResourceAction check it for null. onResourceAction does not.
     */
    private PlatformCourseInfo platformCourseInfo;

    public CourseContinuePlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true in only two cases. One is an experience resource being opened; the other is an
     * OPEN by a logged-in user that passes every check and finds the resource unlocked. Missing
     * context or course info blocks everything.
     */
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        Context context = getContext();
        if (context == null) {
            return false;
        } else if (platformCourseInfo == null) {
            return false;
        } else {
            String courseId = platformCourseInfo.getCourseId();
            ExtendData exData = platformCourseInfo.getExData();
            //课程状态
            int status = (int) exData.get("course_status_code");
            int registType = (int) exData.get("course_regist_type");
            if (ExperienceUtil.isCanExperience(platformResource, platformCourseInfo) && action == OnResourceListener.Action.OPEN) {
                //未报名先报名
                if (status != 23 && registType == 1) {
                    CourseEnrollUtil.requestEnroll(courseId);
                }
                return true;
            } else if (UCManagerUtil.isUserLogin()){
                //此处进入跳转登录的action 进行下一步走向说明
                String source = CourseLaunchUtil.getBeforeActionSource();
                String id = CourseLaunchUtil.getBeforeActionId();
                // A pending before-action with both source and id set is forwarded as an app
                // event, and the current action is blocked.
                if (!StringUtil.isEmpty(source) && !StringUtil.isEmpty(id)) {
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("before_action_source", source);
                    mapScriptable.put("before_action_id", id);
                    AppFactory.instance().triggerEvent(context, "before_action_event", mapScriptable);
                    //不允许跳转
                    return false;
                }
                Boolean isAccessed = (Boolean) exData.get("is_accessed");
                //获取到相关的课程先修课
                int unlockType = (int) exData.get("courseinfo_unlocktype");
                Object preCourseObject = exData.get("courseinfo_pass_all_prior_course");
                String perioTitle = (String) exData.get("courseinfo_perior_course_title");
                // A non-null tip means the course cannot be studied yet. The tip is shown and the
                // action blocked.
                String unLearnToast = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, registType, status, perioTitle, unlockType, preCourseObject);
                //如果有提示语句的话，直接提示
                if (unLearnToast != null) {
                    ToastUtil.showSignToast(unLearnToast);
                    //不允许跳转
                    return false;
                }
                //允许跳转
                switch (action) {
                    case OPEN:
                        return checkLock(platformResource);
                }

            }else {
                // A logged-out user gets a login dialog when a FragmentActivity is available. The
                // action is blocked in both cases.
                if (context instanceof FragmentActivity){
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    if (supportFragmentManager!=null){
                        CourseLoginValidateUtil.showLoginDialog(supportFragmentManager);
                    }
                }


            }

        }
        return false;
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        super.onCatalogUpdate(catalog);
        // The course and catalog handlers both cache their argument first, so refreshView always
        // sees the latest pair.
        platformCatalog = catalog;
        refreshData();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo course) {
        super.onCourseUpdate(course);
        platformCourseInfo = course;
        refreshData();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        setListener();
        // Runs before the flag is set, so data cached from updates that arrived before creation is
        // shown at once.
        refreshView();
        isAfterCreatd = true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, final PlatformResource platformResource) {
        switch (action) {
            case FINISH:
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                break;
            case OPEN:
                if (platformResource.getType() == ResourceType.URL) {
                    // No subscribeOn is set, so the upload subscribes on the calling thread.
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(),
                            platformResource.getResourceId()).network()
                            .subscribe(new Action1<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(String s) {
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
                break;
        }

    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }
}
