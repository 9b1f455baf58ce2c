/*
 * Hosts a React page opened through the extras built by ReactAppManager.getPage. It supplies the
 * hooks its NdReactActivity base asks for: context values, injected JS modules and classes, view
 * managers, packages and the event dispatcher. onCreate, onResume and onDestroy report the
 * component to LightUpdateHelper. The ILightAppUpdate methods expose the bundle path it would load
 * now and the bundle key it loaded. Back-key handling is split among ndDispatchKeyEvent,
 * onBackPressed and onKeyUp, which share two flags so a hosting container can keep the default
 * back action.
 */
package com.nd.smartcan.appfactory.script.react;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate {
    private String TAG = ReactContainActivity.class.getName();
    /**
     * Set by ndDispatchKeyEvent and not cleared anywhere in this class. Once a key has come
     * through the container, every later back press skips the default action.
     */
    private boolean mIsRunInContainer = false;
    /**
     * Set by onBackPressed when it skipped the default action; onKeyUp reads it and resets it.
     */
    private boolean mIsReplaceDefault = false;

    /**
     * Built in onCreate from the protocol URL; getWantLoadLightUrl relies on it, so that method
     * needs onCreate to have run first.
     */
    private ReactUri mReactUri;

    public ReactContainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

//创建两个dataProvider 分别放入到dataCenter中，然后在js中调用各个数据提供方
    private void regTest() {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        /**插入一个在RN中使用的List 数据提供方**/
        dataCenter.addListDataProvider(new UcListDataProvider("sdp.uc", null));


        dataCenter.addListDataProvider(new WeiboListDataProvider("sdp.weibo.getPraiseNum", null));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // LightUpdateHelper is told only when a component id is known. onResume and onDestroy make
        // the same check and pass the same 1 that getItem uses.
        if (mComponentId != null) {
            LightUpdateHelper.onCreate(mComponentId, 1);
        }
        // mProtocolUrl is read only after super.onCreate has run.
        mReactUri = new ReactUri(mProtocolUrl);
    }

    /**
     * 注入自定义上下文内容
     * 运行js时，可以直接访问js全局函数获得自定义数据
     */
    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextData = new HashMap<String, Object>();

        // The extra holds the plugin name set by ReactAppManager.getPage. It selects the light
        // component whose private data directory becomes "data_path".
        String component_id = getIntent().getStringExtra("component_id");

        // 传入组件基准目录
        contextData.put("data_path", Path.getPrivateDataPath(this,
                LightAppFactory.getInstance().getLightComponentList().getItem(component_id, 1)));
        contextData.put("type", "react");

        contextData.put("component_id", component_id);

        return contextData;
    }

    @Override
    protected void onDestroy() {
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mComponentId != null) {
            LightUpdateHelper.onResume(this, this, mComponentId, 1);
        }
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // The five built-in modules are appended after whatever bridges JsBridgeManager returns.
        List<IJsModule> objectList = JsBridgeManager.getInstance()
                .getJsBridge();

        objectList.add(new AppFactoryJsInterfaceImp());
        objectList.add(new NetworkJsInterface());
        objectList.add(new FileReader());
        objectList.add(new Language());
        objectList.add(new ConfigManager());
        return objectList;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        Map<String, String> registeredMap = JsBridgeManager.getInstance().getRegisteredJsClass();
        // The map is sized to the registry, and a null registry gives an empty map.
        Map<String, Class<? extends IJsNewInstance>> classMap = new HashMap<String, Class<? extends IJsNewInstance>>(registeredMap == null ? 0 : registeredMap.size());
        if (registeredMap != null) {
            for (Map.Entry<String, String> item : registeredMap.entrySet()) {
                String className = item.getValue();
                try {
                    // Each registered class name is loaded by reflection. A name that cannot be
                    // found is printed and skipped, so the other entries still register.
                    Class<? extends IJsNewInstance> classType = (Class<? extends IJsNewInstance>)Class.forName(className);
                    classMap.put(item.getKey(), classType);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return classMap;
    }

    @Override
    public IEventDispatcher getForeignDispatch() {

        return AppFactory.instance().getAppFactoryEventManger();
    }


    /**
     * run default onBackPressed by container
     */
    @Override
    public void onBackPressed() {
        // During a container dispatch, the default back action is held back and only recorded in
        // mIsReplaceDefault.
        if (mIsRunInContainer) {
            mIsReplaceDefault = true;
            return;
        }

        mIsReplaceDefault = false;

        super.onBackPressed();

    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Marks the event as coming from the container before normal dispatch, so onBackPressed,
        // reached through onKeyUp, defers to the container.
        mIsRunInContainer = true;
        return dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Activity.onKeyUp returns true for a tracked back key after calling onBackPressed. If
            // that call deferred to the container, false is returned so the container sees the key
            // as unhandled and can run its own back action; the flag is reset on both paths.
            boolean flag = super.onKeyUp(keyCode, event);
            if (flag && mIsReplaceDefault) {
                mIsReplaceDefault = false;
                return false;
            } else {
                mIsReplaceDefault = false;
                return flag;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void layout(ViewGroup mainContainer) {
        // The container view that is passed in becomes the whole content view.
        setContentView(mainContainer);
    }

    @Override
    public boolean registerMenu(Map<String, String> menuData) {
        // Returns false for every request and registers nothing.
        return false;
    }

    @Override
    public boolean unRegisterMenu(String MenuId) {
        return false;
    }

    @Override
    public void reload(String protocolUrl) {
        super.reload(protocolUrl, true);
    }

    @Override
    public String getWantLoadLightUrl() {
        // Recomputes the bundle path from the current component data, whereas getCurrentLightUrl
        // returns the bundle key the base class loaded.
        return mReactUri.getBundleUri(this, mComponentId);
    }

    @Override
    public String getCurrentLightUrl() {
        return mBundleFileKey;
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

}
