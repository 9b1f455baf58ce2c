/*
 * Keeps badge records in a BudgeDb and works out from them whether the "me" tab shows a red dot,
 * reporting changes to one IBadgetChangeListener. operatorBudge writes a badge change to the
 * database, then recomputes the tab state, then notifies the per-badge subscribers kept in a weak
 * map. The tab state is computed only when a listener is set, the page name is "me" and the user
 * id is positive. It counts stored rows whose ids match the message fields of the function list,
 * which is read from SharedPreferences and then fetched over the network. setFunctionInfo,
 * setListener and setPageName each recompute, so the dot settles whichever of them arrives last.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 小红点状态控制类
 * <p>
 * 可处理信息箱的小红点（必须主动调用{@link #setListener(IBadgetChangeListener)} ）
 * </p>
 *
 */
public class TabBudgeController {
    private Context context;
    // tab是否显示小红点
    private boolean tabBudgeShow;
    // 保存数据
    private BudgeDb budgeDb;
    /**功能权限*/
    private FunctionInfo functionInfo;
    /** 功能模块缓存key-value */
    private static final String KEY_FUNC_CACHE = "com.nd.pbl.pblcomponent.FUNC_DATA";
    /**
     * The single tab-level receiver; while it is null, changeTabBudgeStatus does nothing.
     */
    private IBadgetChangeListener listener;
    /**
     * Only the value "me" lets the tab state be computed.
     */
    private String pageName;
    // 该锁防止多次后台获取网络数据
    private boolean networkLock;
    /** 缓存数据 */
    private String functionInfoString;
    /** 小红点变化监听队列 */
    private Map<BudgeChangeListener, String> mBudgeChangeMap;

    public TabBudgeController(@NonNull Context context) {
        // Holding the application context rather than the caller's keeps the controller from
        // pinning an Activity for its lifetime.
        this.context = context.getApplicationContext();
        // Weak keys let subscribers be garbage-collected without unregistering. The value is the
        // badge id they follow, and "" means every badge.
        mBudgeChangeMap = Collections.synchronizedMap(new WeakHashMap<BudgeChangeListener, String>());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 小红点变化回调
     *
     * @param badgeId
     */
    private void budgeChangeCallback(final String badgeId) {
        // A null or empty id means no particular badge changed, so no one is notified, not even
        // catch-all subscribers.
        if (badgeId == null || badgeId.equals("")) {
            return;
        }

        List<Map.Entry<BudgeChangeListener, String>> entries;
        synchronized (mBudgeChangeMap) {
            // Copying the entries under the map's lock lets callbacks run outside it. A listener
            // can therefore register or unregister inside its callback without a
            // ConcurrentModificationException.
            entries = new ArrayList<>(mBudgeChangeMap.entrySet());
        }
        Iterator<Map.Entry<BudgeChangeListener, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<BudgeChangeListener, String> next = iterator.next();
            // A weakly held listener can be collected after the copy, leaving a null key, so it is
            // skipped.
            if (next.getKey() == null) {
                continue;
            }

            String id = next.getValue();// 为空，则接收全部badge变化
            // A listener registered with "" gets every id; one registered with "a" gets only "a".
            if ("".equals(id) || badgeId.equals(id)) {
                next.getKey().onBudgeChange(badgeId);
            }
        }
    }

    /**
     * 修改信息箱小红点状态
     */
    private void changeTabBudgeStatus() {

        // 与小红点联动的只能是我
        if (URLParam.getUserId() <= 0 || listener == null || !"me".equals(pageName)) {
            return;
        }

        // 权限数据不存在，则获取数据
        if (functionInfo == null) {
            // The cache read is synchronous, but the network fetch finishes later and calls back
            // through setFunctionInfo, which runs this method again. With an empty cache, the
            // first call returns just below.
            getFunctionInfoFromCache();
            getFunctionInfoFromNetwork();
            if (functionInfo == null) {
                return;
            }
        }

        List<String> ids = new ArrayList<>();

        if (functionInfo.getFuncs() != null) {
            for (FunctionInfo.Function function : functionInfo.getFuncs()) {
                // Only functions with a non-empty message contribute an id to count.
                if (function != null && function.getMessage() != null && function.getMessage().length() > 0) {
                    ids.add(function.getMessage());
                }
            }
        }

        // With no ids, or a database that cannot open, tabBudgeShow keeps its previous value.
        if (!ids.isEmpty() && initBudgeDb()) {
            long c = budgeDb.countRows(ids);

            // The listener hears only transitions: a count going from 2 to 1 keeps the dot and
            // sends nothing, while 1 to 0 hides it.
            if (tabBudgeShow != (c > 0)) {// 小红点状态改变
                tabBudgeShow = c > 0;

                listener.onChange("me", getTabBudgeStatus());
            }
        }
    }

    /**
     * 信息箱小红点的当前状态
     */
    public BadgetStatus getTabBudgeStatus() {
        // A new status is built on each call from the current tabBudgeShow flag.
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(tabBudgeShow);
        status.setMessage(" ");
        status.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
        return status;
    }

