/*
 * Abstract base for an app component. The host gives it an id, which can be set only once, plus a
 * Context and a config source, then drives it through abstract and empty lifecycle and event
 * hooks. Property getters delegate to the config source and return the caller's default while no
 * source is set. receiveEvent dispatches a named event by looking up a matching method on the
 * concrete class through ReflectHelper and returning its MapScriptable result, or null. Event
 * triggering and the environment lookup go through the AppFactory singleton.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件类.
 *
 */
public abstract class ComponentBase {
    private final static String TAG = "ComponentBase";

    /**
     * Config source for all property reads and writes; it is null until setPropertySource, and
     * until then every getter returns its default and setProperty does nothing.
     */
    private IConfigBean propertyBean;
    private Context mContext;
    /**
     * Component id; setId stores it only while it is still null or empty.
     */
    private String mComponentBaseid;

    public ComponentBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在业务Component加载完成后的调用方法
     */
    public abstract void onInit();


    /**
     * With no config source set, the write is silently dropped.
     */
    public final void setProperty(String key, String value) {
        if (this.propertyBean != null) {
            this.propertyBean.setProperty(key, value);
        }
    }

    public final void setPropertySource(IConfigBean source) {
        this.propertyBean = source;
    }

    /**
     * 系统销毁组件调用该方法
     */
    public abstract void onDestroy();

    /**
     * 登入事件回调接口.用户登陆事件
     *
     * @param ourpost
     */
    public void loginEvent(MapScriptable ourpost) {

    }

    /**
     * @deprecated 建议使用{@link #loginEvent(MapScriptable)}
     * 用户登入事件回调方法
     *
     * @param postData
     */
    @Deprecated
    public void loginInEvent(MapScriptable postData) {
        // Forwards to loginEvent, so a subclass that overrides only loginEvent still gets calls
        // made through this older name.
        loginEvent(postData);
    }

    /**
     * 网络状态变化回调方法
     */
    public void onNetWorkChange(MapScriptable postData) {

    }

    /**
     * 切换App后调用该方法
     */
    public void onSwitchAppAsync(Context context, MapScriptable mapScriptable) {

    }

    /***
     * 触发同步事件
     * @param postData
     * @return
     */
    public final MapScriptable[] triggerEventSync(Context context, String filterId, MapScriptable postData) {
        // Delegates to the AppFactory singleton; the returned array is whatever the factory
        // collects for filterId.
        return AppFactory.instance().triggerEventSync(context, filterId, postData);
    }

    /***
     * 触发异步事件
     * @param postData
     */
    public final void triggerEventAsync(Context context, String filterId, MapScriptable postData) {
        AppFactory.instance().triggerEventAsync(context, filterId, postData);
    }

    /**
     * 获取组件注册property字符串.
     *
     * @param name key值
     * @return value字符串
     */
    public final String getProperty(String name) {
        // Passes null as the default, so callers must handle a null result.
        return getProperty(name, null);
    }

    /**
     * 获取组件注册property字符串.
     *
     * @param name         key值
     * @param defaultValue 默认字符串
     * @return value字符串
     */
    public final String getProperty(String name, String defaultValue) {
        return this.propertyBean != null ? this.propertyBean.getProperty(name, defaultValue) : defaultValue;
    }

    /**
     * 获取组件注册property整型值
     *
     * @param name         key值
     * @param defaultvalue 默认值
     * @return value整型值
     */
    public final int getPropertyInt(String name, int defaultvalue) {
        // Without a config source the default is returned unchanged, for example
        // getPropertyInt("k", 5) gives 5.
        return this.propertyBean != null ? this.propertyBean.getPropertyInt(name, defaultvalue) : defaultvalue;
    }

    /**
     * 获取组件注册的属性bool 值
     * @param name  key值
     * @param defaultValue  默认值
     * @return  bool值
     */
    public final boolean getPropertyBool(String name, boolean defaultValue) {
        return this.propertyBean != null ? this.propertyBean.getPropertyBool(name, defaultValue) : defaultValue;
    }

    /**
     * @deprecated 错别字 用{@link #getPropertyBool(String, boolean)}代替
     * 获取组件注册的属性bool 值
     * @param name  key值
     * @param defaultValue  默认值
     * @return  bool值
     */
    @Deprecated
    public final boolean getPropertyBoo(String name, boolean defaultValue) {
        // Alias that forwards to getPropertyBool.
        return getPropertyBool(name,defaultValue);
    }

