/*
 * Hosts the page that a cmp string resolves to inside a React Native view. setCmp looks the page
 * up through CmpUtils. A plain View is added at once. A Fragment shows a loading view, then is
 * swapped into this container after a delay, using a fragment manager found by reflection.
 * Anything else, or a fragment with no manager, shows an empty view.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.nd.sdp.android.module.mutual.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReactCmpView extends FrameLayout{

    public static final String RET_PAGE = "page";

    protected String cmp;

    public ReactCmpView(Context context) {
        super(context);
    }

    public void setCmp(@Nullable String cmp) {
        // Returns early when the new cmp equals the current one or both are null, so the same prop
        // set twice does not rebuild the page.
        if(this.cmp!=null&&this.cmp.equals(cmp)||this.cmp==cmp){
            return;
        }
        this.cmp = cmp;
        // A null cmp gives a null page and falls through to the empty view.
        Object page = CmpUtils.getPage(getContext(), cmp);
        if(page instanceof Fragment){
            FragmentManager fragmentManager = getFragmentManager(getContext());
            if (fragmentManager != null){
                addLoadingView();
                addPageView(fragmentManager, page);
                return;
            }
        } else if (page instanceof View){
            removeAllViews();
            addView((View)page);
            return;
        }
        // Also reached for a Fragment page when no fragment manager is found.
        addEmptyView();
    }

    void addEmptyView(){
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ele_mf_include_empty_view, null);
        removeAllViews();
        addView(emptyView);
    }

    void addLoadingView(){
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ele_mf_include_loading_view, null);
        removeAllViews();
        addView(emptyView);
    }

    void addPageView(final FragmentManager fragmentManager, final Object page){
        // Waits 888 ms on the main thread before the fragment transaction. If the transaction
        // throws, the error handler shows the empty view instead.
        Observable.timer(888,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        // Uses this view's id as the container, so the view needs an id that the
                        // found fragment manager can resolve.
                        ft.replace(getId(), (Fragment) page);
                        // Allows the commit even after the activity's state has been saved, when a
                        // plain commit would throw.
                        ft.commitAllowingStateLoss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Runs on the main thread, so it can touch the view hierarchy.
                        addEmptyView();
                    }
                });
    }

    // Reads the current activity from the React context by reflection and returns the child fragment manager of its study main fragment
    FragmentManager getFragmentManager(Context context){
        // Any other context type, and any failure below, gives null.
        if(context instanceof ThemedReactContext) {
            Field field;
            try {
                // Both are private fields of the React classes, read by name through reflection,
                // so a change to those names ends in NoSuchFieldException and null.
                field = ThemedReactContext.class.getDeclaredField("mReactApplicationContext");
                Field cafiled = ReactContext.class.getDeclaredField("mCurrentActivity");
                field.setAccessible(true);
                cafiled.setAccessible(true);
                Object rac = field.get(context);
                WeakReference<Activity> ca = (WeakReference<Activity>) cafiled.get(rac);
                Activity currentActivity = ca.get();

                // Walks fragment tags "_main" and then "studymain,default". A missing fragment or
                // cleared weak reference throws NullPointerException, and an activity that is not
                // a FragmentActivity throws ClassCastException; both are caught and give null.
                return ((FragmentActivity) currentActivity).getSupportFragmentManager().findFragmentByTag("_main").getChildFragmentManager()
                        .findFragmentByTag("studymain,default").getChildFragmentManager();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            } catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return null;

    }
}
