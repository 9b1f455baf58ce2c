/*
 * Keeps an event table keyed by event name and runs its handlers in three ways. triggerEvent runs
 * sync-registered handlers inline and posts the rest to the main thread. triggerEventSync runs all
 * of them inline and gathers their results, and triggerEventAsync runs triggerEventSync on
 * AppFactory's executor. Each trigger works on a copy of the handler list taken under the table's
 * lock, so handlers can register or unregister while they run. dispatch opens a page when the
 * handler is a URL, and otherwise asks the cmp ComponentManager to deliver the event.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件表: 事件名 -> 处理者(组件 id 与处理方法名, 或要打开的页面地址).
 */
public class ApfEventImp implements IApfEvent {

    private static final String TAG = "ApfEventImp";
    /**
     * Guarded by its own monitor; a list stays in the map even after its last handler is removed.
     */
    private final Map<String, List<HandlerEventInfo>> mHandlers = new HashMap<String, List<HandlerEventInfo>>();

    /** 同一组件的同一处理者只登记一次, 再次登记时取代原有的 */
    @Override
    public void registerEvent(Context context, String eventName, String componentId, String handler, boolean async) {
        // Removing under both flag values means that registering again with a different async flag
        // replaces the old entry rather than adding a second one.
        unRegisterEvent(context, eventName, componentId, handler, !async);
        unRegisterEvent(context, eventName, componentId, handler, async);
        HandlerEventInfo info = new HandlerEventInfo();
        info.setmWantReristerEventName(eventName);
        info.setWantReristerId(componentId);
        info.setHandlerEventDealWithMethod(handler);
        // Stored inverted: the info records whether the registration was synchronous, so
        // async=false is saved as sync=true.
        info.setIsSyncRegister(!async);
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = mHandlers.get(eventName);
            if (list == null) {
                list = new ArrayList<HandlerEventInfo>();
                mHandlers.put(eventName, list);
            }
            list.add(info);
        }
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String handler) {
        registerEvent(context, eventName, componentId, handler, false);
    }

    @Override
    public void unRegisterEvent(Context context, String eventName, String componentId, String handler, boolean async) {
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = mHandlers.get(eventName);
            if (list != null) {
                // Iterates a copy so that matches can be removed from the live list without a
                // ConcurrentModificationException.
                for (HandlerEventInfo info : new ArrayList<HandlerEventInfo>(list)) {
                    // equals is called on the stored id and method name, so a null argument
                    // matches nothing; the async flag must equal the one given at registration.
                    if (info.getWantReristerId().equals(componentId) && info.getHandlerEventDealWithMethod().equals(handler)
                            && info.isSyncRegister() == !async) {
                        list.remove(info);
                    }
                }
            }
        }
    }

    /** 同步注册的处理者在当前线程处理, 其余在触发返回后于主线程处理(它们可改动页面的视图) */
    @Override
    public void triggerEvent(final Context context, String eventName, final MapScriptable arg) {
        // Example: with handler A registered sync and B async, A finishes before this method
        // returns and B runs later on the main looper; results are discarded in both cases.
        for (final HandlerEventInfo info : handlers(eventName)) {
            if (info.isSyncRegister()) {
                dispatch(context, info, arg);
            } else {
                // A new Handler is created for each post; the posted dispatch captures context and
                // arg, and uses them after triggerEvent has returned.
                new Handler(Looper.getMainLooper()).post(() -> dispatch(context, info, arg));
            }
        }
    }

    /** 全部在当前线程处理, 返回各处理者的非空结果; 没有处理者作答时返回 null */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable arg) {
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        for (HandlerEventInfo info : handlers(eventName)) {
            MapScriptable result = dispatch(context, info, arg);
            if (result != null) {
                results.add(result);
            }
        }
        // Returns null rather than an empty array when no handler gave a result, including when
        // the event has no handlers.
        return results.isEmpty() ? null : results.toArray(new MapScriptable[0]);
    }

    @Override
    public void triggerEventAsync(final Context context, final String eventName, final MapScriptable arg) {
        // The sync or async registration makes no difference here: every handler runs in turn on
        // the executor thread.
        AppFactory.instance().getExecutor().execute(() -> triggerEventSync(context, eventName, arg));
    }

    private List<HandlerEventInfo> handlers(String eventName) {
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = mHandlers.get(eventName);
            // Returns a fresh copy, or an empty list for an unknown event, so callers iterate
            // without holding the lock.
            return list == null ? new ArrayList<HandlerEventInfo>() : new ArrayList<HandlerEventInfo>(list);
        }
    }

    /** 处理者是页面地址时带上参数打开页面, 否则(或以事件本身的名字登记时)调用组件的处理方法 */
    @SuppressWarnings("unchecked")
    private MapScriptable dispatch(Context context, HandlerEventInfo info, MapScriptable arg) {
        String handler = info.getHandlerEventDealWithMethod();
        try {
            if (handler.contains("://") && !handler.equals(info.getmWantReristerEventName())) {
                StringBuilder url = new StringBuilder(handler);
                if (arg != null) {
                    for (Map.Entry<Object, Object> param : ((Map<Object, Object>) arg).entrySet()) {
                        url.append(url.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=')
                                .append(ProtocolUtils.URLEncoder(String.valueOf(param.getValue())));
                    }
                }
                AppFactory.instance().goPage(context, url.toString());
                // Page handlers yield no result, so triggerEventSync adds nothing for them.
                return null;
            }
            // Component handlers are delivered by the ComponentManager registered under the cmp
            // protocol, and its return value becomes this handler's result.
            ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
            return manager.receiveEvent(context, info.getWantReristerId(), handler, arg);
        } catch (RuntimeException e) {
            Logger.w(TAG, "event " + info.getmWantReristerEventName() + " handler " + handler + " error " + e);
            return null;
        }
    }
}