    /**
     * 注册时获取组件注册property PageUri值
     *
     * @param name         key值
     * @param defaultValue 默认值
     * @return 所需Uri
     */
    public final PageUri getPropertyPageUri(String name, PageUri defaultValue) {
        return this.propertyBean != null ? this.propertyBean.getPropertyPageUri(name, defaultValue) : defaultValue;
    }

    /**
     * 用户登出事件回调方法
     *
     * @param postData
     */
    public void logOutEvent(MapScriptable postData) {
        // Forwards to the older loginOutEvent so subclasses overriding only that method still
        // receive logouts; an override of logOutEvent that skips super breaks that chain.
        loginOutEvent(postData);
    }

    /**
     * @deprecated 建议使用{@link #logOutEvent(MapScriptable)}
     * 用户登出事件回调方法
     *
     * @param postData
     */
    @Deprecated
    public void loginOutEvent(MapScriptable postData) {

    }

    /**
     * 事件回调方法
     *
     * @param ourContext 调用方的上下文参数
     * @param methodName 事件回调方法名
     * @param postData   事件返回的参数
     * @return 返回参数
     */
    protected MapScriptable receiveEvent(Context ourContext, String methodName, MapScriptable postData) {
        // Which receiveEvent overload runs is chosen at compile time from the static type of the
        // context argument.
        return receiveEventEx(ourContext, methodName, postData);
    }

    /**
     * 事件回调方法
     *
     * @param ourContext SmcContext
     * @param methodName 事件回调方法
     * @param postData   事件返回的参数
     * @return 返回的参数
     */
    protected MapScriptable receiveEvent(SmcContext ourContext, String methodName, MapScriptable postData) {
        return receiveEventEx(ourContext, methodName, postData);
    }

