/*
 * Builds a component on first demand: given a component id it finds the matching configured entry,
 * creates an instance, registers it with the "cmp" ComponentManager, then runs its lifecycle. The
 * package-level initComponent(String) first checks the manager for an existing instance, then
 * scans AppFactory's configured entries. The private initComponent(ComponentEntry) locks on the
 * entry, checks again, and drives registration, setup and callbacks. beforeInitByAsyn,
 * initWithBlock, afterInitByAsyn and loginEvent are queued on the config's task executor, while
 * onInit and afterInit run on the calling thread; their timings go to DataCollection until
 * ComponentManager reports initialisation finished.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 组件懒加载模块
 */
class LazyInitComponentBuilder {
    private static final String TAG = LazyInitComponentBuilder.class.getName();

    LazyInitComponentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queues the component's afterInitByAsyn on the config's task executor and returns without
     * waiting. The begin/end logs bracket only the submission. Exceptions thrown while submitting
     * are logged as warnings, but exceptions inside the callback happen on the executor thread and
     * are not caught here.
     */
    private static void afterInitByAsync(AppFactoryConfig config, final ComponentBase component) {
        if (config == null || component == null) {
            return;
        }
        final String id = component.getId();
        try {
            Logger.i(TAG, id + "  组件开始执行 afterInitByAsync---------begin--------");
            config.mTaskExecutor.execute (new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    component.afterInitByAsyn();
                }
            });
            Logger.i(TAG, id + "  组件开始执行 afterInitByAsync---------end--------");
        } catch (Exception e) {
            Logger.w(TAG, "afterInitByAsync error the key is "+ id + " the error message is " + e.getMessage());
        }
    }

    /**
     * Same submit-only pattern for beforeInitByAsyn, so that callback may not have started, or may
     * still be running, when the builder goes on to call onInit.
     */
    private static void beforeInitByAsync(AppFactoryConfig config, final ComponentBase component) {
        if (config == null || component == null) {
            return;
        }
        final String id = component.getId();
        try {
            Logger.i(TAG, id + "  组件开始执行 beforeInitByAsyn---------begin--------");
            config.mTaskExecutor.execute (new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    component.beforeInitByAsyn();
                }
            });
            Logger.i(TAG, id + "  组件开始执行 beforeInitByAsyn---------end--------");
        } catch (Exception e) {
            Logger.w(TAG, "beforeInitialize error the key is "+ id + " the error message is " + e.getMessage());
        }
    }


    private static void dealWithLoginEvent(AppFactoryConfig config, final ComponentBase component) {
        if (config == null || component == null) {
            return;
        }
        final String id = component.getId();
        // The login event parameter is read from the manager on the calling thread before
        // submission, so the queued task uses the reference obtained at queue time.
        final MapScriptable param = ((ComponentManager)AppFactory.instance().getProtocolManager()
                .getProtocol("cmp")).getLoginEventParam();
        try {
            Logger.i(TAG, id + "  组件开始执行 loginEvent---------begin--------");
            config.mTaskExecutor.execute (new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    component.loginEvent(param);
                }
            });
            Logger.i(TAG, id + "  组件开始执行 loginEvent---------end--------");
        } catch (Exception e) {
            Logger.w(TAG, "loginEvent error the key is "+ id + " the error message is " + e.getMessage());
        }
    }

    /**
     * Looks up an instance already registered under comId without triggering initialisation.
     * Registration happens before any lifecycle call, so a non-null result can be a component
     * whose lifecycle is still in progress.
     */
    private static ComponentBase getInitComponent(String comId){
        return ((ComponentManager)AppFactory.instance().getProtocolManager()
                .getProtocol("cmp")).getComponentWithoutInit(comId);
    }

    private static ComponentBase initComponent(ComponentEntry cptEntry) {
        if(cptEntry == null){
            Logger.w(TAG, "传入的ComponentEntry 为空, 没有需要懒加载的组件.");
            return null;
        }

        ComponentBase tmpComponent = null;
        // Locking on the entry and checking the manager again means that a second caller blocked
        // here afterwards finds the instance the first caller registered, instead of creating
        // another.
        synchronized (cptEntry) {
            String comId = ProtocolUtils.getComId(cptEntry.mNamespace, cptEntry.mName);
            ComponentBase comp = getInitComponent(comId);
            if(comp != null){
                tmpComponent = comp;
            } else{

                Logger.i(TAG, "触发组件懒加载, 组件id : " + comId);

                //组件注册
                ComponentBase newComponent = registerComponent(cptEntry);

                // Registration has already happened at this point, so when the config is null the
                // instance stays registered with the manager, but none of its lifecycle runs and
                // this method returns null.
                AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
                if(apfConfig == null){
                    Logger.w(TAG, "获取到的ApfConfig 为null, 终止组件懒加载模块.");
                }else{
                    // Context, id and property source are set before any callback so that each
                    // lifecycle method sees them. The order is beforeInitByAsyn (queued), onInit,
                    // initWithBlock (queued), afterInit, afterInitByAsyn (queued), then loginEvent
                    // (queued).
                    if(newComponent != null){

                        //组件初始化
                        newComponent.setContext(AppFactory.instance().getApplicationContext());
                        newComponent.setId(comId);
                        newComponent.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(comId));

                        //调用async 函数
                        String time = System.currentTimeMillis() + "";
                        // The start time taken just above spans queueing beforeInitByAsyn, running
                        // onInit and submitting initWithBlock; saveOnInitStatics reports it.
                        beforeInitByAsync(apfConfig, newComponent);

                        newComponent.onInit();    // 组件回调

                        //调用聚合接口
                        initWithBlock(apfConfig, newComponent);

                        saveOnInitStatics(comId, time);

                        // 调用afterInit
                        String itemTime = System.currentTimeMillis() + "";
                        // A fresh start time taken just above times afterInit alone.
                        newComponent.afterInit();
                        saveAfterInitStatics(comId, itemTime);

                        afterInitByAsync(apfConfig, newComponent);

                        //最后调用loginEvent接口
                        dealWithLoginEvent(apfConfig, newComponent);
                    }
                    // Assigned even when newComponent is null, so an entry that yields no instance
                    // returns null.
                    tmpComponent = newComponent;
                }
            }
        }
        return tmpComponent;
    }

    /**
     * Returns the existing instance if the manager already has one. Otherwise it uses the first
     * configured entry whose namespace and name form componentId and builds it. Returns null for
     * an empty id, an empty entry list or no matching entry.
     */
    static ComponentBase initComponent(String componentId) {
        if (ProtocolUtils.isEmpty(componentId)) {
            Logger.w(TAG, "传入的组件id为空.");
            return null;
        }
        ComponentBase component = getInitComponent(componentId);
        if(component != null){
            Logger.i(TAG, "组件已经加载/正在加载中, 无需启动懒加载模块: " + componentId);
            return component;
        }

        List<ComponentEntry> cptEntryList = AppFactory.instance().getComponentEntries();
        if (LazyInitUtils.isListEmpty(cptEntryList)) {
            Logger.w(TAG, "组件列表为空.");
            return null;
        }

        for (ComponentEntry cptEntry : cptEntryList) {
            if(componentId.equals(ProtocolUtils.getComId(cptEntry.mNamespace, cptEntry.mName))){
                return initComponent(cptEntry);
            }
        }

        return null;
    }

    private static void initWithBlock(AppFactoryConfig config, final ComponentBase component) {

        // A sequence token is acquired from AppFactory for this component id. It is released right
        // after the task is submitted, not after the task runs, so it covers only the submission.
        final int sep = AppFactory.instance().acquireInitialTaskSep(component.getId());
        if (config == null || component == null) {
            return;
        }
        final String id = component.getId();
        try {
            Logger.i(TAG, id + "  组件开始执行 initWithBlock---------begin--------");
            config.mTaskExecutor.execute (new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    component.initWithBlock();
                }
            });
            Logger.i(TAG, id + "  组件开始执行 initWithBlock---------end--------");
        } catch (Exception e) {
            Logger.w(TAG, "initWithBlock error the key is "+ id + " the error message is " + e.getMessage());
        }
        AppFactory.instance().releaseInitailTaskSep(sep);
    }

    /**
     * Creates the instance from the entry's class via PrivateMethodForAppFactory and registers it
     * under the namespace/name id. From then on getInitComponent returns it, before any lifecycle
     * method has run.
     */
    private static ComponentBase registerComponent(ComponentEntry cptEntry) {
        PrivateMethodForAppFactory privateMethodForAppFactory = new PrivateMethodForAppFactory();
        ComponentBase tmpComponent = privateMethodForAppFactory.getComponentInstance(cptEntry.mEntryClass);

        IResourceProtocol protocol = AppFactory.instance().getProtocolManager()
                .getProtocol("cmp");
        String comId = ProtocolUtils.getComId(cptEntry.mNamespace, cptEntry.mName);

        ((ComponentManager)protocol).registerComponent(comId, tmpComponent);
        return tmpComponent;
    }


    /**
     * Sends onInit timing to DataCollection under "appFactoryPerformance", but only while
     * ComponentManager.isInitFinished is false. The start time is passed as a millisecond string,
     * and ProtocolUtils.getPerInfo builds the record.
     */
    private static void saveOnInitStatics(String comId, String time ) {
        if (comId !=null && time !=null && !ComponentManager.isInitFinished) {
            DataCollection.stopMethodTracing(AppFactory.instance().getApplicationContext(),
                    "appFactoryPerformance",
                    "onInit",
                    ProtocolUtils.getPerInfo("onInit", comId, false, time));
        }
    }

    /**
     * Same as saveOnInitStatics, but tagged afterInit.
     */
    private static void saveAfterInitStatics(String comId, String time ) {
        if (comId !=null && time !=null && !ComponentManager.isInitFinished) {
            DataCollection.stopMethodTracing(AppFactory.instance().getApplicationContext(),
                    "appFactoryPerformance",
                    "afterInit",
                    ProtocolUtils.getPerInfo("afterInit", comId, false, time));
        }
    }
}
