/*
 * Runs the same React Native host as NdReactActivity, but inside a support-library Fragment whose
 * settings come from getArguments. onCreate builds the bridge, the root view and the manager,
 * injects the subclass's modules and classes after the build, and starts the JS application.
 * onCreateView then returns the same container view with a key listener for the debug menu. Host
 * lifecycle calls reach the manager from onResume, onPause, onDestroyView and onDestroy. reload
 * rebuilds the manager with a new bundle file. The back key is forwarded only when the host calls
 * onBackPressed.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Subclasses supply the context objects, the foreign dispatcher, and the classes and modules to
 * inject; the host places the view returned by onCreateView.
 */
public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ISystemProxy {
    private final static String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private final static String DEFAULT_JS_MODULE_NAME = "index.android";
    private final static String DEFAULT_MODULE_NAME = "NdReactProject";
    protected boolean mIsDebug;
    protected String mMainModuleName;
    protected String mBundleFileKey;
    protected String mComponentId;
    protected String mProtocolUrl;

    /**
     * Kept so that reload can rebuild with the packages from onCreate, changing only the bundle
     * file.
     */
    private ReactInstanceManagerBuilder mBuilder;
    private NdReactPackage mNdReactPackage;
    private DefJsBridge mDefJsBridge;

    private FrameLayout mContainerView;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Becomes true once start has run and is never reset; getContainerView depends on it.
     */
    private boolean mIsJsApplicationStart = false;
    private Map<String, String> mParam = new HashMap<>();
    private ActivityResultCallback mActivityResultCallback;

    public NdReactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void injectCoreModule() {
    }

    private String genAccessKey () {
        String accessKey;
        try {
            String tmp = mBundleFileKey;
            if (mBundleFileKey.startsWith("/sdcard/")) {
                tmp = mBundleFileKey.replace("/sdcard/", "");
            } else if (mBundleFileKey.startsWith("sdcard://")) {
                tmp = mBundleFileKey.replace("sdcard://", "");
            }
            MessageDigest instance = MessageDigest.getInstance("md5");

            byte[] digest = instance.digest(tmp.getBytes());
            accessKey = digest.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            accessKey = mBundleFileKey;
        }
        return accessKey;
    }

    /**
     * A null arguments Bundle or a missing key gives the default; an empty string counts as
     * present.
     */
    private String getStringExtra(Bundle bundle, String key, String defaultValue) {
        return bundle != null && bundle.getString(key) != null ? bundle.getString(key) : defaultValue;
    }

    /**
     * A JSONException for one class is logged and the remaining entries are still injected.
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
     * Null, with a warning, until start has run; openFrame uses this to skip early calls.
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
        // The context is the hosting Activity, so it is null while the fragment is not attached.
        return getActivity();
    }

    protected abstract Map<String, Object> getContextObjects();

    public List<ReactPackage> getCustomReactPackage() {
        return null;
    }

    public abstract IEventDispatcher getForeignDispatch();

    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    public abstract List<IJsModule> getInjectObjects();

    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return null;
    }

    /**
     * Registers the module under its entry name in the bridge created in onCreate; it must not be
     * called before onCreate.
     */
    public void injectBridge(IJsModule input) {
        if (input != null) {
            mDefJsBridge.injectToJs(input.getEntryName(), input);
        }
    }

    /**
     * A null class is skipped; JSONException from the bridge is passed to the caller.
     */
    public void injectClass(String key, Class<? extends IJsNewInstance> clz) throws JSONException {
        if (clz != null) {
            mDefJsBridge.injectClassToJs(key, clz);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This is not a lifecycle callback, so the hosting Activity must call it for back to reach JS;
     * with no manager, the call does nothing.
     */
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //init param
        mProtocolUrl = getStringExtra(bundle, "protocol_url", null);
        String bundleAssetName = getStringExtra(bundle, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        // Defaulted to null rather than an assets path, so the check further down can tell whether
        // a file path was given.
        String bundleName = getStringExtra(bundle, "bundle_name", null);
        mBundleFileKey = bundleName != null ? bundleName : "assets://" + bundleAssetName;
        String jsModuleName = getStringExtra(bundle, "js_module_name", DEFAULT_JS_MODULE_NAME);
        // Debug mode stays off when there are no arguments, which also disables the menu-key
        // handler in onCreateView.
        mIsDebug = bundle == null ? false : bundle.getBoolean("is_debug", false);
        mMainModuleName = getStringExtra(bundle, "main_module_name", DEFAULT_MODULE_NAME);
        mComponentId = getStringExtra(bundle, "component_id", "");
        String pageName = getStringExtra(bundle, "page_name", "");
        // Each listed key is copied from the arguments as a string, and a listed key overrides a
        // fixed entry with the same name.
        List<String> paramKeyList = bundle != null ? bundle.getStringArrayList("param_key_list") : null;
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);

        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            for (String key : paramKeyList) {
                String value = bundle.getString(key);
                mParam.put(key, value);
            }
        }

        //init container
        mContainerView = new FrameLayout(getContext());

        mReactRootView = new ReactRootView(getContext());
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        // The bridge is built before the package that wraps it, but it is filled only after the
        // manager is built.
        mDefJsBridge = new DefJsBridge(this, getContextObjects());
        ReactEventCenterManager.init(getForeignDispatch());
        mBuilder = com.facebook.react.ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setBundleAssetName(bundleAssetName)
                .setJSMainModuleName(jsModuleName)
                .setCurrentActivity(getActivity())
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(mIsDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        // A file path is set only when bundle_name was given; otherwise the builder keeps just the
        // asset name from above.
        if (!TextUtils.isEmpty(bundleName)) {
            mBuilder.setJSBundleFile(bundleName);
        }

        List<ReactPackage> packageList = getCustomReactPackage();
        if (packageList != null) {
            for (ReactPackage p : packageList) {
                mBuilder.addPackage(p);
            }
        }
        List<ReactViewManagerCreator> viewManagers = getViewManagerCreator();
        // Gets the parameter map filled above; reload later edits bundleUri in it through
        // getParam.
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, viewManagers);
        mBuilder.addPackage(mNdReactPackage);
        mReactInstanceManager = mBuilder.build();

        // Injection runs after build but before start, so the bridge is filled before the JS
        // application is started.
        injectCoreModule();
        injectCustomModule();
        injectCustomClass();

        // Marks the application as started, so that getContainerView and openFrame work from here
        // on.
        start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The debug menu is handled through the container's key listener, because a Fragment has
        // no onKeyUp to override.
        mContainerView.setOnKeyListener(new View.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Returning true consumes the menu key only in debug mode; every other key is left
                // to the default handling.
                if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
                    mReactInstanceManager.showDevOptionsDialog();
                    ret = true;
                }
                return ret;
            }
        });
        // Returns the container built in onCreate, so each new view creation reuses the same
        // instance.
        return mContainerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the manager that the host is gone when the view is torn down; full destruction
        // waits for onDestroy.
        mReactInstanceManager.onHostDestroy(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unmounts before destroying the manager that the root view is attached to.
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment as the back-button handler, so React calls its
        // invokeDefaultOnBackPressed when JS does not handle back.
        mReactInstanceManager.onHostResume(getActivity(), this);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams params) {
        // Adds the view above the React root view; it is ignored before start.
        FrameLayout container = (FrameLayout) getContainerView();
        if (container != null) {
            container.addView(view, params);
        }
    }

    @Override
    public void openHardwareAccelerate() {
        // Sets the flag on the hosting Activity's window, so it affects the whole Activity, not
        // only this fragment.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public void reload(String newKey, boolean express) {
        // Equal paths are skipped unless express is true; for example, an asset-backed fragment
        // reloaded with "/sdcard/app.bundle" always rebuilds.
        if (!mBundleFileKey.equals(newKey) || express) {
            mBundleFileKey = newKey;
            mNdReactPackage.getParam().put("bundleUri", mBundleFileKey);
            // Captured before destroy so the new manager, which starts in BEFORE_RESUME, can be
            // resumed to match.
            LifecycleState state = mReactInstanceManager.getLifecycleState();
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.destroy();
            // Drops the old root view and anything added by openFrame.
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(getContext());
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // From here on, the manager loads from this path even when it first started from an
            // asset name.
            mBuilder.setJSBundleFile(mBundleFileKey);
            mReactInstanceManager = mBuilder.build();
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
            // A fragment reloaded while resumed resumes the new manager, as onResume did the old one.
            if (state == LifecycleState.RESUMED) {
                mReactInstanceManager.onHostResume(getActivity(), this);
            }
        }

    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }

    /**
     * Public wrapper around startJsApplication; onCreate calls it after injection.
     */
    public void start() {
        startJsApplication();
    }
}
