/*
 * Opens a chosen course resource once the course catalog is available. The constructor reads the
 * launching intent's extras for course id, resource id, start location and auto-play flag. Each
 * catalog update stores the catalog and, on the first update only, reports the resource to resume
 * to the study-record handler. It also replays any open request that came before the catalog, and
 * on an auto-play launch opens either the requested resource or the last or first studied one
 * after a 600 ms delay. Open requests also arrive as FindAndOpenResourceWithId events while the
 * plugin is resumed, and a matching resource is announced with an OnOpenResourceWithLocation
 * event.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 跳转并打开指定资源的Plugin
 */
public class ResourceJumpPlugin extends AbsCsPlugin {
    /**
     * Makes the study-record refresh in onCatalogUpdate run only for the first catalog.
     */
    private boolean mCatalogReady = false;
    private PlatformCatalog mPlatformCatalog;
    /**
     * Auto-play flag from the intent; cleared on the first catalog update so later updates do not
     * open anything again.
     */
    private boolean mNeedPlay = false;
    /**
     * Start location as text from the intent, defaulting to -1. It is parsed to a long when
     * auto-play runs and stays -1 if it is not a number.
     */
    private String mLocation = "-1";
    private String mResourceId;
    /**
     * Course this screen shows; requests for any other course are ignored. It must be present in
     * the intent, because both open methods call equals on it.
     */
    private String mCourseId;
    /**
     * A request to open a resource that came before the catalog; it is opened when the catalog
     * arrives.
     */
    private OpenResourceInfo mPendingOpenInfo;

