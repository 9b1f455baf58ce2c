/*
 * Abstract Activity that hosts a React Native application. init() reads the bundle path, module
 * names, debug flag and extra string parameters from the launching Intent. It puts a ReactRootView
 * inside a FrameLayout, builds the ReactInstanceManager with the standard package and
 * NdReactPackage, injects JS modules into a DefJsBridge, and starts the app. Subclasses supply the
 * custom modules and the event dispatcher. Lifecycle, back and menu events are forwarded to the
 * manager once it exists. As ISystemProxy, the activity lets bridged modules add views and receive
 * activity results.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.ndmodule.ProgressDialogModule;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdReactProject";
    //This will be the name of the .bundle file in your final application.
    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";

    /**
     * Stays null until init() runs. The lifecycle and back handlers check for null, so the
     * activity still behaves normally before init.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private DefJsBridge mDefJsBridge;
    private FrameLayout mContainerView;

    /**
     * Holds a single callback. Setting a new one replaces the old one, and onActivityResult
     * forwards only to it.
     */
    private ActivityResultCallback mActivityResultCallback;

    protected String mBundleFileKey;
    protected boolean mIsDebug;
    protected String mMainModuleName;
    /**
     * Set to true only after startReactApplication returns. Until then getContainerView and
     * openFrame give nothing.
     */
    private boolean mIsJsApplicationStart = false;


    /**
     * Returns null and logs a warning until the JS application has started.
     */
    public View getContainerView() {
        if (mIsJsApplicationStart) {
            return mContainerView;
        } else {
            Logger.w(this.getClass(), "JsApplication have not started yet");
            return null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
    /**
     * 获取注入对象
     */
    public abstract List<IJsModule> getInjectObjects() ;

    /**
     * Passed to ReactEventCenterManager.init during init().
     */
    public abstract IEventDispatcher getForeignDispatch();

    /**
     * The order matters. The bridge is created before NdReactPackage, which receives it. Modules
     * are injected after the manager is built and before the app starts. The returned container is
     * the view to show.
     */
    public View init() {
        Intent intent = this.getIntent();
        //必须有bundle文件
        mBundleFileKey = getStringExtra(intent, "bundle_name", null);
        String jsModuleName = getStringExtra(intent, "js_module_name", DEFAULT_JS_MODULE_NAME);
        //调试模式
        mIsDebug = intent != null ? intent.getBooleanExtra("is_debug", false) : false;
        //通常为原生层的名称
        mMainModuleName = getStringExtra(intent, "main_module_name", DEFAULT_MODULE_NAME);
        //组件id
        String componentId = getStringExtra(intent, "component_id", "");
        //页面名称
        String pageName = getStringExtra(intent, "page_name", "");

        // Each key listed in param_key_list is copied from the Intent's string extras into extras
        // under the same name. A listed key named componentId or pageName replaces the value set
        // just before.
        List<String> keyList = intent.getStringArrayListExtra("param_key_list");

        Map<String, String> extras = new HashMap<>();
        extras.put("componentId", componentId);
        extras.put("pageName", pageName);

        if (keyList != null && !keyList.isEmpty()) {
            for (String key : keyList) {
                extras.put(key, intent.getStringExtra(key));
            }
        }

        // The React view fills the FrameLayout. Views added later through openFrame stack on top
        // of it in the same container.
        mContainerView = new FrameLayout(this);
        mReactRootView = new ReactRootView(this);
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //初始化JsBridge,hybird归原生管理
        mDefJsBridge = new DefJsBridge(this, null);


        //初始化事件中心管理
        ReactEventCenterManager.init(getForeignDispatch());

        // Developer support follows is_debug. The initial state is BEFORE_RESUME, and onResume
        // later calls onHostResume to move the manager to resumed.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(mBundleFileKey)
                .setJSMainModuleName(jsModuleName)
                .addPackage(new MainReactPackage())
                .addPackage(new NdReactPackage(mDefJsBridge, extras))
                .setUseDeveloperSupport(mIsDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();

        //注入默认的功能模块
        injectCoreModule();
        //注入由每个实例的Activity提供的自定义扩展模块
        injectCustomModule();

        start();

        return mContainerView;
    }

    /**
     * Ignores null modules. Each module is registered on the bridge under its own entry name.
     */
    public void injectBridge(IJsModule iJsModule) {
        if (iJsModule != null) {
            mDefJsBridge.injectToJs(iJsModule.getEntryName(), iJsModule);
        }
    }

    /**
     * React calls this when JS does not handle back. It goes straight to Activity's default
     * handling, because the overridden onBackPressed would send the event back to React again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back presses to React first once the manager exists.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unmounts the root view before the manager is destroyed.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer menu only in debug mode, and the event is
        // consumed. Other keys take the normal path.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams lp) {
        // Does nothing before the JS application starts, because getContainerView returns null
        // then.
        FrameLayout frameLayout = (FrameLayout) getContainerView();
        if (frameLayout != null) {
            frameLayout.addView(view, lp);
        }
    }

    @Override
    public void openHardwareAccelerate() {
        // Passing the flag as both value and mask turns hardware acceleration on for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        this.mActivityResultCallback = activityResultCallback;
    }

    public void start() {
        startJsApplication();
    }

    /**
     * Returns defaultValue when the Intent is null or has no string extra under key.
     */
    private String getStringExtra(Intent intent, String key, String defaultValue) {
        String result = defaultValue;
        if (intent != null && intent.getStringExtra(key) != null) {
            result = intent.getStringExtra(key);
        }
        return result;
    }

    private void injectCoreModule() {
        //注入进度对话框模块
        injectBridge(new ProgressDialogModule(this));
    }

    private void injectCustomModule() {

        // A null list from the subclass is allowed and injects nothing.
        List<IJsModule> iJsModules = getInjectObjects();
        if (iJsModules != null) {
            for (IJsModule obj : iJsModules) {
                injectBridge(obj);
            }
        }
    }

    /**
     * md5
     */
    private String genAccessKey() {
        try {
            String nameToMd5 = mBundleFileKey;
            if (mBundleFileKey.startsWith("/sdcard/")) {
                nameToMd5 = mBundleFileKey.replace("/sdcard/", "");
            } else if (mBundleFileKey.startsWith("sdcard://")) {
                nameToMd5 = mBundleFileKey.replace("sdcard://", "");

            }
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            byte[] result = messageDigest.digest(nameToMd5.getBytes());
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return mBundleFileKey;
        }
    }

    private void startJsApplication() {
        // Needs init() to have created the root view and the manager first.
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        mIsJsApplicationStart = true;
    }
}
