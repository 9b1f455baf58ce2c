/*
 * Stand-in for the maker's plugin frame (not served by any registry): an app made of plugins. Its
 * configuration, an XML file in the assets
 * (<plugins><plugin class="..." layout="..." visible="..." container="..."/></plugins>),
 * names each plugin; the app makes them in that order, starts them (onAppStart, where a plugin reads
 * the player's arguments), then adds the visible ones' views to its container (later ones on top; a
 * plugin that starts hidden gets its view when first shown) and hands them its lifecycle and its
 * page's resume and pause.
 */
package com.nd.hy.android.plugin.frame.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class PluginApplication {
    private final String mAppId;
    private final PluginContext mPluginContext = new PluginContext(this);
    private final List<AbsPlugin> mPlugins = new ArrayList<AbsPlugin>();
    private FragmentActivity mActivity;
    private ViewGroup mContainer;
    private Mode mMode = Mode.Normal;

    protected PluginApplication(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public Context getContext() {
        return mActivity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /** The container a plugin's view goes in: the app's main one, unless the app has others. */
    protected ViewGroup getContainer(PluginEntry entry) {
        return mContainer;
    }

    public List<AbsPlugin> getPlugins() {
        return mPlugins;
    }

    /** Makes the plugins that the configuration names, starts them, then makes the visible ones' views. */
    public void start(FragmentActivity activity, ViewGroup container, String configuration) {
        mActivity = activity;
        mContainer = container;
        PluginServices.getInstance().register(this);
        List<PluginEntry> entries = configuration == null ? new ArrayList<PluginEntry>() : readEntries(activity, configuration);
        for (PluginEntry entry : entries) {
            AbsPlugin plugin = createPlugin(entry);
            mPlugins.add(plugin);
            plugin.onLoad();
        }
        for (AbsPlugin plugin : mPlugins) {
            plugin.onAppStart();
        }
        for (AbsPlugin plugin : mPlugins) {
            if (plugin.getPluginEntry().isVisible()) {
                create(plugin);
            }
        }
        activity.getLifecycle().addObserver(new PageObserver());
    }

    /** Hands the page's resume and pause to the plugins while the app runs. */
    public class PageObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
            if (!mPlugins.isEmpty()) {
                onResume();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
            if (!mPlugins.isEmpty()) {
                onPause();
            }
        }
    }

    /** Adds the plugin's view (a hidden plugin gets it when first shown) and tells it it is made. */
    void create(AbsPlugin plugin) {
        String layoutName = plugin.getPluginEntry().getLayout();
        if (layoutName != null) {
            int layout = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());
            ViewGroup container = getContainer(plugin.getPluginEntry());
            View view = LayoutInflater.from(mActivity).inflate(layout, container, false);
            container.addView(view);
            plugin.setView(view);
        }
        plugin.setCreated();
        plugin.onCreated();
    }

    private AbsPlugin createPlugin(PluginEntry entry) {
        try {
            return (AbsPlugin) Class.forName(entry.getClassName())
                    .getConstructor(PluginContext.class, PluginEntry.class)
                    .newInstance(mPluginContext, entry);
        } catch (Exception e) {
            throw new IllegalStateException("plugin " + entry.getClassName() + " cannot be made", e);
        }
    }

    private static List<PluginEntry> readEntries(Context context, String configuration) {
        List<PluginEntry> entries = new ArrayList<PluginEntry>();
        try (InputStream in = context.getAssets().open(configuration)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginEntry entry = new PluginEntry(parser.getAttributeValue(null, "class"),
                            parser.getAttributeValue(null, "layout"),
                            !"false".equals(parser.getAttributeValue(null, "visible")),
                            parser.getAttributeValue(null, "container"));
                    entry.setId(parser.getAttributeValue(null, "id"));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("plugin configuration " + configuration + " cannot be read", e);
        }
        return entries;
    }

    public void onResume() {
        for (AbsPlugin plugin : mPlugins) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (AbsPlugin plugin : mPlugins) {
            plugin.onPause();
        }
    }

    /** The back key goes to the visible plugins, the top one first. */
    public void onBackPressed() {
        for (int i = mPlugins.size() - 1; i >= 0; i--) {
            if (mPlugins.get(i).isVisible()) {
                mPlugins.get(i).onBackPressed();
                return;
            }
        }
    }

    public boolean isFullScreen() {
        return mMode == Mode.Full;
    }

    public void setFullScreen(boolean fullScreen) {
        mMode = fullScreen ? Mode.Full : Mode.Normal;
        for (AbsPlugin plugin : mPlugins) {
            plugin.onModeChanged(mMode);
        }
    }

    /** Ends the app: its plugins are told, their views removed. */
    public void destroy() {
        for (AbsPlugin plugin : mPlugins) {
            plugin.onBeforeAppDestroy();
        }
        for (AbsPlugin plugin : mPlugins) {
            plugin.onAppDestroy();
            plugin.onDestroy();
            plugin.onUnLoad();
        }
        for (AbsPlugin plugin : mPlugins) {
            View view = plugin.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mPlugins.clear();
        PluginServices.getInstance().unregister(this);
    }
}
