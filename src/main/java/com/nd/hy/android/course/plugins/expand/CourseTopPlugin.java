/*
 * Drives the collection, download and share buttons in a course's top bar. onCreated looks up the
 * three views, attaches click handlers and hides them all. onCourseUpdate and onCatalogUpdate
 * store the latest course and catalog, and refreshShow then sets each button's visibility from the
 * course's module settings and extend data. Clicks go to collectionCourse, checkDownloadActivity
 * and shareCourse, and each one first passes loginValidate. The course's extend data is shared
 * state: collection results are written back into it, and refreshShow stores the share web link in
 * a field that later collection and share requests read.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.ApplicationUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程顶部TAB Plugin
 */
public class CourseTopPlugin extends AbsCsPlugin {
    private TextView mTvCollection;
    private TextView mTvDownload;
    private TextView mTvShare;
    /**
     * True while an add or remove collection request is running. It is set before the request and
     * cleared in both the result and error callbacks, so repeated taps are ignored in the
     * meantime.
     */
    private boolean iscollectioning;
    /**
     * Set by isShowShare when sharing is enabled and the course has a web link, and cleared by
     * refreshShow otherwise. Null means no web link is sent with a share or collection request.
     */
    private String shareWeblink;
    /**
     * Latest course from onCourseUpdate; while it is null, refreshShow and collectionCourse do
     * nothing.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Latest catalog from onCatalogUpdate; the download page cannot open until it has arrived.
     */
    private PlatformCatalog platformCatalog;

    public CourseTopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Opens the download page only when the login check passes, both course and catalog have been
     * received, and isOpenDownload finds the course learnable. Otherwise the tap does nothing
     * beyond any prompt those checks show.
     */
    private void checkDownloadActivity() {
        if (!loginValidate()) {
            return;
        }
        if (platformCourseInfo != null && platformCatalog != null) {
            if (isOpenDownload(platformCourseInfo)) {
                startDownloadActivity(platformCourseInfo, platformCatalog);
            }

        }
    }

