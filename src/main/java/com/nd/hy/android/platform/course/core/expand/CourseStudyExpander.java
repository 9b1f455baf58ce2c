/*
 * start builds the study page's plugin application, and from then on each page event is relayed to
 * every AbsCsPlugin among its plugins. Course and catalogue updates are also cached, so plugins
 * can read the latest ones through the expander. The onBefore methods stop at the first plugin
 * that answers: an error is taken when one returns true, and an action is held back when one
 * returns false. The plain notifications reach all plugins in the order getPlugins gives them.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginApplication;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The study page's expander: a plugin app, made from the configuration's expander plugins, that hears
 * what the page hears (course, catalogue, resource actions, tabs, full screen). A plugin whose entry
 * names the "dialog" container goes over the page; the others go in the entry container.
 */
public class CourseStudyExpander extends PluginApplication implements OnPlatformDataListener, OnResourceListener {
    /**
     * Identifies this plugin application to PluginApplication; every expander uses the same id.
     */
    private static final String APP_ID = "com.nd.hy.android.platform.course.expander";

    private final CourseStudyConfiguration mConfiguration;
    /**
     * Starts as the course given to start and is replaced on each onCourseUpdate.
     */
    private PlatformCourseInfo mPlatformCourseInfo;
    /**
     * Null until the first onCatalogUpdate, so plugins must allow a null catalogue before then.
     */
    private PlatformCatalog mPlatformCatalog;
    private ViewGroup mDialogContainer;

    /**
     * Private so that expanders are only made through start, which also sets the dialog container.
     */
    private CourseStudyExpander(CourseStudyConfiguration configuration, PlatformCourseInfo courseInfo) {
        super(APP_ID);
        mConfiguration = configuration;
        mPlatformCourseInfo = courseInfo;
    }

    public static CourseStudyExpander start(FragmentActivity activity, CourseStudyConfiguration configuration, int entryContainerId,
                                            int dialogContainerId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander(configuration, courseInfo);
        // Assigned before the plugin application starts, so getContainer never sees it unset once
        // plugins are running.
        expander.mDialogContainer = (ViewGroup) activity.findViewById(dialogContainerId);
        // The plugins come from the configuration's expander plugin path, and their entries go in
        // the entry container unless getContainer redirects them.
        expander.start(activity, (ViewGroup) activity.findViewById(entryContainerId), configuration.getExpanderPluginPath());
        return expander;
    }

    @Override
    protected ViewGroup getContainer(PluginEntry entry) {
        // Only an entry whose container is exactly "dialog" goes to the dialog container; any
        // other value, including null, uses the default.
        return "dialog".equals(entry.getContainer()) ? mDialogContainer : super.getContainer(entry);
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformCatalog getPlatformCatalog() {
        return mPlatformCatalog;
    }

    /**
     * Rebuilt on each call by filtering getPlugins, so plugins of other types are skipped and each
     * event sees the current plugin list.
     */
    private List<AbsCsPlugin> getCsPlugins() {
        List<AbsCsPlugin> plugins = new ArrayList<AbsCsPlugin>();
        for (AbsPlugin plugin : getPlugins()) {
            if (plugin instanceof AbsCsPlugin) {
                plugins.add((AbsCsPlugin) plugin);
            }
        }
        return plugins;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        // Cached before notifying, so a plugin that reads getPlatformCourseInfo during its
        // callback already sees the new course.
        mPlatformCourseInfo = courseInfo;
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onCourseUpdate(courseInfo);
        }
    }

    /** @return whether a plugin took the error */
    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // Short-circuits, so later plugins never see an error an earlier one took; with no plugins
        // the result is false.
        for (AbsCsPlugin plugin : getCsPlugins()) {
            if (plugin.onBeforeCourseError(throwable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onCourseError(throwable);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog rootCatalog) {
        // Cached before notifying for the same reason as the course, so getPlatformCatalog is
        // current inside the callbacks.
        mPlatformCatalog = rootCatalog;
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onCatalogUpdate(rootCatalog);
        }
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            if (plugin.onBeforeCatalogError(throwable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onCatalogError(throwable);
        }
    }

    /** @return false when a plugin holds the action back */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // With no plugins the action is allowed; the first plugin returning false stops the loop,
        // and later plugins are not asked.
        for (AbsCsPlugin plugin : getCsPlugins()) {
            if (!plugin.onBeforeResourceAction(action, platformResource)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onResourceAction(action, platformResource);
        }
    }

    public void onRecordResource(PlatformResource platformResource) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onRecordResource(platformResource);
        }
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onStudyTabChanged(studyTabItem);
        }
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        for (AbsCsPlugin plugin : getCsPlugins()) {
            plugin.onPlayerScreenSizeChanged(isFullScreen);
        }
    }
}
