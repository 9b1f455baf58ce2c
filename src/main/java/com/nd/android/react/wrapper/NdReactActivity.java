/*
 * Hosts a React Native application inside an Activity. onCreate reads launch settings from the
 * Intent, builds a JS bridge and injects the modules and classes that subclasses supply, then
 * builds a ReactInstanceManager whose packages include a bridge-backed NdReactPackage, starts the
 * root view and hands the container to the subclass's layout. Pause, resume, back and menu-key
 * events are forwarded to that manager. reload tears the manager down and rebuilds it from the
 * same builder with a new bundle file. The fields set in onCreate are shared by every later
 * callback, so onPause, onResume, onDestroy and reload assume onCreate has run.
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
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.ndmodule.ProgressDialogModule;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Subclasses supply the context objects for the bridge, the foreign event dispatcher, the injected
 * classes and modules, and the layout that places the container view.
 */
public abstract class NdReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private final static String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private final static String DEFAULT_JS_MODULE_NAME = "index.android";
    private final static String DEFAULT_MODULE_NAME = "NdReactProject";

    /**
     * Holds the bundle path currently loaded; reload compares new paths against it to decide
     * whether to rebuild.
     */
    protected String mBundleFileKey;
    protected String mMainModuleName;
    protected boolean mIsDebug;
    protected String mComponentId;
    protected String mProtocolUrl;

    /**
     * Kept after onCreate so that reload can build a new manager with the same packages and
     * settings, changing only the bundle file.
     */
    private ReactInstanceManagerBuilder mBuilder;
    private NdReactPackage mNdReactPackage;
    private DefJsBridge mDefJsBridge;

    private FrameLayout mContainerView;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Set by startJsApplication and never cleared; getContainerView returns null until it is true.
     */
    private boolean mIsJsApplicationStart = false;
    /**
     * Shared with NdReactPackage; reload updates its bundleUri entry through the package's
     * getParam.
     */
    private Map<String, String> mParam = new HashMap<>();
    private ActivityResultCallback mActivityResultCallback;

    public NdReactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void injectCoreModule() {
        injectBridge(new ProgressDialogModule(this));
    }

    /**
     * A JSONException for one class is logged and the loop goes on with the remaining entries.
     */
    private void injectCustomClass() {
        Map<String, Class<? extends IJsNewInstance>> classes = getInjectClasses();
        if (classes != null) {
            Set<Map.Entry<String, Class<? extends IJsNewInstance>>> set = classes.entrySet();
            for (Map.Entry<String, Class<? extends IJsNewInstance>> e : set) {
                try {
                    injectClass(e.getKey(), e.getValue());
                } catch (JSONException ex) {
                    Logger.e(this.getClass(), "inject class failure:" + e.getKey());
                    ex.printStackTrace();
                }
            }
        }
    }

    private void injectCustomModule() {
        List<IJsModule> modules = getInjectObjects();
        if (modules != null) {
            for (IJsModule m : modules) {
                injectBridge(m);
            }
        }
    }

    private void startJsApplication() {
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        mIsJsApplicationStart = true;
    }

    /**
     * Returns null, with a warning, until the JS application has started; openFrame relies on this
     * to ignore early calls.
     */
    public View getContainerView() {
        FrameLayout view = null;
        if (mIsJsApplicationStart) {
            view = mContainerView;
        } else {
            Logger.w(this.getClass(), "JsApplication have not started yet");
        }
        return view;
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected abstract Map<String, Object> getContextObjects();

    /**
     * Returns null by default, which adds no extra packages; subclasses override it to add their
     * own to the builder.
     */
    public List<ReactPackage> getCustomReactPackage() {
        return null;
    }

    public abstract IEventDispatcher getForeignDispatch();

    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    public abstract List<IJsModule> getInjectObjects();

    /**
     * An extra that is present but empty is returned as is; only a null Intent or a missing key
     * yields the default.
     */
    protected String getStringExtra(Intent intent, String key, String defaultValue) {
        return intent != null && intent.getStringExtra(key) != null ? intent.getStringExtra(key) : defaultValue;
    }

    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return null;
    }

    /**
     * Registers the module under its own entry name; needs mDefJsBridge, so it works only after
     * onCreate has created the bridge.
     */
    public void injectBridge(IJsModule input) {
        if (input != null) {
            mDefJsBridge.injectToJs(input.getEntryName(), input);
        }
    }

    public void injectClass(String key, Class<? extends IJsNewInstance> clz) throws JSONException {
        if (clz != null) {
            mDefJsBridge.injectClassToJs(key, clz);
        }
    }

    /**
     * React calls this when JS does not handle back; it goes to super so that it does not loop
     * through this class's onBackPressed, which would route back into React.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    public abstract void layout(ViewGroup mContainerView);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While a manager exists, back is handed to JS first; it comes back through
        // invokeDefaultOnBackPressed when JS does not handle it.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //init param
        mProtocolUrl = getStringExtra(intent, "protocol_url", null);
        String bundleAssetName = getStringExtra(intent, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        String bundleName = getStringExtra(intent, "bundle_name","assets://" + bundleAssetName);
        mBundleFileKey = bundleName;

        String jsModuleName = getStringExtra(intent, "js_module_name", DEFAULT_JS_MODULE_NAME);
        mIsDebug = intent != null ? intent.getBooleanExtra("is_debug", false) : false ;
        mMainModuleName = getStringExtra(intent, "main_module_name", DEFAULT_MODULE_NAME);
        mComponentId = getStringExtra(intent, "component_id", "");
        String pageName = getStringExtra(intent, "page_name", "");

        // Each key named in this list is copied from the Intent's string extras, so a listed key
        // such as componentId overrides the fixed entry put above.
        List<String> paramKeyList = intent.getStringArrayListExtra("param_key_list");
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);
        mParam.put("protocolUri", mProtocolUrl);

        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            for (String key : paramKeyList) {
                String value = intent.getStringExtra(key);
                mParam.put(key, value);
            }
        }
        //init container
        mContainerView = new FrameLayout(this);
        // The bridge must exist before the three inject calls below, which all write into it.
        mDefJsBridge = new DefJsBridge(this, getContextObjects());

        ReactEventCenterManager.init(getForeignDispatch());
        injectCoreModule();
        injectCustomModule();
        injectCustomClass();

        mReactRootView = new ReactRootView(this);
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // The manager starts in BEFORE_RESUME and moves to resumed only when onResume calls
        // onHostResume.
        mBuilder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(bundleName)
                .setJSMainModuleName(jsModuleName)
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(mIsDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setCurrentActivity(this)
                .setDefaultHardwareBackBtnHandler(this);

        //init user package
        List<ReactPackage> packageList = getCustomReactPackage();
        if (packageList != null) {
            for (ReactPackage p : packageList) {
                mBuilder.addPackage(p);
            }
        }

        //init def package
        List<ReactViewManagerCreator> viewManagers = getViewManagerCreator();
        // Added last, after the default and custom packages, and built over the already populated
        // bridge and parameter map.
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, viewManagers);
        mBuilder.addPackage(mNdReactPackage);

        mReactInstanceManager = mBuilder.build();
        // Started before layout so that getContainerView returns the container when the subclass
        // places it.
        startJsApplication();
        layout(mContainerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The developer menu opens only when the Intent set is_debug; otherwise the key takes the
        // default path.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The manager is paused before the Activity's own pause handling.
        mReactInstanceManager.onHostPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this, this);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams params) {
        // Views are stacked over the React root view in the FrameLayout; a call before the JS
        // application starts is ignored.
        FrameLayout container = (FrameLayout) getContainerView();
        if (container != null) {
            container.addView(view, params);
        }
    }

    @Override
    public void openHardwareAccelerate() {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public void reload(String newKey, boolean express) {
        if (!this.mBundleFileKey.equals(newKey) || express) {
            this.mBundleFileKey = newKey;
            mNdReactPackage.getParam().put("bundleUri", mBundleFileKey);
            // Read before destroy, because the new manager starts in BEFORE_RESUME and needs this
            // to know whether to resume.
            LifecycleState state = mReactInstanceManager.getLifecycleState();
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.destroy();
            // Also removes any views added through openFrame, so they must be added again after a
            // reload.
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(this);
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // Only the bundle file changes; the builder keeps the packages added in onCreate,
            // including the same NdReactPackage and bridge.
            mBuilder.setJSBundleFile(newKey);
            mReactInstanceManager = mBuilder.build();
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
            // A page reloaded while resumed resumes the new manager, as onResume did the old one.
            if (state == LifecycleState.RESUMED) {
                mReactInstanceManager.onHostResume(this, this);
            }
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }
}
