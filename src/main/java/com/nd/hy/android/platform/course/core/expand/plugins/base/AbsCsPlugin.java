/*
 * Gives expander plugins the shared page state by casting their plugin context to the
 * CourseStudyExpander, and lets them ask for a resource to be opened or downloaded by posting
 * events on the EventBus. Every listener method has a default that does nothing, takes no error
 * and lets every action through, so a subclass overrides only what it needs.
 */
package com.nd.hy.android.platform.course.core.expand.plugins.base;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

/**
 * A plugin of the study page's expander: it hears the course, its catalogue and the resource actions,
 * and may open or download resources itself.
 */
public abstract class AbsCsPlugin extends AbsPlugin implements OnPlatformDataListener, OnResourceListener {

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public CourseStudyExpander getExpander() {
        // The cast assumes the plugin context's value is the CourseStudyExpander; any other value
        // throws ClassCastException.
        return (CourseStudyExpander) getPluginContext().get();
    }

    public CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        // Reads the expander's cache, so it returns the course of the last onCourseUpdate, or the
        // one given at start.
        return getExpander().getPlatformCourseInfo();
    }

    public PlatformCatalog getPlatformCatalog() {
        return getExpander().getPlatformCatalog();
    }

    public void openPlatformResource(PlatformResource platformResource) {
        // Opens nothing itself; whatever subscribes to this exact event name does the work.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", platformResource);
    }

    public void downloadPlatformResource(PlatformResource platformResource) {
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", platformResource);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // False leaves the error to the next plugin in the expander's loop.
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog rootCatalog) {
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // True by default, so a plugin that ignores actions never blocks one in the expander's
        // loop.
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {
    }

    public void onRecordResource(PlatformResource platformResource) {
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
    }
}