    public ResourceJumpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // The expander's context must be an Activity, because the extras come from its intent.
        Activity activity = (Activity) getExpander().getContext();
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("location")) {
                mLocation = bundle.getString("location");
            }
            mResourceId = bundle.getString("resource_id");
            mCourseId = bundle.getString("courseId");
            if (bundle.containsKey("auto_play")) {
                mNeedPlay = bundle.getBoolean("auto_play");
            }
        }
    }

    /**
     * Appends each resource that is not already in the target, compared with equals, keeping
     * first-seen order; a null list adds nothing.
     */
    private void addAllResources(List<PlatformResource> target, List<PlatformResource> add) {
        if (add == null) {
            return;
        }

        for (PlatformResource res : add) {
            if (!target.contains(res)) {
                target.add(res);
            }
        }
    }

    /**
     * 将树形的目录结构转为List<PlatformResource>
     */
    private List<PlatformResource> convertToListResource(PlatformCatalog catalog) {
        if (catalog == null) {
            return null;
        }

        List<PlatformResource> results = new ArrayList<PlatformResource>();
        List<PlatformResource> resources = catalog.getResources();
        if (resources != null) {
            addAllResources(results, resources);
        }

        // Each child's own resources are added, and then the recursive call returns them again
        // together with deeper levels. addAllResources drops those repeats, so the result lists
        // this catalog's resources, then each subtree depth first, with each resource once.
        List<PlatformCatalog> children = catalog.getChildren();
        if (children != null) {
            for (PlatformCatalog child : children) {
                List<PlatformResource> childres = child.getResources();
                if (childres != null) {
                    addAllResources(results, childres);
                }

                List<PlatformResource> childchild = convertToListResource(child);
                if (childchild != null) {
                    addAllResources(results, childchild);
                }
            }
        }

        return results;
    }

    /**
     * A resource_id extra takes priority and gives a resource with only its uuid set. Otherwise
     * the catalog's last studied resource is used, falling back to the first studied one only
     * while auto-play is pending. The result is null when neither applies.
     */
    private PlatformResource getJumpResource() {
        PlatformResource resource = null;
        if (getExpander().getContext() instanceof Activity) {
            Bundle bundle = ((Activity) getExpander().getContext()).getIntent().getExtras();
            if (bundle != null && bundle.containsKey("resource_id")) { // 优先级最高
                String resId = bundle.getString("resource_id");
                resource = new PlatformResource();
                resource.setUuid(resId);
                return resource;
            }
        }
        if (getPlatformCatalog() != null) {
            ExtendData extendData = getPlatformCatalog().getExtData();
            resource = extendData.get("courseCatalog_last_study_resource", PlatformResource.class);
            PlatformResource firstStudyRes = extendData.get("courseCatalog_first_study_resource", PlatformResource.class);
            if (resource == null && mNeedPlay && firstStudyRes != null) {
                resource = firstStudyRes;
            }
        }
        return resource;
    }

    /**
     * 通过课件ID打开要学习的课件
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId")
    private void openResourceWithLocation(OpenResourceInfo openResourceInfo) {
        // Handles only requests for this course, and clears the sticky event so it is not
        // delivered again. Without a catalog, the request is kept as pending for onCatalogUpdate
        // to replay; with a catalog, any pending request is dropped because this one is handled
        // now.
        if (mCourseId.equals(openResourceInfo.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.FindAndOpenResourceWithId");
            mPendingOpenInfo = mPlatformCatalog == null ? openResourceInfo : null;
            openResourceWithLocation(openResourceInfo.getCourseId(), openResourceInfo.getResourceId(), openResourceInfo.getLocation());
        }
    }

    private void openResourceWithLocation(String courseId, String resourceId,
                                          long location) {
        // Does nothing for another course, an empty resource id, or before the catalog arrives.
        if (!mCourseId.equals(courseId) || TextUtils.isEmpty(resourceId) || mPlatformCatalog == null) {
            return;
        }
        List<PlatformResource> resources = convertToListResource(mPlatformCatalog);
        if (resources != null) {
            PlatformResource targetResource = null;

            for (PlatformResource resource : resources) {
                // Matches on getResourceId, and the first match in the flattened list wins.
                if (resourceId.equals(resource.getResourceId())) {
                    targetResource = resource;
                    break;
                }
            }

            if (targetResource != null) {
                PlatformResourceWithLocation resourceWithLocation = new PlatformResourceWithLocation(mCourseId, targetResource, 0L);
                switch (targetResource.getType()) {
                    case mcourse:
                    case mvideo:
                        // mcourse and mvideo locations are multiplied by 1000, so a location of 90
                        // becomes 90000; other types keep the value as given.
                        resourceWithLocation.setLocation(location * 1000);
                        break;
                    default:
                        resourceWithLocation.setLocation(location);
                        break;
                }
                EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResourceWithLocation", resourceWithLocation);
            }
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        mPlatformCatalog = platformCatalog;
        // Computed before mNeedPlay is cleared, so the first-studied fallback in getJumpResource
        // still applies on this update.
        PlatformResource resource = getJumpResource();
        if (!mCatalogReady) {
            mCatalogReady = true;
            MethodBridge.call("com.nd.hy.android.platform.course.OnRefreshStudyRecord", resource, false);
        }
        // The catalog is set by now, so replaying the pending request opens it and clears the
        // pending field.
        if (mPendingOpenInfo != null) {
            openResourceWithLocation(mPendingOpenInfo);
        }


        if (mNeedPlay) {
            mNeedPlay = false;

            // With a resource_id extra, that resource is opened at the parsed location after 600
            // ms on the main thread, and errors are ignored. Without one, the jump resource is
            // handed to openPlatformResource after the same delay, and a null resource opens
            // nothing.
            if (!TextUtils.isEmpty(mResourceId)) {
                //有数据过来就跳转
                long location = -1;
                try {
                    // A non-numeric location is logged, and the value stays -1.
                    location = Long.valueOf(mLocation);
                } catch (NumberFormatException e) {
                    Log.e(ResourceJumpPlugin.class.getName(), e.toString());
                }
                // Stops the player launcher before the requested resource is scheduled to open.
                EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
                Observable.just(new OpenResourceInfo(mCourseId, mResourceId, location)).filter(new Func1<OpenResourceInfo, Boolean>() {
                    @Override
                    public Boolean call(OpenResourceInfo openResourceInfo) {
                        return openResourceInfo != null;
                    }
                }).subscribeOn(Schedulers.io())
                        .delay(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<OpenResourceInfo>() {
                            @Override
                            public void call(OpenResourceInfo openResourceInfo) {
                                openResourceWithLocation(openResourceInfo.getCourseId(), openResourceInfo.getResourceId(), openResourceInfo.getLocation());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            } else {
                //判断有没resource数据过来
                Observable.just(resource).filter(new Func1<PlatformResource, Boolean>() {
                    @Override
                    public Boolean call(PlatformResource platformResource) {
                        return platformResource != null;
                    }
                }).subscribeOn(Schedulers.io())
                        .delay(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PlatformResource>() {
                            @Override
                            public void call(PlatformResource platformResource) {
                                openPlatformResource(platformResource);
                            }
                        });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Receiving is tied to the resumed state: the plugin registers in onResume and unregisters
        // here. FindAndOpenResourceWithId events therefore reach it only while it is resumed.
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }
}
