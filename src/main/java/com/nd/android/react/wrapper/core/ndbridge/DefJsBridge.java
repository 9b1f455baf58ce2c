/*
 * Routes JS calls from React to native Java modules. injectToJs registers a module by entry name,
 * both for the access check and in a JsInterfaceWrapper that maps its @JsMethod methods to
 * proxies. invokeMethod and invokeWithPromise build a NativeContext around the current activity
 * and callbacks, run the access check, and send a non-null result as success. Classes registered
 * with injectClassToJs can be created later by newInstance, which also registers the new object as
 * a module.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;
import com.nd.android.react.wrapper.SimpleJsModule;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * javascript的默认桥接模块
 * <p>所有桥接到Javascript的方法从这里注入</p>
 */
public final class DefJsBridge implements IBridge {

    protected static final String JSONOBJECT_NULL = "{}";
    /**
     * Failure payload sent when a SimpleJsModule refuses a method.
     */
    protected static final String JSONOBJECT_ACCESSDENY = "{\"access_deny\":1}";
    protected static final String JSONOBJECT_ACCESSALLOW = "{\"access_deny\":0}";

    private static final String PRESENTER_MANAGER_PREFIX = "_pm";

    JSONObject injectedClassProperties = new JSONObject();
    private String mComponentId;
    private IComponentContext mComponentContext;

    private static final String TAG = "DefJsBridge";

    /*注入的组件类 这个缓存可能因为className的不同无限增长*/
    Map<String, Class<? extends IJsNewInstance>> mClassMap = new HashMap<>();


    /**
     * js的implement对桥实例的缓存
     */
    private Map<String, IJsModule> mJsBridgeMap = new HashMap<>();
    /**
     * Named objects given to every NativeContext; a map passed to the constructor is kept as is,
     * so injectContextObject writes into it.
     */
    private Map<String, Object> mContextObjects;
    private ISystemProxy mSystemProxy;
    private JsInterfaceWrapper mJsInterfaceWrapper;

