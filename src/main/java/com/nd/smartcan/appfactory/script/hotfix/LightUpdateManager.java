/*
 * Tracks how many instances of each light component are active, keyed by "componentId+type", and
 * uses that count to decide when a newer component may replace the loaded one. create and destroy
 * raise and lower the count; destroy then calls forceUpdate, which compares the createTime of the
 * single database row with the in-memory item from LightAppFactory's list and swaps them when they
 * differ. updateWithUnusedComponent applies a batch only for components allowUpdate admits, and
 * beginCheckUpdate throttles requests to LightUpdateService by an interval in minutes set through
 * setCheckUpdateTime. LightAppFactory must be initialized before the methods that read its
 * component list run.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LightUpdateManager {

    private final static String TAG = "LightUpdateManager";

    /**
     * Value is the number of live instances for a getId key; a key whose count falls to 0 stays in
     * the map until clearMap. Reads and writes here do not take mLock.
     */
    private Map<String, Integer> activeComponent = new HashMap<>();

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile LightUpdateManager mLightUpdateManager = null;

    private final Object mLock = new Object();

    /**
     * Format for getId, e.g. componentId "chat" with type 2 gives "chat+2".
     */
    private final static String ID = "%s+%d";

    /**
     * Interval in minutes; at 0 a check fires whenever at least 1 ms has passed since the last
     * one.
     */
    private int checkUpdateTime = 0;

    /**
     * Starts at 0, so the first beginCheckUpdate fires unless setCheckUpdateTime ran before it.
     */
    private long lastCheckTime = 0;

    private LightUpdateManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LightUpdateManager getInstance() {
        if (mLightUpdateManager == null) {
            synchronized (LightUpdateManager.class) {
                if (mLightUpdateManager == null) {
                    mLightUpdateManager = new LightUpdateManager();
                }
            }
        }
        return mLightUpdateManager;
    }

    /**
     * 供lightComponent更新用
     * 当处于active状态的时候，不允许更新。
     *
     * @return true代表允许更新，false不允许更新
     */
    public boolean allowUpdate(String componentId, int type) {
        String Id = getId(componentId, type);
        // An empty componentId gives no key, so such components are never allowed to update.
        if (Id == null) return false;
        // True when the key was never created or its count is back to 0; e.g. two create calls and
        // one destroy leave 1, giving false.
        return !activeComponent.containsKey(Id)
                || (activeComponent.containsKey(Id)
                && activeComponent.get(Id) == 0);
    }

    /**
     * 超过检查更新时间间隔时发起更新请求
     */
    public void beginCheckUpdate() {
        long currentTime = System.currentTimeMillis();
        // With checkUpdateTime 5 the limit is 300000 ms: a call 200000 ms after the last check is
        // skipped, one 300001 ms after it fires; lastCheckTime moves only when a request is sent.
        if (currentTime - lastCheckTime > checkUpdateTime * 60 * 1000) {
            Logger.i(TAG, "currentTime:" + currentTime + "  lastCheckTime:" + lastCheckTime);
            lastCheckTime = currentTime;
            Logger.i(TAG, "超过检查更新时间间隔, 开始检查更新...");
            //调用热更新接口

            LightUpdateService.startUpdateRequest(AppFactory.instance().getApplicationContext(), AppFactory.instance().getUid());
        } else {
            Logger.i(TAG, "暂不检查更新,未超过检查更新时间间隔:" + checkUpdateTime + " min.");
        }
    }

    /**
     * 清空活跃组件记录
     */
    public void clearMap() {
        activeComponent.clear();
    }

    /**
     * 某个组件处在active状态
     * 相应ID的计数加一
     *
     * @param componentId 需要更新的组件id
     * @param type        组件类型
     */
    public void create(String componentId, int type) {
        String id = getId(componentId, type);
        if (id == null) {
            Logger.w(TAG, "传入的componentId 为空！");
            return;
        }
        // Each create adds one, so nested openings of the same component need the same number of
        // destroy calls.
        if (activeComponent.containsKey(id)) {
            activeComponent.put(id, activeComponent.get(id) + 1);
        } else {
            activeComponent.put(id, 1);
        }
    }

    /**
     * 组件退出active状态时，相应ID的计数减一并尝试强制更新
     *
     * @param componentId 需要更新的组件id
     * @param type        组件类型
     */
    public void destroy(String componentId, int type) {
        String id = getId(componentId, type);
        if (id == null) {
            Logger.w(TAG, "传入的componentId 为空！");
            return;
        }
        // Only a positive count is lowered, so it never goes below 0 and a destroy without a
        // matching create changes nothing.
        if (activeComponent.containsKey(id) && activeComponent.get(id) > 0) {
            activeComponent.put(id, activeComponent.get(id) - 1);
        }
        // Runs whatever the remaining count is, without consulting allowUpdate.
        forceUpdate(componentId, type);
    }

    /**
     * 强制更新组件
     */
    public void forceUpdate(String componentId, int type) {
        // Shares mLock with updateWithUnusedComponent so the two never swap components at the same
        // time.
        synchronized (mLock) {
            if (componentId != null) {
                Map<String, Object> selectMap;
                selectMap = new HashMap<>();
                selectMap.put("componentId", componentId);
                selectMap.put("type", type);
                List<LightComponent> lightComponentList = LightComponentDao.getInstance().query(selectMap);
                // Acts only when the query returns exactly one row; no row or several rows leave
                // the loaded component as it is.
                if (lightComponentList != null && lightComponentList.size() == 1) {
                    LightComponent lightComponent = lightComponentList.get(0);
                    LightComponent lightComponentOld = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
                    long createTime = lightComponent.getCreateTime();
                    long createTimeOld = lightComponentOld.getCreateTime();
                    // Equal createTime is taken to mean the database and memory hold the same
                    // build of the component.
                    if (createTime == createTimeOld) {
                        Logger.i(TAG, componentId + ": 无需强制更新!");
                        LightAppLog.i(componentId + ": 无需强制更新");
                    } else {
                        Logger.i(TAG, componentId + ": 需要强制更新!");
                        LightAppLog.i(componentId + ": 需要强制更新");
                        LightAppFactory.getInstance().getLightComponentList().updateComponent(lightComponentOld, lightComponent);
                    }
                }
            }
        }

    }

    public Map<String, Integer> getActiveComponents() {
        return activeComponent;
    }

    public String getId(String componentId, int type) {
        // Uses the default locale, so the digits of type follow that locale's number formatting.
        return ProtocolUtils.isEmpty(componentId)
                ? null
                : String.format(Locale.getDefault(), ID, componentId, type);
    }

    /**
     * 设置检查代码包更新间隔
     *
     * @param checkUpdateTime 间隔，单位分钟
     */
    public void setCheckUpdateTime(int checkUpdateTime) {
        this.checkUpdateTime = checkUpdateTime;
        // Resets the clock so the next check waits the full new interval from now.
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * 比较数据库与内存中组件的创建时间，来判断是否应该更新
     *
     * @return true是应该更新组件,false不更新组件
     */
    public boolean shouldUpdateOnTab(String componentId, int type) {
        // Same comparison as forceUpdate but without mLock and without changing anything; returns
        // false unless exactly one row is found and its createTime differs.
        Map<String, Object> selectMap;
        selectMap = new HashMap<>();
        selectMap.put("componentId", componentId);
        selectMap.put("type", type);
        List<LightComponent> lightComponentList = LightComponentDao.getInstance().query(selectMap);
        boolean should = false;
        if (lightComponentList != null && lightComponentList.size() == 1) {
            LightComponent lightComponentFromDB = lightComponentList.get(0);
            LightComponent lightComponentFromMemory = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
            long createTimeDB = lightComponentFromDB.getCreateTime();
            long createTimeMemory = lightComponentFromMemory.getCreateTime();
            if (createTimeDB == createTimeMemory) {
                Logger.i(TAG, componentId + ": 内存时间和数据库时间一致");
                LightAppLog.i(TAG, componentId + ": 内存时间和数据库时间一致");
                should = false;
            } else {
                should = true;
                Logger.i(TAG, componentId + ": 内存时间和数据库时间不一致!!");
                LightAppLog.i(TAG, componentId + ": 内存时间和数据库时间不一致!!");
            }
        }
        return should;
    }

    /**
     * 更新未处于active状态的组件
     */
    public void updateWithUnusedComponent(List<LightComponent> unused) {
        synchronized (mLock) {
            //遍历组件，更新允许更新的组件
            if (unused.size() != 0) {
                //待更新的实例包
                List<LightComponent> lightComponentToUpdateList = new ArrayList<>();

                //对应的数据库中同名实例包
                List<LightComponent> lightComponentToUpdateListOld = new ArrayList<>();

                for (LightComponent lightComponent : unused) {
                    if (allowUpdate(lightComponent.getComponentId(), lightComponent.getType())) {

                        LightComponentDao componentDaoDB = new LightComponentDao();
                        String componentIdDB = lightComponent.getComponentId();
                        int typeDB = lightComponent.getType();
                        // Each admitted component is paired with its current database row; both
                        // adds happen together, so the two lists stay index-aligned for
                        // updateComponents.
                        LightComponent lightComponentDBLast = componentDaoDB.getItemFromDB(componentIdDB, typeDB);
                        Logger.i(TAG, "此次更新：lightDB's componentId = " + lightComponentDBLast.getComponentId());
                        LightAppLog.i("此次更新：lightDB's componentId = " + lightComponentDBLast.getComponentId());
                        lightComponentToUpdateList.add(lightComponent);
                        lightComponentToUpdateListOld.add(lightComponentDBLast);
                    }

                }
                // Called even when no component passed allowUpdate, with two empty lists, and the
                // success log is then committed anyway.
                LightAppFactory.getInstance().getLightComponentList()
                        .updateComponents(lightComponentToUpdateList, lightComponentToUpdateListOld);
                LightAppLog.i("更新成功");
                LightAppLog.commit();
            }
        }
    }
}
