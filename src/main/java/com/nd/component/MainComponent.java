/*
 * Opens tab container pages and relays badge changes. getPage asks ContainerHelper whether the uri
 * is supported and picks the container class, or the sub container class while a main container
 * registered through saveContext is still alive. goPage and goPageForResult turn that page into an
 * explicit Intent. onInit registers changeBadget for the badge change event, which fans each
 * change out to every listener added through registerBadgetChange.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.component.utils.ContainerHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主组件: 页面 main(pageid 指定 tab 页的配置)由带 tab 的容器打开. 主界面已打开时, 再打开的
 * main 页面用子容器. 其它组件以 handler_badget_change_event 改变某页的角标, 交给监听入口组件角标的主界面.
 */
public class MainComponent extends ComponentBase implements IBadget {

    /**
     * Weak, so a main container destroyed without destroyContext is not kept in memory and then
     * counts as closed.
     */
    private WeakReference<Activity> mMainContainer;
    /**
     * Copy-on-write, so listeners may register or unregister from inside onChange while a change
     * is being delivered.
     */
    private final List<IBadgetChangeListener> mBadgetListeners = new CopyOnWriteArrayList<IBadgetChangeListener>();

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), "handler_badget_change_event", getId(), "changeBadget", false);
    }

    /** 角标事件: 页名与角标状态在参数里, 参数整个交给主界面 */
    @SuppressWarnings("unchecked")
    public MapScriptable changeBadget(Context context, MapScriptable param) {
        String pageName = (String) param.get("key_handler_badget_change_event_param_page_name");
        BadgetStatus status = (BadgetStatus) param.get("key_handler_badget_change_event_param");
        // The page name does not filter anything: every listener gets every change, whatever page
        // it registered for.
        for (IBadgetChangeListener listener : mBadgetListeners) {
            // Extended listeners also receive the whole parameter map.
            if (listener instanceof IBadgetChangeExtendListener) {
                ((IBadgetChangeExtendListener) listener).onChange(pageName, status, param);
            } else {
                listener.onChange(pageName, status);
            }
        }
        return null;
    }

    @Override
    public BadgetStatus queryBadget(String pageName) {
        // Badge state is not kept here, so queries always get null.
        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        mBadgetListeners.add(listener);
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        mBadgetListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        destroyContext();
    }

    /** 主界面创建时登记 */
    public void saveContext(Activity container) {
        mMainContainer = new WeakReference<Activity>(container);
    }

    /** 主界面销毁时注销 */
    public void destroyContext() {
        mMainContainer = null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        ContainerHelper helper = new ContainerHelper(uri);
        if (!helper.canSupport()) {
            return null;
        }
        // A main container counts as open only while it is registered and not yet collected.
        boolean mainOpened = mMainContainer != null && mMainContainer.get() != null;
        PageWrapper page = new PageWrapper(mainOpened ? helper.getSubContainerClassName() : helper.getContainerClassName(), uri);
        // Lets the opened container find this component by its id.
        page.setParam("key_maincomponent_id", getId());
        return page;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Intent intent = intent(context, uri);
        if (intent != null) {
            // Starting an Activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        Activity activity = callBackListener.getActivityContext();
        Intent intent = intent(activity, uri);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    private Intent intent(Context context, PageUri uri) {
        PageWrapper page = getPage(context, uri);
        if (page == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page.getClassName());
        // Every page parameter, including key_maincomponent_id, becomes a string extra.
        for (Map.Entry<String, String> param : page.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
