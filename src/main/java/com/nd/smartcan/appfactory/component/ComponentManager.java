/*
 * Resolves cmp page addresses and component events through one insertion-ordered map of started
 * components, keyed by component id. initialize must run first. For each configured normal
 * component it creates and registers the component, runs its synchronous init steps and queues its
 * two asynchronous hooks on the config's task executor, then raises isInitFinished. Lookups, event
 * delivery, page opening and onDestroy all read that map. The loops over components work on an
 * array snapshot, so callbacks run without the map's lock.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * cmp 协议: 创建并持有组件, 把 cmp://组件id/页面 交给组件打开
 */
public class ComponentManager implements IResourceProtocol {

    private static final String TAG = "ComponentManager";
    /** 启动时的组件初始化是否已结束 */
    public static volatile boolean isInitFinished = false;

    /**
     * Guarded by synchronizing on the map itself. Insertion order makes components(), and so the
     * login, logout and destroy loops, follow registration order.
     */
    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();

    /**
     * 创建并启动非懒加载的组件. 类不存在或创建、启动失败的组件被跳过.
     */
    @Override
    public void initialize(Map<String, Object> params) {
        AppFactoryConfig config = AppFactory.instance().getApfConfig();
        List<ComponentEntry> entries = AppFactory.instance().getNormalComponentEntries();
        for (ComponentEntry entry : entries) {
            String comId = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
            ComponentBase component = new PrivateMethodForAppFactory().getComponentInstance(entry.mEntryClass);
            // A null instance means the entry class could not be created, so the entry is skipped
            // without registering anything.
            if (component == null) {
                continue;
            }
            try {
                component.setContext(config.getContext());
                component.setId(comId);
                component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(comId));
                // Registered before onInit, so code running during the component's own init can
                // already find it by id.
                registerComponent(comId, component);
                final ComponentBase started = component;
                // Queued before the synchronous init steps, it runs on the executor and is not
                // ordered against onInit, initWithBlock or afterInit.
                config.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        started.beforeInitByAsyn();
                    }
                });
                component.onInit();
                component.initWithBlock();
                component.afterInit();
                config.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        started.afterInitByAsyn();
                    }
                });
            } catch (Throwable t) {
                // Catching Throwable keeps one failing component from stopping the loop. Removing
                // its id makes later lookups return null for it.
                mComponents.remove(comId);
                Logger.w(TAG, "component " + comId + " skipped: " + t);
            }
        }
        isInitFinished = true;
    }

    public void registerComponent(String componentId, ComponentBase component) {
        if (component != null) {
            synchronized (mComponents) {
                // A second registration under the same id replaces the component but keeps the
                // first one's place in the order.
                mComponents.put(componentId, component);
            }
        }
    }

    public boolean haveRegister(String componentId) {
        return getComponentWithoutInit(componentId) != null;
    }

    public ComponentBase getComponentWithoutInit(String componentId) {
        synchronized (mComponents) {
            // The id passed in goes through ComponentEntry.getRealComponentId before the lookup,
            // while registerComponent stores ids unchanged.
            return mComponents.get(ComponentEntry.getRealComponentId(componentId));
        }
    }

    public ComponentBase getComponent(String componentId) {
        // Gives the same result as getComponentWithoutInit; nothing is created here.
        return getComponentWithoutInit(componentId);
    }

    /** 登录事件的参数: 当前用户 uid */
    public MapScriptable getLoginEventParam() {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("uid", AppFactory.instance().getUid());
        return param;
    }

    /** 把事件交给组件的处理方法: 组件重写了 SmcContext 形式时, 以调用方的 SmcContext 交给它 */
    public MapScriptable receiveEvent(Context context, String componentId, String method, MapScriptable arg) {
        ComponentBase component = getComponent(componentId);
        if (component == null) {
            return null;
        }
        // Example: for A extends B extends ComponentBase where only B declares
        // receiveEvent(SmcContext, String, MapScriptable), the check fails on A and succeeds on B.
        // The context is then wrapped in an SmcContext unless it already is one.
        if (takesSmcContext(component.getClass())) {
            return component.receiveEvent(context instanceof SmcContext ? (SmcContext) context : new SmcContext(context), method, arg);
        }
        return component.receiveEvent(context, method, arg);
    }

    private static boolean takesSmcContext(Class<?> type) {
        // Walks from the component's own class up to, but not including, ComponentBase. For a
        // plain ComponentBase the loop never runs and the result is false.
        for (Class<?> k = type; k != ComponentBase.class; k = k.getSuperclass()) {
            try {
                k.getDeclaredMethod("receiveEvent", SmcContext.class, String.class, MapScriptable.class);
                return true;
            } catch (NoSuchMethodException e) {
                // not declared here: look in the superclass
            }
        }
        return false;
    }

    /** 登录后通知每个组件: 经 loginInEvent, 它再交给 loginEvent, 组件重写哪个都收得到 */
    public void loginEvent(MapScriptable param) {
        for (ComponentBase component : components()) {
            component.loginInEvent(param);
        }
    }

    /** 登出后通知每个组件: 经 logOutEvent, 它再交给 loginOutEvent */
    public void logoutEvent(MapScriptable param) {
        for (ComponentBase component : components()) {
            component.logOutEvent(param);
        }
    }

    public ComponentBase[] components() {
        synchronized (mComponents) {
            return mComponents.values().toArray(new ComponentBase[0]);
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Components are destroyed before the map is cleared, so they can still be looked up while
        // they shut down.
        for (ComponentBase component : components()) {
            component.onDestroy();
        }
        synchronized (mComponents) {
            mComponents.clear();
        }
        isInitFinished = false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        ComponentBase component = getComponent(pageUri.getPlugin());
        return component == null ? null : component.getPage(context, pageUri);
    }

    /** 由组件自己打开页面 */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component != null) {
            component.goPage(context, pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Activity activity = listener.getActivityContext();
        // If the component supplies a PageWrapper, the page is started here from the listener's
        // activity with its request code. Otherwise the component opens the page itself, and with
        // no component nothing happens.
        PageWrapper page = getPage(activity, pageUri);
        if (page != null) {
            activity.startActivityForResult(intent(activity, page), listener.getRequestCode());
        } else {
            ComponentBase component = getComponent(pageUri.getPlugin());
            if (component != null) {
                component.goPageForResult(pageUri, listener);
            }
        }
    }

    private static Intent intent(Context context, PageWrapper page) {
        // A page intent is copied rather than changed. The class name resolves in the context's
        // package, and each page parameter becomes a string extra.
        Intent intent = page.getIntent() != null ? new Intent(page.getIntent()) : new Intent();
        intent.setClassName(context, page.getClassName());
        for (Map.Entry<String, String> param : page.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
