/*
 * Process-wide singleton holding the current skin path, the skin config and the SystemSkinContext
 * whose resources and package name skinned views draw from. init must run first: it stores the
 * application context, resets the path to the default marker, points the system context at the
 * app's own resources and registers the attribute handlers with AttrFactory. changeSkin starts a
 * SkinChangeTask, which calls back into notifySkinUpdate on the main thread to save the new path
 * and swap the system context's resources. Tracking of individual views is delegated to the Skin
 * object of the hosting activity.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.CompoundButtonAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabIndicatorColor;
import com.nd.android.skin.attr.impl.TabLayoutTabSelectedTextColor;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.ToobarTitleTextAppearance;
import com.nd.android.skin.attr.impl.ToolbarNavigationIconAttr;
import com.nd.android.skin.attr.impl.ToolbarSubTitleTextAppearance;
import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SkinManager implements ISkinLoader {
    private SkinManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created by the first attach call; null until then.
     */
    private List<ISkinUpdate> skinObservers;

    /**
     * Created on first use by getInstance.
     */
    private static SkinManager instance;

    /**
     * Replaced on each init call; getSystemSkinContext returns null before init.
     */
    private static SystemSkinContext mSystemSkinContext;

    /**
     * 皮肤文件路径
     */
    private String mSkinPath;

    /**
     * 皮肤配置
     */
    private SkinConfig mSkinConfig;

    /**
     * 对象创建同步锁
     */
    private static Object synchronizedLock = new Object();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (synchronizedLock) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    private Context mContext;

    /**
     * Must run before changeSkin, isDefaultSkin, getCustomSkin or notifySkinUpdate, which all
     * dereference fields set here. A null context gets past the first line but throws
     * NullPointerException at restore. Calling it again creates a new SystemSkinContext and calls
     * addAttr again for every handler.
     */
    public void init(Context context, SkinConfig skinConfig) {
        Context applicationContext = context != null ? context.getApplicationContext() : context;
        mSystemSkinContext = new SystemSkinContext(applicationContext);
        mSkinConfig = skinConfig;
        mSkinPath = "default_skin_path";
        mContext = applicationContext;
        mSystemSkinContext.restore(applicationContext.getResources(), applicationContext.getPackageName());

        AttrFactory.getInstance().addAttr(new BackgroundAttr());
        AttrFactory.getInstance().addAttr(new TextColorAttr());
        AttrFactory.getInstance().addAttr(new SrcAttr());
        AttrFactory.getInstance().addAttr(new ToolbarSubTitleTextAppearance());
        AttrFactory.getInstance().addAttr(new ToobarTitleTextAppearance());
        AttrFactory.getInstance().addAttr(new TabLayoutTabIndicatorColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabTextColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabSelectedTextColor());
        AttrFactory.getInstance().addAttr(new DrawableLeftAttr());
        AttrFactory.getInstance().addAttr(new DrawableRightAttr());
        AttrFactory.getInstance().addAttr(new DrawableTopAttr());
        AttrFactory.getInstance().addAttr(new DrawableBottomAttr());

        AttrFactory.getInstance().addAttr(new CompoundButtonAttr());

        AttrFactory.getInstance().addAttr(new TextAppearanceAttr());

        AttrFactory.getInstance().addAttr(new IndeterminateDrawableAttr());
        AttrFactory.getInstance().addAttr(new ProgressDrawableAttr());
        AttrFactory.getInstance().addAttr(new CardViewColorBackgroundAttr());
        AttrFactory.getInstance().addAttr(new ToolbarNavigationIconAttr());

        AttrFactory.getInstance().addAttr(new LayoutHeightAttr());

        AttrFactory.getInstance().addAttr(new TextCursorDrawableAttr());
    }

    public boolean downloadSkin() {
        return false;
    }

    public String getCustomSkin(Context context) {
        return mSkinConfig.getCustomSkinPath(context);
    }

    /**
     * 是否默认皮肤
     *
     * @return true, 为默认皮肤
     */
    public boolean isDefaultSkin() {
        // Uses the system skin context's Context, so it needs init to have run.
        return mSkinConfig.isDefaultSkin(mSystemSkinContext.getContext());
    }

    /**
     * 是否默认皮肤
     *
     * @param context 上下文
     * @return true, 为默认皮肤
     */
    public boolean isDefaultSkin(Context context) {
        return mSkinConfig.isDefaultSkin(context);
    }

    /**
     * Compares against the last path saved by notifySkinUpdate, not a pending one, so two quick
     * calls for the same new path both start a task. An equal path calls onSuccess at once without
     * onStart; for example, right after init, passing default_skin_path succeeds with no task. A
     * null or empty path that is not current starts a task with no arguments, which loads the
     * default skin.
     */
    public void changeSkin(Context context, String skinFilePath, ILoaderListener callback) {
        Context applicationContext = context != null ? context.getApplicationContext() : context;
        if (mSkinPath.equals(skinFilePath)) {
            Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + skinFilePath);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (!TextUtils.isEmpty(skinFilePath)) {
                new SkinChangeTask(applicationContext, callback).execute(skinFilePath);
            } else {
                //内部显示使用默认皮肤
                new SkinChangeTask(applicationContext, callback).execute();
            }
        }
    }

    public SkinContext getSystemSkinContext() {

        return mSystemSkinContext;
    }


    /**
     * 保存皮肤路径
     *
     * @param context  上下文
     * @param skinPath 皮肤文件路径
     */
    public void saveSkinPath(Context context, String skinPath) {
        // The in-memory copy is what changeSkin compares against; the config persists the path
        // through the given context.
        mSkinPath = skinPath;
        mSkinConfig.saveSkinPath(context, skinPath);
    }

    /**
     * 监测View设置皮肤
     *
     * @param view   需要更换皮肤的view
     * @param key    当前皮肤属性关键字
     * @param attrId 当前皮肤属性Id
     */
    public void addSkinChangeableView(Context context, View view, String key, int attrId) {
        // The Skin comes from the activity itself or, for a SkinContextThemeWrapper, from its
        // wrapped activity; any other context, or a null Skin, throws IllegalArgumentException.
        Skin skin;
        if (context instanceof SkinActivityImpl) {
            skin = ((SkinActivityImpl) context).getSkin();
        } else if (context instanceof SkinContextThemeWrapper) {
            Activity activity = ((SkinContextThemeWrapper) context).getActivity();
            if (activity instanceof SkinActivityImpl) {
                skin = ((SkinActivityImpl) activity).getSkin();
            } else {
                throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
            }
        } else {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }

        if (skin != null) {
            skin.addSkinChangeableView(context, view, key, attrId);
        } else {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
    }


    @Override
    public void attach(ISkinUpdate observer) {
        if (skinObservers == null) {
            skinObservers = new ArrayList<ISkinUpdate>();
        }

        // Duplicates are ignored, so an observer added twice needs only one detach.
        if (!skinObservers.contains(observer)) {
            skinObservers.add(observer);
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        if (skinObservers != null) {
            if (skinObservers.contains(observer)) {
                skinObservers.remove(observer);
            }
        }
    }

    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String packageName) {
        saveSkinPath(mContext, skinPath);
        mSystemSkinContext.restore(resources, packageName);
        if (skinObservers != null) {
            for (ISkinUpdate observer : skinObservers) {
                // nothing
            }
        }
    }

    /**
     * 创建主题皮肤菜单
     *
     * @param context 页面上下文
     * @param parent  父菜单上下文
     * @param menu    菜单对象
     * @param menuId  菜单资源
     * @return 菜单皮肤对象
     */
    public SkinMenu createSkinMenu(Context context, SkinContext parent, Menu menu, int menuId) {
        // The menu is parsed against a PageContext chained to parent. apply runs only when the
        // skin is not the default and Skin has finished initializing; the INIT and PENDING states
        // just log an error and leave the menu unskinned.
        PageContext pageContext = new PageContext(context, parent);
        SkinMenu skinMenu = new SkinMenu(pageContext);
        skinMenu.parse(context, menu, menuId);
        if (!getInstance().isDefaultSkin(context)) {
            if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                skinMenu.apply();
            } else if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                Logger.e(getClass(), "没有初始化!!!!!!!!");
            } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                Logger.e(getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
            }
        }
        return skinMenu;
    }
}
