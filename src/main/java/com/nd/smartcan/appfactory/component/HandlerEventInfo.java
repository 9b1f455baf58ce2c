/*
 * Plain holder for one event registration: the event name, the id of the handling component, the
 * handler method or page address, and whether it is handled synchronously. Setters store values as
 * given, with no checks.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 组件注册的事件处理: 事件名、处理组件 id、处理方法名或页面地址、是否同步
 */
public class HandlerEventInfo {

    private String mWantReristerEventName;
    private String mWantReristerId;
    private String mHandlerEventDealWithMethod;
    /**
     * Starts false until setIsSyncRegister(true) is called.
     */
    private boolean mIsSyncRegister;

    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }

    public void setmWantReristerEventName(String eventName) {
        mWantReristerEventName = eventName;
    }

    public String getWantReristerId() {
        return mWantReristerId;
    }

    public void setWantReristerId(String componentId) {
        mWantReristerId = componentId;
    }

    public String getHandlerEventDealWithMethod() {
        return mHandlerEventDealWithMethod;
    }

    public void setHandlerEventDealWithMethod(String method) {
        mHandlerEventDealWithMethod = method;
    }

    public boolean isSyncRegister() {
        return mIsSyncRegister;
    }

    public void setIsSyncRegister(boolean sync) {
        mIsSyncRegister = sync;
    }
}
