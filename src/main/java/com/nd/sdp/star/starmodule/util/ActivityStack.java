/*
 * Keeps a process-wide list of weak references to live activities in creation order, fed by
 * lifecycle callbacks that attach registers on the application. Each lookup and finish method
 * walks the list through RefIterator, which skips and removes entries whose activity is gone or
 * finishing, so reading the list also prunes it. All list access goes through static synchronized
 * methods that lock on the ActivityStack class. Activities created before attach runs are not
 * tracked, apart from the context passed to attach itself.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Singleton;

/**
 * 获取各级Activity，便于作各种业务处理。<br>
 * <br>
 * 针对各级Activity：<br>
 * 1. 获取第一个、最后一个或全部符合条件的Activity<br>
 * 2. 全关闭<br>
 * 3. 关闭除符合条件之外的所有Activity<br>
 * <br>
 * 添加注解{@link Singleton}的Activity创建时，将关闭已存在的同类Activity<br>
 *
 */
public abstract class ActivityStack {

    /**
     * The oldest entries sit at the head. add appends new ones at the tail, so a descending walk
     * visits the newest first.
     */
    private final static LinkedList<WeakReference<Activity>> list = new LinkedList<>();
    /**
     * Held weakly and compared by identity, so attach re-registers only when the application
     * changes.
     */
    private static WeakReference<Application> mApplication;
    private static final ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    public ActivityStack() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adapts an iterator of references into an iterator over live activities. hasNext looks ahead
     * and caches the next live activity, removing null, cleared or finishing entries from the
     * underlying list as it goes. next hands back the cached activity and clears the cache, so
     * calling next without hasNext returns null.
     */
    private static class RefIterator implements Iterator<Activity> {
        private Iterator<? extends Reference<Activity>> mIterator;
        private Activity activity;

        public RefIterator(@NonNull Iterator<? extends Reference<Activity>> iterator) {
            mIterator = iterator;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean hasNext() {
            if (activity == null) {
                while (mIterator.hasNext()) {
                    Reference<Activity> ref = mIterator.next();

                    if (ref == null) {
                        mIterator.remove();
                        continue;
                    }

                    activity = ref.get();
                    if (activity == null || activity.isFinishing()) {
                        mIterator.remove();
                        continue;
                    }

                    return true;
                }

                return false;
            }
            return true;
        }

        @Override
        public Activity next() {
            Activity nextActivity = activity;
            activity = null;
            return nextActivity;
        }

        @Override
        public void remove() {
            // Removes the entry behind the activity last returned, because the look-ahead stops
            // right after that entry.
            mIterator.remove();
        }
    }

    private static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // For a class annotated with javax.inject.Singleton, existing instances of that class
            // or its subclasses are finished first. The new activity is not listed yet, so it
            // survives.
            if (activity.getClass().getAnnotation(Singleton.class) != null) {
                finish(activity.getClass());
            }
            add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing on destroy keeps the list small; entries missed here are still pruned later
            // by RefIterator.
            remove(activity);
        }

    }

    /**
     * 添加到列表中，避免相同的实例产生不必要的重复项。
     *
     * @param activity 待添加的activity
     */
    public static synchronized void add(@NonNull Activity activity) {
        // The duplicate check walks newest first and prunes stale entries along the way.
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            if (activity.equals(iterator.next())) {
                return;
            }
        }

        list.add(new WeakReference<>(activity));
    }

    /**
     * 注册Activity生命周期监听，context为未结束的Activity时将其加入列表<br>
     *
     * @param context context
     */
    public static synchronized void attach(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        // Registration is skipped when the same application is already attached. Unregistering
        // first keeps the callbacks from being added twice to one application.
        if (mApplication == null || mApplication.get() != application) {
            mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);

            // The passed activity is added only on the first attach for this application; a later
            // call with another activity adds nothing.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                add((Activity) context);
            }
        }
    }

    /**
     * 关闭所有activity。
     */
    public static synchronized void finishAll() {
        // Walks the raw list rather than RefIterator, then clears it. Every tracked entry is
        // dropped even though the activities are only now finishing.
        for (WeakReference<Activity> ref : list) {
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        list.clear();
    }

    /**
     * 关闭所有非目标activity。
     *
     * @param clazz 目标activity的类
     * @param <T>   目标activity
     */
    public static synchronized <T extends Activity> void finishWithout(@NonNull Class<T> clazz) {
        // Activities whose class is clazz or a subclass are kept. All others are finished, but
        // they stay listed until destroyed or skipped as finishing on a later walk.
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!clazz.isAssignableFrom(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有目标activity。
     *
     * @param clazz 目标activity的类
     * @param <T>   目标activity
     */
    public static synchronized <T extends Activity> void finish(@NonNull Class<T> clazz) {
        // Finishes every activity of clazz or a subclass, newest first.
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (clazz.isAssignableFrom(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 获取第一个目标activity
     *
     * @param clazz 目标activity的类
     * @param <T>   目标activity
     * @return 第一个目标activity，不存在时返回null
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> T getFirst(@NonNull Class<T> clazz) {
        // A forward walk returns the oldest match, while getLast walks backward to return the
        // newest.
        RefIterator iterator = new RefIterator(list.iterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (clazz.isAssignableFrom(activity.getClass())) {
                return (T) activity;
            }
        }

        return null;
    }

    /**
     * 获取最后一个目标activity
     *
     * @param clazz 目标activity的类
     * @param <T>   目标activity
     * @return 最后一个目标activity，不存在时返回null
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> T getLast(@NonNull Class<T> clazz) {
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (clazz.isAssignableFrom(activity.getClass())) {
                return (T) activity;
            }
        }

        return null;
    }

    /**
     * 获取所有目标activity
     *
     * @param clazz 目标activity的类
     * @param <T>   目标activity
     * @return 所有目标activity
     */
    public static synchronized <T extends Activity> List<T> getAll(@NonNull Class<T> clazz) {
        List<T> activities = new ArrayList<>();
        // Results follow creation order, oldest first; the list is empty when nothing matches.
        @SuppressWarnings("unchecked") RefIterator iterator = new RefIterator(list.iterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (clazz.isAssignableFrom(activity.getClass())) {
                activities.add((T) activity);
            }
        }

        return activities;
    }

    /**
     * 从列表里删除activity
     * <p/>
     * activity只需要调用一次，重复调用不会产生影响
     *
     * @param activity 待删除的activity
     */
    public static synchronized void remove(@NonNull Activity activity) {
        // Only the first match from the newest end is removed and its reference cleared. An
        // activity not in the list is ignored.
        Iterator<WeakReference<Activity>> iterator = list.descendingIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref != null && activity.equals(ref.get())) {
                iterator.remove();
                ref.clear();
                return;
            }
        }
    }

    /**
     * 检查程序是否处于前台
     * <p/>
     * 依赖{@link AppVisibleListener}，调用前需先调用{@link AppVisibleListener#attach(Context)}
     *
     * @return 程序是否处于前台
     */
    @Deprecated
    public static boolean isAppVisible() {
        return AppVisibleListener.getInstance().isAppVisible();
    }

    /**
     * 在程序处于前台时运行目标！<br>
     * 依赖{@link AppVisibleListener}，调用前需先调用{@link AppVisibleListener#attach(Context)}<br>
     *
     * @param runnable 待运行的目标
     */
    @Deprecated
    public static void runOnAppVisible(@NonNull Runnable runnable) {
        AppVisibleListener.getInstance().runOnAppVisible(runnable);
    }
}
