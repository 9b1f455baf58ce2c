/*
 * Classifies this launch by comparing the versionCode saved in the "version" preferences with the
 * installed package's versionCode, and prepare then brings the component database in line. NEWER
 * and OLDER clear the three DAO tables and reload the preset components, NONE (nothing saved yet)
 * loads the presets without clearing, and EQUAL leaves the database untouched. After a load the
 * installed versionCode is written back, so the next launch with the same package reads EQUAL.
 * LightAppFactory's InitialTask calls getReinstallState and then prepare.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum ReinstallState {
    NEWER,
    OLDER,
    EQUAL,
    NONE;

    ReinstallState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void clearDb() {
        // Clears the updating and verification tables along with the main one, so no pending
        // update survives a version change.
        LightComponentDao.getInstance().clear();
        LightUpdatingComponentDao.getInstance().clear();
        LightComponentVerificationDao.getInstance().clear();
    }

    public static ReinstallState getReinstallState(Context context) {
        SharedPreferences pref = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        // 0 is the default and means no version has been saved.
        int savedVersionCode = pref.getInt("versionCode", 0);
        // Stays 0 if the package lookup fails; any saved positive version then compares as OLDER.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Checked first, so a first run is NONE whatever the installed version is.
        if (savedVersionCode == 0) {
            return NONE;
        }

        // E.g. saved 12 with installed 10 gives OLDER, saved 10 with installed 12 gives NEWER.
        if (savedVersionCode > versionCode) {
            return OLDER;
        }

        if (savedVersionCode < versionCode) {
            return NEWER;
        }

        return EQUAL;
    }

    /**
     * For each preset component, looks for a stored one with the same componentId and type; it
     * updates the stored copy when that copy came from ASSET or is older, e.g. stored createTime
     * 100 against preset 200 updates, while a non-ASSET copy with 300 is kept. Presets with no
     * match are collected and inserted in one batch.
     */
    private void compareAndReplace(List<LightComponent> oldList, List<LightComponent> asset) {
        //componentId和type相同的 如果版本新则更新数据库 如果数据库中没有组件则直接写入数据库
        LightComponentDao dao = LightComponentDao.getInstance();
        List<LightComponent> bulkInsertList = new ArrayList<>();
        for (LightComponent lightComponentAsset : asset) {
            boolean isExits = false;//标识旧数据中是否已存在查询条件相同的对象（有则只更新，否则直接插入）
            for (LightComponent oldComponent : oldList) {
                if (oldComponent.getComponentId().equals(lightComponentAsset.getComponentId())
                        && oldComponent.getType() == lightComponentAsset.getType()) {//若componentId 和type 有相等的则认为是相同的组件
                    isExits = true;
                    if (oldComponent.getLocation() == LightComponent.Location.ASSET
                            || oldComponent.getCreateTime() < lightComponentAsset.getCreateTime()) {//确认终端包是新版本 并执行更新操作
                        dao.update(lightComponentAsset);
                    }
                    break;
                }
            }
            if (!isExits) {
                bulkInsertList.add(lightComponentAsset);
            }
        }

        try {
            // The batch is inserted even when empty; a SQLException is only printed, so matched
            // updates already made remain.
            dao.insert(bulkInsertList, false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void writeVersionToPreferences(Context context) {
        SharedPreferences pref = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // commit() writes synchronously, so the saved version is on disk before prepare
            // returns.
            pref.edit().putInt("versionCode", pi.versionCode).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private List<LightComponent> getAssetLightComponentList(Context context) {
        List<LightComponent> list = new ArrayList<>();
        Map<String, ComponentJsonBean> map = Json2JavaUtil.presetComponentToBeanMap(AppFactory.instance().getJsonFactory());
        LightComponent lightComponent;
        for (Map.Entry<String, ComponentJsonBean> entry : map.entrySet()) {
            lightComponent = LightComponent.valueOf(entry.getValue());
            // Preset entries that LightComponent.valueOf cannot convert are skipped.
            if (lightComponent != null) {
                list.add(lightComponent);
            }
        }

        return list;
    }

    public void prepare(Context context) throws SQLException {
        switch (this) {
            case NEWER:
            case OLDER:
                clearDb();
                // fall through: reload preset components after clearing
            case NONE: {
                List<LightComponent> list = getAssetLightComponentList(context);
                // An empty preset list skips the DAO call but the version is still recorded.
                if (!list.isEmpty()) {
                    LightComponentDao.getInstance().addLightComponentList(list);
                }
                // Reached only if addLightComponentList did not throw; on SQLException the version
                // is not saved, so the next launch is classified again.
                writeVersionToPreferences(context);
                break;
            }
            // EQUAL keeps the database as it is and leaves the saved version untouched.
            default:
                break;
        }
    }
}
