/*
 * Hosts a React Native screen in an Android Activity and connects it to a native JS bridge.
 * onCreate builds the root view, a DefJsBridge bound to this activity as its ISystemProxy, and a
 * ReactInstanceManager that carries the bridge and the intent's listed string extras. It also
 * resets the process-wide ReactEventCenterManager with the subclass's dispatcher and registers the
 * progress-dialog and toast modules. Subclasses add modules with injectBridge and then call
 * startJsApplication, which needs onCreate to have run. Lifecycle, back and menu-key events go to
 * the instance manager once it exists.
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
import com.nd.android.react.wrapper.core.ndmodule.ToastModule;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply the foreign event dispatcher; the asset, component and JS entry names
 * have overridable defaults.
 */
public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private static final String DEFAULT_MODULE_NAME = "NdModule";

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private DefJsBridge mDefJsBridge;
    private ActivityResultCallback mActivityResultCallback;

    public ReactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called in onCreate before the instance manager is built, to seed the global
     * ReactEventCenterManager.
     */
    public abstract IEventDispatcher getForeignDispatch();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the callback most recently set through setActivityResultCallback;
        // with none set they are dropped.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Defaults to true, which turns on React developer support and the menu-key dev dialog;
     * override to turn both off.
     */
    protected boolean isDebug() {
        return true;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is offered to React first; only before onCreate has built the manager does it fall
        // back to the default.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactRootView = new ReactRootView(this);
        mDefJsBridge = new DefJsBridge(this, null);

        Intent intent = getIntent();
        // Only extras named in the string list under param_key_list are collected, each read as a
        // string extra, so a missing or non-string extra maps to null.
        List<String> keylist = intent.getStringArrayListExtra("param_key_list");

        Map<String, String> objExtras = null;

        // objExtras stays null when the list is absent or empty rather than becoming an empty map;
        // for example list [a, b] with only a=1 present gives {a=1, b=null}.
        if (keylist != null) {
            if (!keylist.isEmpty()) {
                objExtras = new HashMap<>();
                for (String key : keylist) {
                    objExtras.put(key, intent.getStringExtra(key));
                }
            }
        }

        // Replaces the static manager on every onCreate, so the dispatcher of the last created
        // activity is the one used afterwards.
        ReactEventCenterManager.init(getForeignDispatch());

        // BEFORE_RESUME as the starting state matches onResume calling onHostResume later.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName(getBundleAssetName())
                .setJSMainModuleName(getJsModuleName())
                .addPackage(new MainReactPackage())
                .addPackage(new NdReactPackage(mDefJsBridge, objExtras)) //这里把jsbridge和intent传递进去
                .setUseDeveloperSupport(isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();

        // Registers the core modules on the same bridge instance that was handed to NdReactPackage
        // above.
        injectCoreModule();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options only in debug mode; otherwise the key is
        // handled normally.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && isDebug()) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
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
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
    }

    protected String getBundleAssetName(){
        return DEFAULT_BUNDLE_ASSET_NAME;
    }

    protected String getModuleName(){
        return DEFAULT_MODULE_NAME;
    }

    protected String getJsModuleName(){
        return DEFAULT_JS_MODULE_NAME;
    }

    private String genAccessKey(){
        MessageDigest me = null;
        String ret = "";
        try {
            me = MessageDigest.getInstance("md5");
            ret = me.digest(getBundleAssetName().getBytes()).toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ret = getBundleAssetName();
        }
        return ret;
    }

    @Override
    public void openFrame(View frameView, ViewGroup.LayoutParams layoutParams) {
        // ReactRootView is a FrameLayout, so frames are stacked over the React content as extra
        // children.
        FrameLayout view = (FrameLayout) getReactRootView();
        if(view != null){
            view.addView(frameView, layoutParams);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openHardwareAccelerate() {
        // Passing the flag as both value and mask turns hardware acceleration on for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        mActivityResultCallback = activityResultCallback;
    }

    /**
     * Each module is registered under the name its getEntryName returns; the progress dialog needs
     * this activity as its context.
     */
    private void injectCoreModule() {
        ProgressDialogModule progressDialogModule = new ProgressDialogModule(this);
        mDefJsBridge.injectToJs(progressDialogModule.getEntryName(), progressDialogModule);

        ToastModule toastModule = new ToastModule();
        mDefJsBridge.injectToJs(toastModule.getEntryName(), toastModule);
    }

    public void startJsApplication(){
        // Needs onCreate to have built the view and manager; starts the JS component named by
        // getModuleName.
        mReactRootView.startReactApplication(mReactInstanceManager, getModuleName());
    }

    public void injectBridge(IJsModule jsModule){
        // Registers one more module on the same bridge, under each comma-separated name in its
        // entry name.
        mDefJsBridge.injectToJs(jsModule.getEntryName(), jsModule);
    }

    public View getReactRootView(){
        return mReactRootView;
    }

}