    /**
     * 收藏
     */
    private void collectionCourse() {
        if (platformCourseInfo == null) {
            return;
        }
        if (!EleCollectionUitl.hasCollectionComponent()) {
            return;
        }
        if (!loginValidate()) {
            return;
        }
        // Ignores a second tap while a request is still running.
        if (iscollectioning) {
            return;
        }
        iscollectioning = true;
        CourseAnalyticsUtil.ele2CourseCollect();
        final Context context = getContext();
        final ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // The extend data must hold courseInfo_is_fav as a Boolean; the cast unboxes it and
        // chooses between removing and adding the collection.
        boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
        if (isFav) {
            final String favId = (String) courseInfoExtend.get("courseInfo_fav_id");
            Observable.defer(new Func0<Observable<ResultEntry>>() {
                @Override
                public Observable<ResultEntry> call() {
                    // The favourite id is stored as a string and parsed to a Long inside the
                    // deferred call, so a parse failure reaches the error callback instead of
                    // being thrown from the click handler.
                    return Observable.just(EleCollectionUitl.deleteCollection(context, Long.valueOf(favId)));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultEntry>() {
                @Override
                public void call(ResultEntry resultEntry) {
                    iscollectioning = false;
                    if (resultEntry.isSuccess()) {
                        ToastUtil.showSignToast(R.string.ele_course_collect_cancel_success);
                        // Writing the new state back into the shared extend data lets the next tap
                        // and the next refreshShow treat the course as not collected.
                        courseInfoExtend.put("courseInfo_is_fav", false);
                        if (mTvCollection != null) {
                            mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
                        }
                    } else {
                        ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    iscollectioning = false;
                    ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                }
            });

        } else {
            // Course fields are read here on the main thread; the link collection itself is built
            // on the io thread inside the deferred call.
            final String courseId = platformCourseInfo.getCourseId();
            final String title = platformCourseInfo.getTitle();
            final String imgUrl = platformCourseInfo.getImageUrl();
            final String summary = getCourseSummary(courseInfoExtend);
            Observable.defer(new Func0<Observable<ResultEntry>>() {
                @Override
                public Observable<ResultEntry> call() {
                    LinkCollection linkCollection = new LinkCollection();
                    linkCollection.setTitle(title);
                    linkCollection.setIcon(UCManagerUtil.getUserAvatar());
                    linkCollection.setText(summary);
                    linkCollection.setSource("");
                    linkCollection.setLink(CourseLaunchUtil.getCourseComponentUrl(courseId));
                    // shareWeblink is read when the request runs, so it is null unless the last
                    // refreshShow found sharing enabled with a web link.
                    linkCollection.setLinkWeb(shareWeblink);
                    linkCollection.setImgUrl(imgUrl);
                    // The source id joins a fixed prefix with the course id, so course 123 gives
                    // eLearning-e-course-123.
                    linkCollection.setSourceId("eLearning-e-course-" + courseId);
                    return Observable.just(EleCollectionUitl.addLinkCollection(context, linkCollection));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultEntry>() {
                @Override
                public void call(ResultEntry resultEntry) {
                    iscollectioning = false;
                    if (resultEntry.isSuccess()) {
                        ToastUtil.showSignToast(R.string.ele_course_collect_success);
                        courseInfoExtend.put("courseInfo_is_fav", true);
                        // The id returned for the new collection is stored as a string, so a later
                        // removal can parse it back with Long.valueOf.
                        courseInfoExtend.put("courseInfo_fav_id", String.valueOf(resultEntry.getCollectionId()));
                        if (mTvCollection != null) {
                            mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
                        }
                    } else {
                        ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    iscollectioning = false;
                    ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                }
            });
        }
    }

    private void findView() {
        mTvCollection = (TextView) findViewById(R.id.course_tv_collection);
        mTvDownload = (TextView) findViewById(R.id.course_tv_download);
        mTvShare = (TextView) findViewById(R.id.course_tv_share);
    }

    /**
     * Returns an empty string when the summary is absent or not a string, so the collection text
     * is never null.
     */
    private String getCourseSummary(ExtendData extendData) {
        Object object = extendData.get("courseinfo_summary");
        return object != null && object instanceof String ? (String) object : "";
    }

    /**
     * Returns the module settings list from the extend data, or null when it is absent. The cast
     * checks only that the value is a List, not the type of its elements.
     */
    private List<CourseInfo.ModulSetting> getModulSettings(ExtendData extendData) {
        Object object = extendData.get("courseinfo_module_settings");
        if (object != null) {
            return (List<CourseInfo.ModulSetting>) object;
        } else {
            return null;
        }
    }

    private List<CourseInfo.ModulSetting> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        return getModulSettings(platformCourseInfo.getExData());
    }

    /**
     * All three buttons start hidden; refreshShow then shows the ones the current course allows,
     * and leaves them hidden if no course has arrived yet.
     */
    private void initView() {
        mTvDownload.setVisibility(View.GONE);
        mTvCollection.setVisibility(View.GONE);
        mTvShare.setVisibility(View.GONE);
        refreshShow();
    }

    private boolean isCanShare() {
        return ShareManager.instance().isAnySharePlatform();
    }

    /**
     * Passes the course's status, registration type, access flag, unlock type and prior-course
     * values to CourseEnrollUtil.getUnLearnTip. A null tip means the download may open; any other
     * tip is shown as a toast and blocks it. The int casts require these keys to be present.
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        ExtendData extendData = platformCourseInfo.getExData();
        int course_status_code = (int) extendData.get("course_status_code");
        int course_regist_type = (int) extendData.get("course_regist_type");
        Boolean isAccessed = (Boolean) extendData.get("is_accessed");
        int unLockType = (int) extendData.get("courseinfo_unlocktype");
        Object object = extendData.get("courseinfo_pass_all_prior_course");
        String priorCourseTitle = (String) extendData.get("courseinfo_perior_course_title");
        String result = CourseEnrollUtil.getUnLearnTip(platformCourseInfo.getCourseId(), isAccessed, course_regist_type, course_status_code, priorCourseTitle, unLockType, object);
        if (result == null) {
            return true;
        } else {
            ToastUtil.showSignToast(result);
            return false;
        }
    }

    /**
     * A missing settings list hides the module rather than showing it.
     */
    private boolean isShowModule(List<CourseInfo.ModulSetting> modulSettings, String modul) {
        if (modulSettings != null) {
            return MapPlatformUtil.isModulSettingEnabled(modulSettings, modul);
        } else {
            return false;
        }
    }

    /**
     * Sharing needs both the share module enabled and a web link in the extend data. As a side
     * effect, the link is stored in shareWeblink for later share and collection requests.
     */
    private boolean isShowShare(List<CourseInfo.ModulSetting> modulSettings, ExtendData extendData) {
        boolean b = isShowModule(modulSettings, "share");
        if (b) {
            Object object = extendData.get("courseinfo_share_weblink");
            if (object != null) {
                shareWeblink = (String) object;
                return true;
            }
        }
        return false;
    }

    /**
     * The login check runs only when the context is a FragmentActivity, because it needs that
     * activity's fragment manager. With a null context or any other kind of context, this reports
     * success.
     */
    private boolean loginValidate() {
        Context context = getContext();
        return context == null ||
                !(context instanceof FragmentActivity) ||
                CourseLoginValidateUtil.loginValidate(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Recomputes the visibility of all three buttons from the current course, so it can run again
     * whenever a new course arrives. Download visibility comes straight from the
     * courseInfo_resource_downloadable flag, not from the module settings.
     */
    private void refreshShow() {
        if (platformCourseInfo != null) {
            List<CourseInfo.ModulSetting> modulSettings = getModulSettings(platformCourseInfo);
            ExtendData extendData = platformCourseInfo.getExData();
            boolean isShowShare = isShowShare(modulSettings, extendData);
            boolean isShowCollection = isShowModule(modulSettings, "collection");
            boolean isShowDownload = (boolean) extendData.get("courseInfo_resource_downloadable");
            //是否显示分享入口
            if (isShowShare) {
                mTvShare.setVisibility(View.VISIBLE);
            } else {
                // Clearing the link here keeps a link from an earlier course out of later share
                // and collection requests.
                shareWeblink = null;
                mTvShare.setVisibility(View.GONE);
            }
            //是否显示收藏入口
            if (isShowCollection) {
                mTvCollection.setVisibility(View.VISIBLE);
                // The collection icon shows the stored favourite state: the pre drawable when
                // collected, the nor drawable when not.
                boolean isFav = (boolean) extendData.get("courseInfo_is_fav");
                if (isFav) {
                    mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
                } else {
                    mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
                }
            } else {
                mTvCollection.setVisibility(View.GONE);
            }
            //是否显示下载入口
            if (isShowDownload) {
                mTvDownload.setVisibility(View.VISIBLE);
            } else {
                mTvDownload.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        mTvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionCourse();
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDownloadActivity();
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCourse();
            }
        });
    }

    /**
     * 分享
     */
    private void shareCourse() {
        // The login check runs before the share-platform check, so a user who is not logged in is
        // asked to log in before being told that sharing is unavailable.
        if (!loginValidate()) {
            return;
        }
        if (!isCanShare()) {
            ToastUtil.showSignToast(R.string.course_unable_share);
            return;
        }

        String courseId = platformCourseInfo.getCourseId();
        Context context = getContext();
        ShareInfo shareInfo = new ShareInfo();
        // The title is left empty; the course title goes into the content text through a format
        // string instead.
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(StringUtil.getAppContextString(R.string.course_share_course_content, platformCourseInfo.getTitle()));
        shareInfo.setImgUrl(platformCourseInfo.getImageUrl());
        shareInfo.setComponent_url(CourseLaunchUtil.getCourseComponentUrl(courseId));
        shareInfo.setShareWeblink(shareWeblink);
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        ShareManager.instance().share(context, shareInfo);
    }

    /**
     * Records an analytics event, then starts CourseDownloadActivity for this course and catalog,
     * with the e-course download policy and the catalog visibility flag from MethodBridgeUtil.
     */
    private void startDownloadActivity(PlatformCourseInfo platformCourseInfo, PlatformCatalog platformCatalog) {
        CourseAnalyticsUtil.ele2CourseLdlist();
        CourseDownloadActivity.Builder builder = new CourseDownloadActivity.Builder(getContext(), platformCourseInfo, platformCatalog);
        builder.setClazz(CourseDownloadActivity.class).setCourseDownloadPolicy(new ECourseDownloadPolicy())
                .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag()).start();
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        // The catalog is only stored; unlike a course update, it does not refresh the buttons.
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // The course is stored before refreshShow so the buttons reflect the new data.
        this.platformCourseInfo = platformCourseInfo;
        refreshShow();
        int course_status_code = (int) platformCourseInfo.getExData().get("course_status_code");
        // Only a course whose status code is 20 is rebroadcast. It is sent as a sticky event, so
        // receivers that register later still get it.
        if (course_status_code == 20) {
            EventBus.postEventSticky("course_on_course_update", platformCourseInfo);
        }
    }

    @Override
    public void onCreated() {
        // Views must be found before listeners are attached and visibility is set, because the
        // later steps use the view fields directly.
        findView();
        setListener();
        initView();

    }
}
