/*
 * Builds and hosts a React page as a support Fragment, much as ReactContainActivity does in an
 * activity. getReactFragment checks a "react" URL and packs the plugin, page name, bundle path,
 * debug flag, sequence and each parameter into the fragment's arguments, returning null if any
 * step fails. The lifecycle methods report the component to LightUpdateHelper. The other overrides
 * supply context values, injected JS modules and classes, view managers, packages, the event
 * dispatcher, and the wanted and loaded bundle paths for ILightAppUpdate. Unlike
 * ReactAppManager.getPage, this path does not fold "--key=value" parameters into the query.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContainerFragment extends NdReactFragment implements ILightAppUpdate {
    private String TAG = ReactContainerFragment.class.getName();

    /**
     * Created in onCreate from mProtocolUrl; getWantLoadLightUrl depends on it.
     */
    private ReactUri mReactUri;

    public ReactContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Logs and returns null when the protocol is not "react", when the plugin or page is empty, or
     * when the page name or bundle path cannot be derived. In those cases the new fragment is
     * discarded.
     */
    public static Fragment getReactFragment(Context context, String url) {
        Fragment result = null;
        Fragment fragment = new ReactContainerFragment();
        Bundle mBundle = new Bundle();
        PageUri pageUri = null;
        pageUri = new PageUri(url);
        // Unlike ReactAppManager.getPage, a protocol other than "react" ends resolution here.
        if (!"react".equals(pageUri.getProtocol())) {
            Logger.e(ReactContainerFragment.class, "uir is invalid: " + url);
        } else {
            String pluginName = pageUri.getPlugin();
            String pageName = pageUri.getPageName();
            if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pageName)) {
                Logger.e(ReactContainerFragment.class, "plugin and page are all necessary!");
            } else {
                // ReactUri.getPageName takes the last path segment, so a path ending in "/" gives
                // an empty name and fails the check below.
                ReactUri reactUri = new ReactUri(pageUri);
                String ndPage = reactUri.getPageName();
                if (TextUtils.isEmpty(ndPage)) {
                    Logger.e(ReactContainerFragment.class, pageUri + " is invalid");
                } else {
                    // The argument keys mirror the Intent extras of ReactAppManager.getPage, and
                    // getContextObjects reads "component_id" back.
                    mBundle.putString("protocol_url", pageUri.getPageUrl());
                    String bundleName = reactUri.getBundleUri(context, pluginName);
                    if (TextUtils.isEmpty(bundleName)) {
                        Logger.e(ReactContainerFragment.class, pageUri + " is invalid");
                    } else {
                        mBundle.putString("bundle_name", bundleName);
                        // "is_debug" is true whenever the build is not a release build.
                        if (ConfigUtils.isRelease(context)) {
                            mBundle.putBoolean("is_debug", false);
                        } else {
                            mBundle.putBoolean("is_debug", true);
                        }

                        mBundle.putString("component_id", pluginName);
                        mBundle.putString("page_name", ndPage);
                        // param_key_list names every argument that holds a URI parameter, with
                        // "seq" first when present. A parameter whose name equals a fixed key such
                        // as "page_name" replaces that value, since a Bundle keeps one value per
                        // key.
                        ArrayList<String> keyList = new ArrayList<String>();
                        String seq = pageUri.getPageSeq();
                        if (!TextUtils.isEmpty(seq)) {
                            mBundle.putString("seq", seq);
                            keyList.add("seq");
                        }
                        Map<String, String> paramsMap = pageUri.getParam();
                        // getParam may return null
                        if (paramsMap != null) {
                            for (String key : paramsMap.keySet()) {
                                keyList.add(key);
                                mBundle.putString(key, paramsMap.get(key));
                            }
                        }

                        mBundle.putStringArrayList("param_key_list", keyList);
                        // Arguments are attached only on success, so any fragment returned carries
                        // them.
                        fragment.setArguments(mBundle);
                        result = fragment;
                    }
                }
            }
        }
        return result;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LightUpdateHelper is told only when a component id is known. onResume and onDestroy make
        // the same check and pass the same 1 that getItem uses.
        if (mComponentId != null) {
            LightUpdateHelper.onCreate(mComponentId, 1);
        }

        mReactUri = new ReactUri(mProtocolUrl);
    }



    /**
     * 注入自定义上下文内容
     * 运行js时，可以直接访问js全局函数获得自定义数据
     */
    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextData = new HashMap<String, Object>();

        // Reads the plugin name stored by getReactFragment, so the fragment needs arguments built
        // there or equivalent ones; without any, getArguments() returns null.
        String component_id = getArguments().getString("component_id");

        // 传入组件基准目录
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(component_id, 1);
        // getActivity() supplies the context for the data path, so the fragment must be attached
        // when this runs.
        contextData.put("data_path", Path.getPrivateDataPath(getActivity(), component));
        contextData.put("type", "react");

        contextData.put("component_id", component_id);

        return contextData;
    }


    @Override
    public void onDestroy() {
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mComponentId != null) {
            // The fragment itself is passed as the update callback and its activity as the
            // context.
            LightUpdateHelper.onResume(this, getActivity(), mComponentId, 1);
        }
    }

    @Override
    public void finish() {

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
                    // A class name that cannot be found is printed and skipped, so the other
                    // entries still register.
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


    @Override
    public void invokeDefaultOnBackPressed() {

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
        // Recomputes the bundle path with the host activity as context; getCurrentLightUrl returns
        // the bundle key the base class loaded.
        return mReactUri.getBundleUri(getActivity(), mComponentId);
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
