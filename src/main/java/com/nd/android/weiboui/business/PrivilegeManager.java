/*
 * Manages the "privilege praise" feature: its on/off flag, praise limits, the praise images and
 * one-time guide screens. getPrivilegeConfig fetches the config on an io thread at most once until
 * reset, stores it in static fields and user prefs, and falls back to the stored prefs when the
 * fetch fails. doPrivilegePraise and cancelAllPrivilegePraise fire service calls in the background
 * without delivering results. loadImage fills a shared drawable cache from praisePicList or from a
 * built-in set, and its size fields follow the loaded images. ShowGuideActivity opens a guide
 * screen only for guides not yet marked shown in prefs.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegeManager {

    INSTANCE;

    /**
     * Defaults used until a config is applied or read back from prefs; getPrivilegeConfig
     * overwrites both.
     */
    public static int MAX_PRAISE = 50;
    public static int THRESHOLD = -1;
    public static int NORMAL_PRAISE = -1;
    public static int PRIVILEGE_PRAISE = -2;
    /**
     * Set true only by a successful fetch, which stops later fetches; a failed fetch leaves it
     * false so the next call retries. reset() clears it.
     */
    public static boolean IsConfigFetched = false;
    /**
     * Taken from the last drawable loaded by loadImage.
     */
    public static int privilegePicHeight;
    public static int privilegePicWidth;
    public static boolean IsMultiPicLayoutGenerated = false;
    /**
     * Entries are names whose "images/" and ".png" parts are removed to find drawable resources,
     * e.g. "images/x.png" looks up drawable "x".
     */
    public static ArrayList<String> praisePicList = new ArrayList<>();
    private static final String TAG = PrivilegeManager.class.getName();
    private static boolean IsPrivilegeEnable = false;
    /**
     * Filled by loadImage only while empty, or replaced by setDrawables; getDrawables hands out
     * this same list.
     */
    private static ArrayList<Drawable> drawables = new ArrayList<>();

    public interface OnPositionChangeListener {
        void onPositionChanged(int position, float offset, float offsetPixels);
    }

    private PrivilegeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fire-and-forget: the request runs on an io thread, the OnSubscribe never emits, so the empty
     * subscriber callbacks receive nothing and a DaoException is only printed.
     */
    public static void doPrivilegePraise(final MicroblogInfoExt microblogInfo, final int praiseType) {
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseObjectWithCount(microblogInfo.createMicroblogScope(), praiseType, microblogInfo.getUid(), microblogInfo.getId());
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Same pattern as doPrivilegePraise, calling cancelPraiseObject2 with the microblog id.
     */
    public static void cancelAllPrivilegePraise(final MicroblogInfoExt microblogInfo) {
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseObject2(microblogInfo.getId());
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    public static List<Drawable> getDrawables() {
        return drawables;
    }

    /**
     * Needs both the fetched or stored flag and a non-guest user.
     */
    public static boolean isPrivilegeEnable() {
        if (IsPrivilegeEnable && !WeiboEnvironment.isGuestUser()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns at once when the feature property is off, the config was already fetched, or
     * restricted mode is on.
     */
    public static void getPrivilegeConfig() {
        if (!WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE || IsConfigFetched || WeiboEnvironment.isRestrictedMode()) {
            return;
        }
        Single.create(new Single.OnSubscribe<CmtIrtConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super CmtIrtConfig> singleSubscriber) {

                try {
                    // Exceptions are forwarded so onError can fall back to the values stored by an
                    // earlier applyConfig.
                    singleSubscriber.onSuccess(MicroblogManager.INSTANCE.getMicroblogConfigServiceExt().getCmtIrtConfig());
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(CmtIrtConfig value) {
                        applyConfig(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The stored flag is read with default false; the stored limits are read
                        // back only when that flag is true, keeping the current values as
                        // defaults.
                        IsPrivilegeEnable = WeiboPrefs.putUserBoolean(WeiboEnvironment.context, "microblog_privilege_praise_enable", true, false);
                        if (IsPrivilegeEnable) {
                            MAX_PRAISE = WeiboPrefs.getUserInt(WeiboEnvironment.context, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
                            THRESHOLD = WeiboPrefs.getUserInt(WeiboEnvironment.context, "microblog_privilege_praise_threshold", true, THRESHOLD);
                        }
                    }

                    // A null config disables the feature but keeps the current limits; either way
                    // the flag and limits are persisted and a refresh broadcast is sent.
                    private void applyConfig(CmtIrtConfig config) {
                        IsConfigFetched = true;
                        if (config != null) {
                            IsPrivilegeEnable = (config.getUseFlag() == 1);
                            MAX_PRAISE = config.getMaxRec();
                            THRESHOLD = config.getThreShold();
                        } else {
                            IsPrivilegeEnable = false;
                        }
                        WeiboPrefs.setUserBoolean(WeiboEnvironment.context, "microblog_privilege_praise_enable", true, IsPrivilegeEnable);
                        WeiboPrefs.setUserInt(WeiboEnvironment.context, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
                        WeiboPrefs.setUserInt(WeiboEnvironment.context, "microblog_privilege_praise_threshold", true, THRESHOLD);
                        MicroblogRefreshBroadcasts.sendPrivilegeConfigRequest();
                    }
                });
    }

    public static void loadImage(Context context) {
        // Runs only while the cache is empty, so repeat calls reuse the loaded drawables until
        // setDrawables replaces them.
        if (drawables.size() <= 0) {
            int size = praisePicList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String iconName = praisePicList.get(i);
                    iconName = iconName.replace("images/", "").replace(".png", "");
                    int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                    // getIdentifier returns 0 for an unknown name, so unresolved entries are
                    // skipped.
                    if (resId != 0) {
                        Drawable drawable = context.getResources().getDrawable(resId);
                        drawables.add(drawable);
                        privilegePicHeight = drawable.getIntrinsicHeight();
                        privilegePicWidth = drawable.getIntrinsicWidth();
                    }
                }
            }
            // When no listed name resolves, six built-in praise icons are used in this fixed
            // order, and the size fields come from the first of them.
            if (drawables.size() == 0) {
                Drawable icon_color2_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color2);
                Drawable icon_color5_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color5);
                Drawable icon_color6_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color6);
                Drawable icon_color4_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color4);
                Drawable icon_color1_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color1);
                Drawable icon_color3_2x = context.getResources().getDrawable(
                        R.drawable.social_weibo_icon_praise_color3);

                drawables.add(icon_color2_2x);
                drawables.add(icon_color5_2x);
                drawables.add(icon_color6_2x);
                drawables.add(icon_color4_2x);
                drawables.add(icon_color1_2x);
                drawables.add(icon_color3_2x);
                privilegePicHeight = icon_color2_2x.getIntrinsicHeight();
                privilegePicWidth = icon_color2_2x.getIntrinsicWidth();
            }
        }
    }

    /**
     * A null or empty list is ignored so the cache is never emptied here; otherwise its contents
     * are replaced in place.
     */
    public static void setDrawables(List<Drawable> drawableList) {
        if (drawableList == null || drawableList.isEmpty()) {
            return;
        }
        drawables.clear();
        drawables.addAll(drawableList);
    }

    /**
     * Clears only the two flags; the limits and the drawable cache keep their values.
     */
    public static void reset() {
        IsPrivilegeEnable = false;
        IsConfigFetched = false;
    }


    /**
     * Adds the barrage guide image when barrage is enabled and the privilege guide image when
     * privilege praise is enabled, each only if its pref flag is unset. Each flag is marked shown
     * before the activity starts, so each guide appears once. The activity is launched only when
     * at least one image was added.
     */
    public  static  void ShowGuideActivity(Activity activity){
        ArrayList<Integer> imageList = new ArrayList<>(2);
        if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE){
            boolean isBarrageGuideShow = WeiboPrefs.putUserBoolean(activity,
                    "microblog_barrage_GUIDE_SHOW", false, false);
            if (!isBarrageGuideShow){
                imageList.add( R.drawable.social_barrage_icon_guide);
                WeiboPrefs.setUserBoolean(activity, "microblog_barrage_GUIDE_SHOW", false, true);
            }
        }
        if (PrivilegeManager.isPrivilegeEnable()){
            boolean isGuideShow = WeiboPrefs.putUserBoolean(activity,
                    "microblog_privilege_praise_GUIDE_SHOW", true, false);
            if (!isGuideShow){
                imageList.add( R.drawable.social_weibo_guide_praise);
                WeiboPrefs.setUserBoolean(activity, "microblog_privilege_praise_GUIDE_SHOW", true, true);
            }
        }
        if (imageList.size()>0){
            Intent intent = new Intent(activity, PrivilegePraiseGuideActivity.class);
            intent.putIntegerArrayListExtra("INTENT_KEY_IMAGEIDS", imageList);
            activity.startActivity(intent);
        }
    }


}
