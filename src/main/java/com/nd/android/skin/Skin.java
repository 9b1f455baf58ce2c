/*
 * Combines a per-page skinning handle with static state that tracks one global initialisation.
 * init sets the status to PENDING and initialises SkinManager. With the default skin it then
 * succeeds at once; otherwise it loads the stored custom skin through changeSkin, whose
 * InnerLoaderListener sets SUCCESS or FAILURE and notifies the queued IInitListeners. create wraps
 * the context in PageContext layers, installs a skin-aware factory on its LayoutInflater and
 * attaches the instance to SkinManager, and destroy undoes that.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.listener.IInitListener;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinCompatInflaterFactory;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinInflaterFactory;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class Skin implements ISkinUpdate {

    private Context mContext;

    private PageContext mPageContext;

    /**
     * Filled only while the status is PENDING and emptied when the load reports success or
     * failure.
     */
    private static List<IInitListener> sInitListeners = new ArrayList<>();
    private static boolean sIsInited = false;

    /**
     * INIT means init has not been called yet; PENDING means a custom skin is loading.
     */
    public enum InitStatus {
        INIT, PENDING, SUCCESS, FAILURE
    }

    /**
     * Moves from INIT to PENDING and then to SUCCESS or FAILURE; each later call to init sets it
     * back to PENDING.
     */
    public static InitStatus sInitStatus = InitStatus.INIT;

    private SkinMenu mSkinMenu;

    private AbstractSkinInflaterFactory mSkinInflaterFactory;

    private Skin(Context context, int theme) {
        this(context, null, theme);
    }

    private Skin(Context context, AppCompatDelegate delegate, int theme) {
        this(context, null, delegate, theme, null);
    }

    private Skin(Context context, SkinContext skinContext, AppCompatDelegate delegate, int theme, AbstractSkinInflaterFactory skinInflaterFactory) {

        // An uninitialised state is only logged, and construction goes on regardless.
        if (sInitStatus != InitStatus.SUCCESS) {
            Logger.e(Skin.class, "Skin must init before used! initial state:" + sInitStatus.name());
        }

        if (null == skinContext) {
            // With no skin context given, the system skin context becomes the base layer.
            skinContext = PageContext.getSystemSkinContext();
        }

        mContext = context;
        mPageContext = new PageContext(mContext, skinContext);

        // A nonzero theme is set through ISkinDelegate when the context implements it and directly
        // on the context otherwise; a second PageContext then wraps the context together with the
        // first PageContext.
        if (theme != 0) {
            if (mContext instanceof ISkinDelegate) {
                ((ISkinDelegate) mContext).setSysTheme(theme);
            } else {
                mContext.setTheme(theme);
            }

            mPageContext = new PageContext(mContext, mPageContext);
        }

        // An explicit factory is used as given; otherwise the compat factory is chosen when an
        // AppCompatDelegate is supplied and the plain factory when none is.
        if (skinInflaterFactory == null) {
            if (delegate != null) {
                mSkinInflaterFactory = new SkinCompatInflaterFactory(delegate, mPageContext);
            } else {
                mSkinInflaterFactory = new SkinInflaterFactory(mContext, mPageContext);
            }
        } else {
            mSkinInflaterFactory = skinInflaterFactory;
        }

        // Only layouts inflated after this call pass through the factory, so create must run
        // before the page inflates its views; Android allows one factory per LayoutInflater, so
        // this throws if a factory is already set on the context's inflater.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(mContext), mSkinInflaterFactory);
    }

    /**
     * Runs the same teardown steps as destroy.
     */
    public void destory() {
        SkinManager.getInstance().detach(this);
        mSkinInflaterFactory.clean();

        if (mSkinMenu != null) {
            mSkinMenu.destroy();
        }
    }

    public void destroy() {
        // Reverses the attach done in create, calls clean on the inflater factory, and destroys
        // the skin menu if enableMenuChangeable built one.
        SkinManager.getInstance().detach(this);
        mSkinInflaterFactory.clean();

        if (mSkinMenu != null) {
            mSkinMenu.destroy();
        }
    }

    @Override
    public void onThemeUpdate() {
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    public SkinContext getSkinContext() {
        // Returns the same system skin context as the static method, not any skin context passed
        // to create.
        return SkinManager.getInstance().getSystemSkinContext();
    }

    public static void addInitListener(IInitListener listener) {
        // Once loading has settled the listener is answered at once, including a failure when init
        // was never called; only a PENDING status queues it until InnerLoaderListener reports.
        if (sInitStatus == InitStatus.SUCCESS) {
            listener.success();
        } else if (sInitStatus == InitStatus.FAILURE) {
            listener.fail("load apk failure!");
        } else if (sInitStatus == InitStatus.INIT) {
            listener.fail("Should invoke Skin.init() before");
        } else {
            sInitListeners.add(listener);
        }

    }

    public static boolean isDefault() {
        return SkinManager.getInstance().isDefaultSkin();
    }

    /**
     * 皮肤包初始化，只需要在app启动的时候，初始化一次即可
     *
     * @param application
     * @param config
     */
    public static void init(Context application, SkinConfig config) {
        init(application, config, null);
    }

    /**
     * 皮肤包初始化，只需要在app启动的时候，初始化一次即可
     *
     * @param application
     * @param config
     * @param loaderListener
     */
    public static void init(Context application, SkinConfig config, ILoaderListener loaderListener) {
        if (null != application) {
            // Keeps the application context so that the global SkinManager holds no activity; a
            // null context is passed on unchanged.
            application = application.getApplicationContext();
        }

        if (config == null) {
            throw new IllegalArgumentException("SkinConfig should not be null");
        }
        // Set before loading so that listeners added during an asynchronous load are queued rather
        // than answered.
        sInitStatus = InitStatus.PENDING;
        SkinManager.getInstance().init(application, config);
        load(application, loaderListener);
        if (!sIsInited) {
            sIsInited = true;
        }
    }

    private static void load(Context application, ILoaderListener listener) {
        // The default skin needs no loading, so success is reported synchronously; otherwise the
        // status is settled later by the InnerLoaderListener that changeSkin creates.
        boolean defaultSkin = SkinManager.getInstance().isDefaultSkin(application);
        if (!defaultSkin) {
            changeSkin(application, SkinManager.getInstance().getCustomSkin(application), listener);
        } else {
            sInitStatus = InitStatus.SUCCESS;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Updates the global status and the queued listeners before forwarding to the caller's
     * listener; it touches the status only while PENDING, so for skin changes after init it just
     * forwards the events.
     */
    public static class InnerLoaderListener implements ILoaderListener {

        ILoaderListener outerLoaderListener;

        public InnerLoaderListener(ILoaderListener listener) {
            outerLoaderListener = listener;
        }

        @Override
        public void onSuccess() {
            if (sInitStatus == InitStatus.PENDING) {
                // Status changes before the queued listeners run, so addInitListener calls made
                // meanwhile are answered at once.
                sInitStatus = InitStatus.SUCCESS;
                List<IInitListener> listeners = new ArrayList<>(sInitListeners);
                sInitListeners.clear();
                for (IInitListener listener : listeners) {
                    listener.success();
                }
            }

            if (null != outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onSuccess()");
                outerLoaderListener.onSuccess();
            }

        }

        @Override
        public void onFailed() {
            if (sInitStatus == InitStatus.PENDING) {
                // Each queued listener is told of the failure before the queue is emptied and the
                // status becomes FAILURE.
                for (IInitListener listener : sInitListeners) {
                    listener.fail("load apk failure!");
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.FAILURE;
            }
            if (null != outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onFailed()");
                outerLoaderListener.onFailed();
            }
        }

        @Override
        public void onStart() {
            if (null != outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onStart()");
                outerLoaderListener.onStart();
            }
        }


    }

    /**
     * 切换皮肤包
     *
     * @param context
     * @param skinPath : 皮肤包位置在sdcard 的全路径eg: /mnt/sdcard/red.skin:恢复默认"default_skin_path"
     */
    public static void changeSkin(Context context, String skinPath, ILoaderListener listener) {
        Logger.i("skin", "changeSkin  " + skinPath);

        InnerLoaderListener loaderListener = new InnerLoaderListener(listener);

        // The default_skin_path marker becomes a null path for SkinManager, which is how restore
        // asks for the default skin.
        if ("default_skin_path".equals(skinPath)) {
            SkinManager.getInstance().changeSkin(context, null, loaderListener);
        } else {
            SkinManager.getInstance().changeSkin(context, skinPath, loaderListener);
        }
    }

    public static Skin create(Context context) {
        return create(context, 0);
    }

    public static Skin create(Context context, int theme) {
        return create(context, null, theme);
    }

    public static Skin create(Context context, AppCompatDelegate delegate, int theme) {
        // Every create overload ends here or in the five-argument form, and each attaches the new
        // instance to SkinManager; call destroy to detach it.
        Skin manager = new Skin(context, delegate, theme);
        SkinManager.getInstance().attach(manager);
        return manager;
    }

    public static Skin create(Context context, SkinContext skinContext, AppCompatDelegate delegate, int theme, AbstractSkinInflaterFactory skinInflaterFactory) {
        Skin manager = new Skin(context, skinContext, delegate, theme, skinInflaterFactory);
        SkinManager.getInstance().attach(manager);
        return manager;
    }

    public static void restore(Context context, ILoaderListener listener) {
        Skin.changeSkin(context, "default_skin_path", listener);
    }

    public void addSkinChangeableView(Context context, View view, String typeName, int resId) {
        // An unknown type name yields no SkinAttr and the view is skipped, but the resource names
        // are resolved first, so an invalid resId still throws Resources.NotFoundException.
        SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(typeName);

        String entryName = context.getResources().getResourceEntryName(resId);
        String resType = context.getResources().getResourceTypeName(resId);

        if (skinAttr != null) {
            // The item identifies the resource by type name and entry name, for example color and
            // an entry such as text_main, rather than by numeric id.
            SkinItem item = new SkinItem(view, skinAttr, resType, entryName);
            // Applied at once so the view matches the current skin, then registered with the
            // inflater factory.
            item.apply(mPageContext);
            mSkinInflaterFactory.addSkinAttr(item);
        }
    }

    /**
     * 启用主题改变功能
     *
     * @param context
     * @param menu
     * @param resId
     * @return
     */
    public SkinMenu enableMenuChangeable(Context context, Menu menu, int resId) {
        // A second call replaces the stored menu without destroying the earlier one, so destroy
        // destroys only the latest.
        mSkinMenu = SkinManager.getInstance().createSkinMenu(context, mPageContext, menu, resId);
        return mSkinMenu;
    }
}