    /**
     * 反射方法调用Component.
     *
     * @param ourContext Context
     * @param methodName 事件回调方法
     * @param postData   事件返回的参数
     * @return 返回的参数
     */
    private MapScriptable receiveEventEx(Context ourContext, String methodName, MapScriptable postData) {
        // Result stays null for an empty method name, a missing method, a non-MapScriptable return
        // or any exception.
        MapScriptable result = null;
        try {
            if (!TextUtils.isEmpty(methodName)) {
                Method method = null;
                Object returnValue = null;
                // First looks for methodName(Context, MapScriptable); only if that is absent does
                // it try methodName(MapScriptable). For example, a subclass declaring only
                // onFoo(MapScriptable) gets invoked with postData alone.
                method = ReflectHelper.getMethod(this.getClass(), methodName, new Class[]{Context.class, MapScriptable.class});
                if (method != null) {
                    returnValue = ReflectHelper.invoke(method, this, new Object[]{ourContext, postData});
                } else {
                    method = ReflectHelper.getMethod(this.getClass(), methodName, new Class[]{MapScriptable.class});
                    if (method != null) {
                        returnValue = ReflectHelper.invoke(method, this, new Object[]{postData});
                    }
                }
                // A void method or a non-MapScriptable return value yields null.
                if (returnValue instanceof MapScriptable) {
                    result = (MapScriptable) returnValue;
                }
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so a caller cannot tell a missing method from
            // one that threw.
            Logger.e(TAG, "receiveEvent error methodName=" + methodName + " " + e.getMessage());
        }
        return result;
    }

    /**
     * 反射方法调用Component.
     *
     * @param smcContext SmcContext
     * @param methodName 事件回调方法
     * @param postData   事件返回的参数
     * @return 返回的参数
     */
    private MapScriptable receiveEventEx(SmcContext smcContext, String methodName, MapScriptable postData) {
        MapScriptable result = null;
        try {
            if (!TextUtils.isEmpty(methodName)) {
                Method method = null;
                Object returnValue = null;
                // Unlike the Context variant, this one matches only (SmcContext, MapScriptable)
                // and has no single-argument fallback.
                method = ReflectHelper.getMethod(this.getClass(), methodName, new Class[]{SmcContext.class, MapScriptable.class});
                if (method != null) {
                    returnValue = ReflectHelper.invoke(method, this, new Object[]{smcContext, postData});
                }
                if (returnValue instanceof MapScriptable) {
                    result = (MapScriptable) returnValue;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "receiveEvent error methodName=" + methodName + " " + e.getMessage());
        }
        return result;
    }

    /**
     * 跳转界面
     *
     * @param pageUri Page跳转Uri
     */
    public abstract void goPage(Context ourContext, PageUri pageUri);

    /**
     * 需要向用户展示界面(通过wrapper可获得内部页面View,查看参数等)
     *
     * @param ourContext 消耗资源的Context参数
     * @param Uri        Page属性Uri
     * @return 返回PageWrapper,用来展示页面
     */
    public abstract PageWrapper getPage(Context ourContext, PageUri Uri);

    /**
     * 有回调的跳转界面.
     *
     * @param pageUri      PageUri
     * @param callBackListener ICallBackListener,回调接口
     */
    public abstract void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    /**
     * 获取DataDir的程序中某个文件目录. 默认名称为componentId
     *
     * @return 该目录路径
     */
    public String getDataDir() {
        return getDataDir(null);
    }

    /**
     * 获取DataDir的程序中某个文件目录.
     *
     * @param name 默认名称为componentId
     * @return  该目录路径
     */
    public String getDataDir(String name) {
        String mDataDir = null;
        // Needs setId and setContext to have been called first. For example, id "a.b" with name
        // "cache" gives dirName "a.b" + separator + "cache"; a null or whitespace-only name leaves
        // just the id.
        String dirName = getId();
        if (name != null && !name.trim().equals(""))
            dirName = dirName + File.separator + name;
        mDataDir = ProtocolUtils.getDataDir(getContext(), dirName);
        return mDataDir;
    }

    /**
     * 进行本地数据的初始化.
     */
    public void initWithBlock() {

    }

    /**
     * 开始异步初始化之前的回调方法
     */
    public void beforeInitByAsyn() {

    }

    /**
     * 开始异步初始化之后的回调方法.
     */
    public void afterInitByAsyn() {

    }

    /**
     * 同步组件初始化后回调.
     */
    public void afterInit() {
    }

    /**
     * 获取组件注册property map.
     * @return 组件注册值的map
     */
    @Deprecated
    public final HashMap<String, String> getmPropertyMap() {
        // Returns null when no config source is set.
        HashMap<String, String> mPropertyMap = null;

        if (this.propertyBean != null) {
            mPropertyMap = this.propertyBean.getAllSingleProperty();
        }

        return mPropertyMap;
    }

    public final void setId(String componentId) {
        // First non-empty id wins; later calls only log a warning and keep the stored value, while
        // an empty stored value can still be overwritten.
        if (TextUtils.isEmpty(mComponentBaseid))
            mComponentBaseid = componentId;
        else
            Log.w(TAG, "mComponentBaseid 已经有值，不可以再次设置组件id 已经设置的值是 " + mComponentBaseid);
    }

    /**
     * 获取组件App ID.
     * @return 组件ID
     */
    public final String getId() {
        return this.mComponentBaseid;
    }

    /**
     * 获取组件注册property JSONObject.
     * @return JSONObject
     */
    @Deprecated
    public final JSONObject getJson() {
        JSONObject mPropertyValueJSON = null;
        HashMap<String, String> propertyMap = this.getmPropertyMap();
        // A null or empty property map gives a null JSONObject rather than an empty one.
        if (propertyMap != null && propertyMap.size() > 0) {
            mPropertyValueJSON = new JSONObject();
            for (String pKey : propertyMap.keySet()) {
                String pValue = propertyMap.get(pKey);
                try {
                    mPropertyValueJSON.put(pKey, pValue);
                } catch (JSONException e) {
                    // A key whose put fails is logged and left out; the rest are still copied.
                    LogHandler.w(TAG, "getProperty error " + e.getMessage());
                }
            }
        }
        return mPropertyValueJSON;
    }

    /**
     * 获取组注意此时处于什么环境
     * @return 环境
     */
    @Deprecated
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        // Read from the global config manager, not from this component's config source.
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public final void setContext(Context mContext) {
        // Stored as given; getDataDir passes it to ProtocolUtils, so set it before asking for a
        // data directory.
        this.mContext = mContext;
    }

    /**
     * 获取Context参数.
     * @return 返回参数
     */
    public final Context getContext() {
        return this.mContext;
    }

    /**
     * 获取组件对应的config.xml类.
     * @return 对应的config.xml类
     */
    public final IConfigBean getComponentConfigBean() {
        return this.propertyBean;
    }
}