    /** 网络锁 */
    private synchronized void getFunctionInfoFromNetwork(){
        // The method is synchronized, so two callers cannot both start a request. Either callback
        // clears the lock, which lets a later call retry.
        if (!networkLock){
            networkLock = true;
            CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    networkLock = false;
                    super.onFail(e);
                }

                @Override
                public void onSuccess(FunctionInfo functionInfo) {
                    networkLock = false;
                    if(functionInfo != null){
                        // A null result is ignored; otherwise setFunctionInfo persists it and
                        // recomputes the tab.
                        setFunctionInfo(functionInfo);
                    }
                }
            });
        }
    }

    private boolean initBudgeDb() {
        // The database is opened lazily. On SQLException the field stays null and false is
        // returned, so the next call tries again.
        if (budgeDb == null) {
            try {
                budgeDb = new BudgeDb(context);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 实例化信息后，推送或关联需要调用
     *
     * @return <code>null</code> 表示没实例化
     */
    @Nullable
    public static TabBudgeController instance() {
        // Returns null until LifeComponent exists.
        LifeComponent instance = LifeComponent.instance();
        return instance == null ? null : instance.getBudgeController();
    }

    /**
     * 取消小红点监听
     */
    public void cancelListener() {
        listener = null;
        // Resetting the flag to false means the next listener is notified as soon as the count
        // becomes positive.
        tabBudgeShow = false;
    }

    /**
     * 清除Rewards小红点
     */
    public void clearRewardsBadge(){
        // Success needs no handling here; failures fall to StarCallBack's default onFail.
        TaskCmd.clearRewards(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap o) {
            }
        });
    }

    /**
     * 获取功能权限数据
     *
     * @return 功能
     * 模块数据
     */
    public FunctionInfo getFunctionInfoFromCache() {
        // Once functionInfo is set, preferences are not read again. Only a body starting with "{"
        // is parsed, and a parse error leaves the field null. The raw body is kept in
        // functionInfoString so setFunctionInfo can compare against it.
        if (functionInfo == null) {// 命令报文在持久化中获取一次，不需要反复获取
            String body = new SharedPreferencesUtil(context).getString(KEY_FUNC_CACHE);
            if (body != null && body.startsWith("{")) {
                try {
                    FunctionInfo result = ClientResourceUtils.stringToObj(body, FunctionInfo.class);
                    if (result != null) {
                        functionInfo = result;
                        functionInfoString = body;
                    }
                } catch (ResourceException e) {
                }
            }
        }

        return functionInfo;
    }

    /**
     * 关联小红点操作
     *
     * @param params Map<String,Object> 类型,包含以下key：
     *               <pre>
     *      key: "component_name"     // 组件id
     *      key: "badge_id"           // badges id
     *      key: "badge_type"         // badges类型
     *      key: "badge_operator"     // badges操作, insert添加, delete移除
     *      key: "badge_message"      // badges消息内容
     * </pre>
     */
    public void operatorBudge(Map params) {
        if (initBudgeDb()) {
            // operator returns the affected badge id. The tab dot is recomputed before per-badge
            // subscribers are told.
            String badgeId = budgeDb.operator(params);
            changeTabBudgeStatus();
            budgeChangeCallback(badgeId);
        }
    }

    /**
     * 根据id查询
     */
    public BudgeInfo queryForId(String id) {
        // Returns null when the database cannot be opened.
        return initBudgeDb() ? budgeDb.queryForId(id) : null;
    }

    /**
     * 订阅小红点变化
     *
     * @param listener 消息变化发生后接收到回调
     * @param badgeId  被订阅的小红点id
     */
    public void registerBudgeChangeListener(BudgeChangeListener listener, String badgeId) {
        // A null id is stored as "", subscribing to every badge; registering the same listener
        // again replaces its id.
        mBudgeChangeMap.put(listener, (badgeId == null ? "" : badgeId));
    }

    /**
     * 取消订阅小红点变化
     *
     * @param listener 消息变化发生后接收回调
     */
    public void unregisterBudgeChangeListener(BudgeChangeListener listener) {
        mBudgeChangeMap.remove(listener);
    }

    /**
     * 设置模块数据，数据发化则提交持久化
     *
     * @param functionInfo 功能模块数据
     */
    public void setFunctionInfo(FunctionInfo functionInfo) {
        try {
            String functionInfoString = ClientResourceUtils.turnObjectToJsonParams(functionInfo);
            // Compares the serialized JSON with the last stored string, so identical data skips
            // both the write and the recompute. Any exception, including from serialization, is
            // caught and printed below.
            if (!functionInfoString.equals(this.functionInfoString)) {
                new SharedPreferencesUtil(context).putString(KEY_FUNC_CACHE, functionInfoString);
                this.functionInfo = functionInfo;
                this.functionInfoString = functionInfoString;
                changeTabBudgeStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收小红点显隐控制器
     *
     * @param listener
     */
    public void setListener(IBadgetChangeListener listener) {
        // Compared by reference: passing the same listener again does not recompute.
        if (this.listener != listener) {
            this.listener = listener;
            changeTabBudgeStatus();
        }
    }

    /**
     * 设置页面名称
     *
     * @param pageName
     */
    public void setPageName(String pageName) {
        // Null-safe inequality: it is true when exactly one value is null, or both are non-null
        // and differ.
        if ((this.pageName != null || pageName != null) && (this.pageName == null || !this.pageName.equals(pageName))) {
            this.pageName = pageName;
            changeTabBudgeStatus();
        }
    }
}
