/*
 * Wires the e-course component into the app framework through static methods. onInit reads service
 * hosts from the component config, fills in built-in fallbacks and sets up the course client,
 * error log, video key host and feature modules once. afterInit then registers the event
 * subscriptions once. Page requests come in through goPage, which starts activities, or getPage,
 * which returns a PageWrapper. Course launches on both paths go through getCourseIntent, which
 * packs the five study tabs and the study configuration into the intent extras. receiveEvent
 * dispatches framework events by name. All state is static and shared by the whole process, and
 * destroyinitECourse resets only the two init flags.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.ele.android.note.NoteComponent;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.CourseHermesAppHelper;
import com.nd.hy.android.course.CourseRequestInterceptor;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.course.model.BizCmpParam;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.store.UploadExerciseProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrExerciseProgressStore;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseLaunchUtil {
    private static final String TAG = CourseLaunchUtil.class.getName();
    /**
     * These page names are matched in goPage. getPage recognises only the course and course-list
     * names.
     */
    public static final String PAGE_NAME_COURSE_LIST = "courselist";
    public static final String PAGE_NAME_COURSE = "ecourse";
    public static final String PAGE_NAME_ALL_DOWNLOAD_LIST = "alldownloadlist";
    /**
     * Used as a URI query key and as a bundle extra key. getPage instead reads it as a property of
     * the component configuration.
     */
    public static final String PAGE_PARAM_COURSE_ID = "courseId";
    public static final String PAGE_PARAM_RESOURCE_ID = "resource_id";
    public static final String PAGE_PARAM_AUTO_PLAY = "auto_play";
    public static final String PAGE_PARAM_LOCATION = "location";
    /**
     * The KEY_E_COURSE_* values are property keys that onInit looks up under the channel key
     * through EleConfigPropertyUtils.getServerHost.
     */
    public static final String KEY_E_COURSE_PLAY_ERROR_HOST = "play_error";
    public static final String KEY_E_COURSE_NOTE_HOST = "note_host";
    /**
     * The channel key is also the lazy-load key. getCourseIntent installs it in LazyLoad when no
     * key is set, and both page delegates are created with it.
     */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;
    public static final String KEY_E_COURSE_BASE_HOST = "host";
    public static final String KEY_E_COURSE_BIZ_DATA_HOST = "biz_data_host";
    public static final String KEY_E_COURSE_NDVIDEO_HOST = "ndvideo-key";

    /**
     * Each of these names is registered in registerEvent and compared case-insensitively in
     * receiveEvent.
     */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * onInit uses these fallback hosts when the matching configured host is empty. The biz-data
     * host has no fallback.
     */
    private static final String DEFAULT_URL_HOST = "http://auxo-gateway.edu.example";
    private static final String DEFAULT_PLAY_ERROE_HOST = "http://elearning-log.edu.example/v1/log/play/error";
    private static final String DEFAULT_URL_NOTE_HOST = "http://elearning-note-api.edu.example";
    private static final String DEFAULT_VIDEO_KEY_HOST = "http://video-key.edu.example";

    /**
     * Stays null until onInit or getEnvType reads the environment from the app factory config.
     * Once it is set, getEnvType never reads it again.
     */
    private static ProtocolConstant.ENV_TYPE mEnvType = null;

    /**
     * Empty until onInit stores the scheme plus this component's id. destroyinitECourse does not
     * reset it.
     */
    private static String mComponentUrlBase = "";

    /**
     * Guard for onInit. It is set at the end of the setup and cleared by destroyinitECourse, so a
     * later onInit runs the full setup again.
     */
    @Restore
    private static boolean isOninit;
    /**
     * Guard for afterInit, so event registration and the share after-init run once until
     * destroyinitECourse clears it.
     */
    @Restore
    private static boolean isAfterInit;
    /**
     * Boxed so that null can mean "not yet computed". isVrLanLearn fills it on the first call and
     * caches the result for the process.
     */
    @Restore
    private static Boolean isVrLanLearn;

    /**
     * 记录一个全局的Before Action，打开课程页时设置进来，收到匹配的change_before_action_event事件时再把自己赋值成空
     */
    @Restore
    private static String mBeforeActionId;
    /**
     * Paired with mBeforeActionId. Every getCourseIntent call overwrites both values, and
     * receiveEvent clears both only when an incoming event matches both.
     */
    @Restore
    private static String mBeforeActionSource;

    /**
     * Returns the empty string until onInit has run.
     */
    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    /**
     * Stores the value as given. onInit passes the full scheme-and-id base here.
     */
    public static void setComponentUrlBase(String compId) {
        mComponentUrlBase = compId;
    }

    /**
     * Handles the course_note page. It parses note_biz_param JSON into BizCmpParam, requires the
     * location parameter to parse as a long, and then opens the add-note flow with a serialized
     * BizParam. A missing parameter, malformed JSON or a null parse result returns silently. For
     * example, location "42" gives locationId 42, while a missing or "abc" location throws
     * NumberFormatException and aborts after logging.
     */
    private static void addNote(Context context, PageUri pageUri) {
        String noteBizParamStr = pageUri.getParamHaveURLDecoder("note_biz_param");
        if (noteBizParamStr != null) {
            Gson gson = new Gson();

            BizCmpParam mBiz;
            try {
                mBiz = gson.fromJson(noteBizParamStr, BizCmpParam.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            // Gson returns null for empty input instead of throwing, so this second check is
            // needed before any field is read.
            if (mBiz == null) {
                return;
            }

            String courseId = mBiz.getCourseId();
            String locationBoundId = mBiz.getTargetId();
            String locationBoundName = mBiz.getTargetName();
            String resourceId = mBiz.getResourceId();
            int resourceType = mBiz.getResourceType();
            String businessId = mBiz.getContextId();

            String location = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LOCATION);
            long locationId;
            try {
                locationId = Long.valueOf(location);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
                return;
            }

            // Only the course, resource, resource type and location go into the serialized JSON.
            // The target id and name and the context id are passed as separate arguments.
            BizParam bizParam = new BizParam(courseId, resourceId, resourceType, locationId);
            NoteOtherData extraData = null;
            String extraDataStr = pageUri.getParamHaveURLDecoder("note_biz_other_data");

            // Extra data is optional. When it is absent or malformed it stays null and the note
            // launch still goes ahead.
            if (!TextUtils.isEmpty(extraDataStr)) {
                try {
                    extraData = gson.fromJson(extraDataStr, NoteOtherData.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, e.toString());
                }
            }

            // course_biz_view is the biz view name. It matches the suffix of the note events that
            // receiveEvent routes to NoteUtil.
            CmpLaunchUtil.cmpLaunchAddNote(context, locationBoundId, locationBoundName, "course_biz_view", gson.toJson(bizParam),
                    NoteUtil.getBizUrl(), businessId, extraData);
        }
    }

    /**
     * Registers the component's events and finishes the share setup once per init cycle. The
     * isAfterInit guard runs under the class lock, which onInit also holds, so concurrent calls
     * cannot register twice.
     */
    public static synchronized void afterInit(Context context, ComponentBase componentBase) {
        if (!isAfterInit) {
            registerEvent(componentBase);
            EleShareAppHelper.getInstance().afterInit();

            isAfterInit = true;
        }
    }

    /**
     * Has no body, so calling it does nothing.
     */
    @Deprecated
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE envType, String compId) {
    }

    /**
     * Both tab builders mark their tab as not auto-shown. They differ only in the fragment class
     * and the title resource.
     */
    private static StudyTabItem buildNotesTabItem() {
        StudyTabItem item = new StudyTabItem();
        item.setAutoShow(false);
        item.setFragmentClazz(CourseNoteFragment.class);
        item.setTitleResId(R.string.course_notes);
        return item;
    }

    private static StudyTabItem buildQaTabItem() {
        StudyTabItem item = new StudyTabItem();
        item.setAutoShow(false);
        item.setFragmentClazz(QaMainFragment.class);
        item.setTitleResId(R.string.course_questions_answers);
        return item;
    }

    /**
     * Finishes the download manager, recycles the Hermes helper and clears both init flags so that
     * onInit and afterInit run again. The environment type, component URL base and VR flag stay
     * cached.
     */
    public static void destroyinitECourse() {
        DownloadManager.getInstance().finish();
        CourseHermesAppHelper.recycle();
        isOninit = false;
        isAfterInit = false;
    }

    /**
     * Builds a client with a 30 s connect timeout and 40 s read and write timeouts, given in
     * milliseconds.
     */
    private static OkHttpClient generateDefaultOkHttp() {
        final OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(40 * 1000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(40 * 1000, TimeUnit.MILLISECONDS);
        return client;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    /**
     * Uses a fixed component id and appends the course id without encoding.
     */
    public static String getCourseComponentUrl(String courseId) {
        return "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + courseId;
    }

    /**
     * Fills the given intent with the study-page extras: course id, optional resource id and
     * location, auto-play flag, a serialized CourseStudyConfiguration and the parcel-wrapped tab
     * list. It also stores the before-action pair statically, overwriting any earlier pair even
     * with nulls. When hasBackIcon is false, the custom back icon is set to 0.
     */
    private static Intent getCourseIntent(String courseId, String resourceId, String location, boolean autoPlay, Intent intent, boolean hasBackIcon,
                                          String beforeActionSource, String beforeActionId) {

        CourseLaunchUtil.mBeforeActionSource = beforeActionSource;
        CourseLaunchUtil.mBeforeActionId = beforeActionId;
        // Lazy-loaded pages need a key. A key that was already set elsewhere is kept.
        if (LazyLoad.getKeyLazyInit() == null) {
            LazyLoad.setKeyLazyInit(KEY_E_COURSE_CHANNEL_NAME);
        }
        Bundle bundle = new Bundle();
        //配置Tab页
        double windowWidth = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        // The toolbar height gives a 16:9 area across the window width. For example, width 1080
        // gives 1080 / 16 × 9 = 607.5, which the cast truncates to 607.
        final double windowRatio = windowWidth / 16f * 9f;
        int height = (int) (windowRatio);

        // The tabs are added in this order: info, content, exam, notes, Q&A. This method always
        // builds exactly these five.
        List<StudyTabItem> items = new ArrayList<>();
        //培训信息页
        items.add(CourseInfoFragment.createTabItem(courseId));

        //培训内容页(列表)
        int tabTitle = isVrLanLearn() ? R.string.course_tab_title_task : R.string.course_str_job_course_tab_title;
        // In VR-language mode the content tab uses the task title and catalog flag 4; otherwise it
        // uses the course title and flag 7. Both checks read the cached isVrLanLearn value.
        StudyContentFragment.Builder builder = new StudyContentFragment.Builder(tabTitle, courseId);
        int visibleFlag = isVrLanLearn() ? 4 : 7;
        StudyTabItem tabTrainingItem = builder.setExpandable(true)
                                              .setCatalogVisibleFlag(visibleFlag)
                                              .build();
        items.add(tabTrainingItem);

        //考试页
        items.add(CourseExamFragment.createTabItem(courseId));

        //笔记页
        items.add(buildNotesTabItem());

        //问答页
        items.add(buildQaTabItem());

        // The offscreen limit is tied to items.size(), so adding or removing a tab above also
        // changes it.
        CourseStudyConfiguration.Builder studyBuilder = new CourseStudyConfiguration.Builder()
                                                                                     .setExpanderPluginPath("e_course_study_expand.xml")
                                                                                     .setCollapsingToolbarHeight(height)
                                                                                     .setFullScreenType(2)
                                                                                     .setScaleTypePlayer(ScaleType.FitFill)
                                                                                     .setOffscreenPageLimit(items.size())
                                                                                     .setEnableSingleResource(true)
                                                                                     .setEnableReaderFitWidth(true);
        //界面扩展文件配置
        studyBuilder.setVideoPluginPath("e_course_video_configuration.xml");
        studyBuilder.setReaderPluginPath("e_course_reader_configuration.xml");

        // Wrapper-built pages pass false here. Activities started through startCourseStudyActivity
        // pass true and keep the default back icon.
        if (!hasBackIcon) {
            studyBuilder.setCustomBackIcon(0);
        }

        // The course id is always written, even when it is null.
        bundle.putSerializable(CourseLaunchUtil.PAGE_PARAM_COURSE_ID, courseId);

        // A resource id and autoPlay each make the content tab the first one selected. autoPlay
        // also records a continue-study analytics event.
        if (!TextUtils.isEmpty(resourceId)) {
            bundle.putString(PAGE_PARAM_RESOURCE_ID, resourceId);
            studyBuilder.setDefaultSelectedTabId(tabTrainingItem.getId());
        }

        if (!TextUtils.isEmpty(location)) {
            bundle.putString(PAGE_PARAM_LOCATION, location);
        }

        if (autoPlay) {
            CourseAnalyticsUtil.ele2CourseContinue();
            bundle.putBoolean(PAGE_PARAM_AUTO_PLAY, autoPlay);
            studyBuilder.setDefaultSelectedTabId(tabTrainingItem.getId());
        }

        CourseStudyConfiguration configuration = studyBuilder.build();
        bundle.putSerializable("courseStudyConfiguration", configuration);

        bundle.putParcelable("studyTabItems", Parcels.wrap(items));
        // Any flags the configuration carries are added to the caller's intent. Zero means there
        // are none.
        if (configuration.getIntentFlags() != 0) {
            intent.addFlags(configuration.getIntentFlags());
        }
        intent.putExtras(bundle);
        return intent;
    }

    public static PageWrapper getCourseListWrapper() {
        return new PageWrapper(CourseListActivity.class.getName());
    }

    /**
     * Wrapper path: the back icon is hidden, and the nulls passed to getCourseIntent clear the
     * stored before-action pair.
     */
    public static PageWrapper getCourseWrapper(String courseId, String resourceId, String location, boolean autoPlay) {
        PageWrapper coursePageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        coursePageWrapper.setIntent(getCourseIntent(courseId, resourceId, location, autoPlay, new Intent(), false, null, null));
        return coursePageWrapper;
    }

    /**
     * Same as the overload above, but without a location.
     */
    public static PageWrapper getCourseWrapper(String courseId, String resourceId, boolean autoPlay) {
        PageWrapper coursePageWrapper = new PageWrapper(CourseStudyActivity.class.getName());
        coursePageWrapper.setIntent(getCourseIntent(courseId, resourceId, null, autoPlay, new Intent(), false, null, null));
        return coursePageWrapper;
    }

    /**
     * Reads the environment lazily when onInit has not set it yet.
     */
    public static ProtocolConstant.ENV_TYPE getEnvType() {
        if (mEnvType == null) {
            mEnvType = AppFactory.instance().getConfigManager().getEnvironment();
        }
        return mEnvType;
    }

    /**
     * Both delegates are created with the course channel key, the same key that getCourseIntent
     * installs in LazyLoad.
     */
    public static RxPageDelegate getLazyActivityDelegate(Object contextOrFragment, ICallback<Bundle> pageCallback) {
        return new LazyActivityPageDelegate(contextOrFragment, pageCallback, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object contextOrFragment, ICallback<Bundle> pageCallback) {
        return new LazyFragmentPageDelegate(contextOrFragment, pageCallback, KEY_E_COURSE_CHANNEL_NAME);
    }

    /**
     * Picks the progress upload for the launched exercise type. Any other type yields an
     * observable that emits a single null, so uploadExercise still reports success for it.
     */
    private static Observable<String> getObservableString(ResourceType launchResourceType, String courseId, String exerciseId) {
        if (launchResourceType == ResourceType.EXERCISE) {
            return UploadExerciseProgressStore.get(courseId, exerciseId).network();
        } else if (launchResourceType == ResourceType.NDR_EXERCISE) {
            return UploadNdrExerciseProgressStore.get(courseId, exerciseId).network();
        } else {
            return Observable.just(null);
        }
    }

    /**
     * 获取Page
     *
     * @param pageUri     pageUri
     * @param componentBase component 数据
     * @return pageWrapper
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        // Returns null for any page name other than the course and course-list names. Unlike
        // goCoursePage, the course id comes from the component config property (empty if unset),
        // and no location or before-action data is read.
        String pageName = pageUri.getPageName();
        PageWrapper page = null;
        if (pageName.equals(PAGE_NAME_COURSE)) {
            String courseId = componentBase.getComponentConfigBean().getProperty(PAGE_PARAM_COURSE_ID, "");
            String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
            String autoPlayStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_AUTO_PLAY);
            // Boolean.valueOf returns true only for "true" in any case. A missing parameter gives
            // false, and unlike goCoursePage there is no default based on the resource id.
            boolean autoPlay = Boolean.valueOf(autoPlayStr);
            page = CourseLaunchUtil.getCourseWrapper(courseId, resourceId, autoPlay);
        } else if (pageName.equals(PAGE_NAME_COURSE_LIST)) {
            page = CourseLaunchUtil.getCourseListWrapper();
        }
        return page;
    }

    /**
     * Reads every launch parameter from the URI and starts the study activity directly.
     */
    private static void goCoursePage(Context context, PageUri pageUri) {
        String courseId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_COURSE_ID);
        String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
        String location = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LOCATION);

        String autoPlayStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_AUTO_PLAY);
        String beforeActionSource = pageUri.getParamHaveURLDecoder("before_action_source");
        String beforeActionId = pageUri.getParamHaveURLDecoder("before_action_id");
        /**
         * 资源ID存在时,自动播放有默认值
         */
        boolean autoPlay;
        // Examples: resource_id=r1 with no auto_play gives true; resource_id=r1&auto_play=false
        // gives false; no resource id and no auto_play gives false.
        if (!StringUtil.isEmpty(resourceId) && StringUtil.isEmpty(autoPlayStr)) {
            autoPlay = true;
        } else {
            autoPlay = Boolean.valueOf(autoPlayStr);
        }

        CourseLaunchUtil.startCourseStudyActivity(context, courseId, resourceId, location, autoPlay, beforeActionSource, beforeActionId);
    }

    /**
     * Returns true when the page name is one this component handles, even if the handler then
     * returns early, as addNote does on bad input. An empty or unknown name returns false.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        boolean isProcess = true;
        String pageName = pageUri.getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            switch (pageName) {
                case PAGE_NAME_COURSE:
                    goCoursePage(context, pageUri);
                    break;
                case PAGE_NAME_COURSE_LIST:
                    CourseLaunchUtil.startCourseListActivity(context);
                    break;
                case PAGE_NAME_ALL_DOWNLOAD_LIST:
                    CourseLaunchUtil.startDownloadActivity(context);
                    break;
                case "course_note":
                    addNote(context, pageUri);
                    break;
                default:
                    isProcess = false;
                    break;
            }
        } else {
            isProcess = false;
        }

        return isProcess;
    }

    /**
     * Sets up the course client with the resolved hosts and mock mode off. It then starts the
     * error log against the play-error host, using the user id and nickname that are current when
     * onInit runs.
     */
    private static void initEnvironment(Context context, final String eCourseBaseHost, final String eCourseNoteHost, final String playErrorHost) {
        EleCourseClient.init(context, new CoursePlatform() {
            @Override
            public String getBaseUrl() {
                return eCourseBaseHost;
            }

            @Override
            public String getNoteUrl() {
                return eCourseNoteHost;
            }

            @Override
            public boolean isMock() {
                return false;
            }
        }, new UcUrlConnectionClient(), new CourseRequestInterceptor());
        ErrorLog.getInstance().init("", playErrorHost, 0, UCManagerUtil.getUserId(), UCManagerUtil.getNickName());
    }

    /**
     * Reads the VR-language component's scene property once. A missing component, or any scene
     * value other than VrLanLearn in any case, gives false. Because the result is cached, a
     * component that appears later is not seen.
     */
    public static boolean isVrLanLearn() {
        if (isVrLanLearn == null) {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if (componentBase != null) {
                isVrLanLearn = componentBase.getComponentConfigBean().getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }

        return isVrLanLearn;
    }

    /**
     * Delegates with isCustomsConfig false, so exam and coupon links use the fixed shared
     * component ids.
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase) {
        onInit(context, componentBase, false);
    }

    /**
     * 初始化建造
     *
     * @param context         context
     * @param componentBase   component
     * @param isCustomsConfig 是否使用本组件下的考试、券页面路径
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase, boolean isCustomsConfig) {
        // All hosts are read before any module is set up, and isOninit is set only at the end. An
        // exception part-way through leaves the flag false, and a later call retries the whole
        // setup.
        if (!isOninit) {
            mEnvType = AppFactory.instance().getConfigManager().getEnvironment();
            String componentName = componentBase.getId();
            String eCourseBizDataHost = EleConfigPropertyUtils.getServerHost(componentName, CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,
                    CourseLaunchUtil.KEY_E_COURSE_BIZ_DATA_HOST);
            String eCourseBaseHost = EleConfigPropertyUtils.getServerHost(componentName, CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,
                    CourseLaunchUtil.KEY_E_COURSE_BASE_HOST);
            String playErrorHost = EleConfigPropertyUtils.getServerHost(componentName, CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,
                    CourseLaunchUtil.KEY_E_COURSE_PLAY_ERROR_HOST);
            String eCourseNoteHost = EleConfigPropertyUtils.getServerHost(componentName, CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,
                    CourseLaunchUtil.KEY_E_COURSE_NOTE_HOST);
            String videoKeyHost = EleConfigPropertyUtils.getServerHost(componentName, CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,
                    CourseLaunchUtil.KEY_E_COURSE_NDVIDEO_HOST);

            String componentUrlBase = "cmp://" + componentName + "/";
            CourseLaunchUtil.setComponentUrlBase(componentUrlBase);
            // With custom config, exam and coupon links point under this component's own scheme.
            // Otherwise they point to the fixed shared component ids.
            if (isCustomsConfig) {

                CmpLaunchUtil.cmp_space_exam = "cmp://" + componentName + "/eexam/";
                CmpLaunchUtil.cmp_space_coin_certificate = "cmp://" + componentName + "/ecoupon/";

            } else {
                CmpLaunchUtil.cmp_space_exam = "cmp://com.nd.hy.e-exam/";
                CmpLaunchUtil.cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";

            }

            // Empty hosts fall back to the built-in defaults. The biz-data host has no default and
            // is passed to NoteUtil exactly as read.
            if (StringUtil.isEmpty(eCourseBaseHost)) {
                eCourseBaseHost = DEFAULT_URL_HOST;
            }

            if (StringUtil.isEmpty(playErrorHost)) {
                playErrorHost = DEFAULT_PLAY_ERROE_HOST;
            }

            if (StringUtil.isEmpty(eCourseNoteHost)) {
                eCourseNoteHost = DEFAULT_URL_NOTE_HOST;
            }

            if (StringUtil.isEmpty(videoKeyHost)) {
                videoKeyHost = DEFAULT_VIDEO_KEY_HOST;
            }

            // Runs after the fallbacks, so the client never receives an empty base or note host.
            initEnvironment(context, eCourseBaseHost, eCourseNoteHost, playErrorHost);
            NoteUtil.setBizUrlHost(eCourseBizDataHost);
            //初始化视频key链接
            EleVideoHostHelper.INSTANCE.setVideoKeyHost(videoKeyHost);

            // The modules set up after this point read mEnvType, which was assigned at the top of
            // this block.
            CourseHermesAppHelper.initBuild(context);

            EleCollectionConfig.getInstance().init(componentBase);
            EleQaConfig.getInstance().init(mEnvType);
            EleEvaluationConfig.getInstance().init(mEnvType);
            EleShareAppHelper.getInstance().init(context, mEnvType);
            ElearningConfigs.init(componentBase);
            NoteComponent.init();
            // The sync app key is fetched only in multi-project mode, and the returned value is
            // not kept here.
            if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                ElearningConfigs.getSyncAppKey();
            }
            isOninit = true;
        }
    }

    /**
     * Has no body, so calling it does nothing.
     */
    @Deprecated
    public static void onInit(Context context, ProtocolConstant.ENV_TYPE envType) {
    }

    /**
     * Login only refreshes bridged state and does not re-run any init.
     */
    public static void onUcLogin() {
        MethodBridgeUtil.refreshAfterLogin();
    }

    /**
     * The steps run in this order: clear the shared config login, refresh bridged state, pause
     * every download, then post the player stop event.
     */
    public static void onUcLogout() {
        ElearningConfigs.logout();
        MethodBridgeUtil.refreshAfterLogin();
        DownloadManager.getInstance().pauseAll();
        //停止视频播放
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
    }

    /**
     * 接收组件事件
     *
     * @param context      context
     * @param eventName    eventName
     * @param eventMapData eventMapData
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable eventMapData) {
        // Event names are compared case-insensitively, except the VR project and enroll events,
        // which must match exactly. Only the logout branch checks eventMapData for null before
        // reading it.
        if (UC_ON_LOGIN_SUCCESS.equalsIgnoreCase(eventName)) {
            onUcLogin();
        } else if (UC_ON_LOGOUT.equalsIgnoreCase(eventName)) {
            if (eventMapData == null) {
                return;
            }
            // String.valueOf turns a missing value into "null", so logout runs only when success
            // is the Boolean true or the string "true".
            String isSuccess = String.valueOf(eventMapData.get("success"));
            if (TextUtils.equals(isSuccess, "true")) {
                onUcLogout();
            }
        } else if ("change_before_action_event".equalsIgnoreCase(eventName)) {
            String before_action_source = (String) eventMapData.get("before_action_source");
            String before_action_id = (String) eventMapData.get("before_action_id");
            // Clears the stored pair only when both fields are present and equal the values
            // recorded at launch. An event for a different launch leaves the pair intact.
            if (!StringUtil.isEmpty(before_action_source) && !StringUtil.isEmpty(before_action_id) && before_action_source.equals(getBeforeActionSource()) &&
                    before_action_id.equals(getBeforeActionId())) {
                setBeforeActionSource(null);
                setBeforeActionId(null);
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(eventName)) {
            String object_type = (String) eventMapData.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Progress is refreshed only for chapter or course coin-certificate use. Other object
            // types are ignored.
            if (!StringUtil.isEmpty(object_type) && (object_type.equals("chapter") || object_type.equals("course"))) {

                MethodBridgeUtil.refreshAfterProgress();
            }
        } else if ("ele.measure.ON_EXERCISE_START".equalsIgnoreCase(eventName) || "ele.measure.ON_EXERCISE_SUBMIT".equalsIgnoreCase(eventName)) {
            String exerciseId = (String) eventMapData.get("EXERCISE_ID");
            String courseId = (String) eventMapData.get("CUSTOM_DATA");
            String launchExerciseId = CmpLaunchUtil.getLaunchExerciseId();
            String launchCourseId = CmpLaunchUtil.getLaunchCourseId();
            // Syncs only when the event's exercise and course match the exercise launched through
            // CmpLaunchUtil. The course arrives as CUSTOM_DATA. Start and submit events take the
            // same path.
            if (!StringUtil.isEmpty(exerciseId) && !StringUtil.isEmpty(courseId) && !StringUtil.isEmpty(launchCourseId) && !StringUtil.isEmpty(launchExerciseId) &&
                    exerciseId.equals(launchExerciseId) && courseId.equals(launchCourseId)) {
                CourseLaunchUtil.uploadExercise(context, courseId, exerciseId);
            }
        } else if ("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER".equalsIgnoreCase(eventName)) {
            String localAnswerJson = (String) eventMapData.get("VIDEO_EXERCISE_ANSWER");
            String courseId = (String) eventMapData.get("CUSTOM_DATA");
            try {
                // The answer JSON is read as a list of CourseAnswerInfo. If parsing fails, the
                // stack trace is printed and nothing is saved.
                List<CourseAnswerInfo> answerList = ObjectMapperUtils.getMapperInstance().readValue(localAnswerJson, ObjectMapperUtils.constructParametricType(
                        ArrayList.class, CourseAnswerInfo.class));
                VideoExerciseUtil.saveAnswer(answerList, courseId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ("event_e_vr_learning_project".equals(eventName)) {
            // Re-applies the download task filter taken from the config module.
            DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());
        } else if ("ELENROLL_STATE_CHANGE".equals(eventName)) {
            MethodBridgeUtil.refreshEnroll();
        } else if ("add_note_top_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleAddNoteTopBizViewEvent(context, eventMapData);
        } else if ("my_note_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleMyNoteBizViewEvent(context, eventMapData);
        } else if ("edit_note_top_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleEditNoteBizViewEvent(context, eventMapData);
        } else if ("all_note_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleAllNoteBizViewEvent(context, eventMapData);
        }
    }

    /**
     * 注册事件
     */
    public static void registerEvent(ComponentBase componentBase) {
        // Subscribes the component to each event under its own id, using the event name as the
        // handler name, so receiveEvent sees the same names it compares against.
        Context context = componentBase.getContext();
        String id = componentBase.getId();
        AppFactory.instance().registerEvent(context, UC_ON_LOGIN_SUCCESS, id, UC_ON_LOGIN_SUCCESS, true);
        AppFactory.instance().registerEvent(context, UC_ON_LOGOUT, id, UC_ON_LOGOUT, true);
        AppFactory.instance().registerEvent(context, "change_before_action_event", id, "change_before_action_event", true);
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", id, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", id, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_EXERCISE_START", id, "ele.measure.ON_EXERCISE_START", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_EXERCISE_SUBMIT", id, "ele.measure.ON_EXERCISE_SUBMIT", true);
        AppFactory.instance().registerEvent(context, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", id, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", true);
        AppFactory.instance().registerEvent(context, "event_e_vr_learning_project", id, "event_e_vr_learning_project", true);
        AppFactory.instance().registerEvent(context, "ELENROLL_STATE_CHANGE", id, "ELENROLL_STATE_CHANGE", true);
        AppFactory.instance().registerEvent(context, "add_note_top_biz_view_course_biz_view", id, "add_note_top_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(context, "my_note_biz_view_course_biz_view", id, "my_note_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(context, "edit_note_top_biz_view_course_biz_view", id, "edit_note_top_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(context, "all_note_biz_view_course_biz_view", id, "all_note_biz_view_course_biz_view", true);
    }

    public static void setBeforeActionId(String beforeActionId) {
        mBeforeActionId = beforeActionId;
    }

    public static void setBeforeActionSource(String beforeActionSource) {
        mBeforeActionSource = beforeActionSource;
    }

    public static void startCourseListActivity(Context context) {
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the course with no resource and no auto-play.
     */
    public static void startCourseStudyActivity(Context context, String courseId) {
        startCourseStudyActivity(context, courseId, null, false, null, null);
    }

    /**
     * Passing a resource id through this overload always turns auto-play on.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId) {
        startCourseStudyActivity(context, courseId, resourceId, true, null, null);
    }

    /**
     * Full launch path used by goCoursePage. Activities started this way keep the back icon.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, String location, boolean autoPlay, String beforeActionSource,
                                                String beforeActionId) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent = getCourseIntent(courseId, resourceId, location, autoPlay, intent, true, beforeActionSource, beforeActionId);
        context.startActivity(intent);
    }

    /**
     * Starts the activity without a location or before-action data.
     */
    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, resourceId, autoPlay, null, null);
    }

    public static void startCourseStudyActivity(Context context, String courseId, String resourceId, boolean autoPlay, String beforeActionSource, String beforeActionId) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent = getCourseIntent(courseId, resourceId, null, autoPlay, intent, true, beforeActionSource, beforeActionId);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with no resource and the given auto-play flag.
     */
    public static void startCourseStudyActivity(Context context, String courseId, boolean autoPlay) {
        startCourseStudyActivity(context, courseId, null, autoPlay, null, null);
    }

    public static void startDownloadActivity(Context context) {
        Intent it = new Intent(context, CourseDownloadActivity.class);
        context.startActivity(it);
    }

    /**
     * 提交练习题
     */
    private static void uploadExercise(final Context context, final String courseId, final String exerciseId) {
        // Does nothing when no resource type was recorded at launch. The upload runs on the IO
        // scheduler and its result is handled on the main thread. Success posts a sticky
        // catalog-refresh event and triggers the sync-success event, and the emitted string is
        // ignored. Failure triggers the sync-error event.
        ResourceType launchResourceType = CmpLaunchUtil.getLaunchResourceType();
        if (launchResourceType != null) {
            getObservableString(launchResourceType, courseId, exerciseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1
                    <String>() {
                @Override
                public void call(String s) {
                    EventBus.postEventSticky("course_refresh_platform_catalog");
                    CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_ERROR");
                }
            });
        }
    }
}