    public DefJsBridge(ISystemProxy systemProxy, Map<String, Object> inputContextObjects) {
        mContextObjects = (inputContextObjects != null ? inputContextObjects : new HashMap<String, Object>());
        mSystemProxy = systemProxy;
        mJsInterfaceWrapper = new JsInterfaceWrapper();
        // The proxy's context backs the component context, so a null proxy fails here.
        mComponentContext = new ComponentContext(systemProxy.getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IComponentContext getComponentContext(){
        return mComponentContext;
    }

    @Override
    public void injectContextObject(String name, Object object) {
        mContextObjects.put(name, object);
    }

    @Override
    public String getInjectedClassProperties() throws JSONException {
        return injectedClassProperties.toString();
    }

    @Override
    public String getInjectedProperties() throws JSONException {
        return mJsInterfaceWrapper.getInjectedProperties();
    }

    @Override
    public void injectClassToJs(String entryNames, Class<? extends IJsNewInstance> jsBridgeInstance) throws JSONException {
        // Spaces are stripped, names split on commas and dots turned into underscores, so "a.b, c"
        // registers a_b and c; empty pieces are skipped.
        String[] names = entryNames.replace(" ", "").split(",");
        JSONObject tmpJsonObject = new JSONObject();
        String tmpClassName = null;

        // The method table is built once and shared by every name; getMethods lists public
        // methods, inherited ones included.
        for (Method temp : jsBridgeInstance.getMethods()) {
            Annotation annotation = temp.getAnnotation(JsMethod.class);
            if (annotation != null) {
                JSONObject tmpObj = new JSONObject();
                tmpObj.put("type", ((JsMethod) annotation).sync() ? "sync" : "async");
                tmpJsonObject.put(temp.getName(), tmpObj);
            }
        }
        for (String tmpName : names) {
            tmpClassName = tmpName.replace(".", "_");
            if (!TextUtils.isEmpty(tmpClassName)) {
                injectedClassProperties.put(tmpClassName, tmpJsonObject);
                mClassMap.put(tmpClassName, jsBridgeInstance);
            }
        }
    }

    @Override
    public void injectToJs(String entryNames, IJsModule jsBridgeInstance) {
        String[] names = entryNames.replace(" ", "").split(",");
        String tmpClassName = null;
        for (String tmpName : names) {
            tmpClassName = tmpName.replace(".", "_");
            if (!TextUtils.isEmpty(tmpClassName)) {
                // A repeated name replaces the earlier module in this map, while the wrapper
                // merges the new methods into the existing table.
                mJsBridgeMap.put(tmpClassName, jsBridgeInstance);
                mJsInterfaceWrapper.inject(tmpClassName, jsBridgeInstance);
            }
        }
    }

    @Override
    public void invokeMethod(ReactApplicationContext ctx, final String entry, final String method, String paramJsonStr, Callback... callbacks) {
        // Prefers the current activity and falls back to the application context when no activity
        // is attached.
        Context reactContext = ctx.getCurrentActivity();
        if (reactContext == null) {
            reactContext = ctx.getApplicationContext();
        }
        Assertions.assertNotNull(reactContext);

        NativeContext nativeContext = new NativeContext(reactContext, mSystemProxy, mContextObjects, callbacks);
        /*鉴权*/
        IJsModule obj = mJsBridgeMap.get(entry);
        // Only SimpleJsModule instances are checked; other modules, or an entry with no module, go
        // straight to the wrapper, which throws for unknown entries.
        if(obj instanceof SimpleJsModule){
            boolean isAllow = ((SimpleJsModule) obj).allowAccessMethod(mComponentId, method);
            if(!isAllow){
                nativeContext.fail(JSONOBJECT_ACCESSDENY);
                return;
            }
        }

        // A null result sends nothing from here; the callbacks remain with the NativeContext.
        String result = mJsInterfaceWrapper.invoke(nativeContext, entry, method, paramJsonStr);
        if (result != null) {
            nativeContext.success(result);
        }
    }

    @Override
    public void invokeWithPromise(ReactApplicationContext reactContext, int callbackId, final String entry, final String method, String paramJsonStr) {
        // Unlike invokeMethod, the single callback wraps the JS callback id in an NdCallback
        // instead of taking callbacks directly.
        NdCallback ndCallback = new NdCallback(reactContext, callbackId);
        Context ctx = reactContext.getCurrentActivity();
        if (ctx == null) {
            ctx = reactContext.getApplicationContext();
        }
        Assertions.assertNotNull(ctx);
        NativeContext nativeContext = new NativeContext(ctx, mSystemProxy, mContextObjects, ndCallback);
        IJsModule obj = mJsBridgeMap.get(entry);
        if(obj instanceof SimpleJsModule){
            boolean isAllow = ((SimpleJsModule) obj).allowAccessMethod(mComponentId, method);
            if(!isAllow){
                nativeContext.fail(JSONOBJECT_ACCESSDENY);
                return;
            }
        }
        String result = mJsInterfaceWrapper.invoke(nativeContext, entry, method, paramJsonStr);
        if (result != null) {
            nativeContext.success(result);
        }
    }

    @Override
    public Object newInstance(String entry ,String className, String param) {
        // Looked up by the underscored name that injectClassToJs stored; an unknown name is logged
        // and gives null.
        Class instantiateClass = mClassMap.get(className);
        if (instantiateClass == null) {
            Log.e(TAG, "Can not instance" + className + "class, It's not inject yet!");
            return null;
        }
        IJsNewInstance instantiateObject = null;
        try {
            // Needs a public no-arg constructor; the construct parameter is set only when param is
            // non-empty.
            instantiateObject = (IJsNewInstance) instantiateClass.newInstance();
            if (!TextUtils.isEmpty(param)) {
                instantiateObject.setConstructParam(new JSONObject(param));
            }
        } catch (JSONException e) {
            Log.e(TAG, "The param for " + className + "'s newInstance() is invalid; It must be a JSONObject, but actually not :" + param);
        } catch (InstantiationException e) {
            Log.e(TAG, className + " newInstance failure, check the class is OK :" + instantiateClass.getName());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, className + " newInstance failure, check the access privilege");
            e.printStackTrace();
        }

        if(instantiateObject instanceof IJsModule){
            Log.d(TAG, "inject instance:" + entry);
            // The instance is registered under entry, split and underscored as usual, not under
            // className.
            injectToJs(entry, (IJsModule)instantiateObject);
        }else{
            throw new ReactWrapperRuntimeException("inject class must implement IJsModule");
        }

        return instantiateObject;
    }

    @Override
    public void removeInjectObject(String className) {
        // Drops only the wrapper's method table; mJsBridgeMap still holds the module.
        mJsInterfaceWrapper.removeInjectObject(className);
    }

    @Override
    public void registerListener(String entry, String event) {
    }

    @Override
    public void unRegisterListener(String entry, String event) {
    }

    @Override
    public void triggerEvent(String entry, final String event) {
    }

    @Override
    public void printLog(String log) {
        Log.i(TAG, "webview print log: " + log);
    }

    /**
     * Identifies this bridge to the event system as a React component, the type
     * ReactEventCenterManager checks to avoid sending events back into React.
     */
    private class ComponentContext implements IComponentContext {

        private Context mContext;

        ComponentContext(Context context) {
            mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ComponentType getComponentType() {
            return ComponentType.React;
        }

        @Override
        public String getComponentId() {
            // Reads the bridge's mComponentId on each call, so it reflects the field's current
            // value.
            return mComponentId;
        }

        @Override
        @Deprecated
        public Context getContext() {
            return mContext;
        }
    }
}
