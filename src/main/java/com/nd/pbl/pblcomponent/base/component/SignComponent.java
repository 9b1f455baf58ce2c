/*
 * Shows a floating sign-in button on started activities while the sign status check reports "0".
 * addFloatView registers a lifecycle observer that, on start, finds or creates the activity's
 * button and asks SignCmd for the status, and on stop hides it. The
 * "event_pblcomponent_refresh_float_view" event repeats the status check for each tracked activity
 * that is not finishing. onDestroy unregisters the observer and clears the button map.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.util.FloatViewUtils;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 签到悬浮按钮
 */
public class SignComponent extends EventReceiver {

    /**
     * Being weak on the activity key, an entry disappears once its activity is no longer
     * referenced elsewhere, so closed screens need no explicit removal.
     */
    private Map<Activity, ImageView> mFloatViewMap = new WeakHashMap<>();
    /**
     * Created once and reused, so repeated addFloatView calls register the same object that
     * onDestroy later unregisters.
     */
    private IActivityLifeCycle mFloatViewListener;

    @Override
    public void registerEvent(String eventName) {
        registerEvent(eventName, "event_pblcomponent_refresh_float_view");

    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, final MapScriptable params) {
        MapScriptable result = null;

        if ("event_pblcomponent_refresh_float_view".equals(eventName)) {
            for (Map.Entry<Activity, ImageView> floatView : mFloatViewMap.entrySet()) {
                // Finishing activities are skipped so no status request is made for a screen that
                // is closing.
                if (floatView.getKey() != null && !floatView.getKey().isFinishing()) {
                    setFloatViewStatus(floatView.getKey(), floatView.getValue());
                }
            }
            // An empty map signals the event was handled; other events return null.
            result = new MapScriptable<>();

        }

        return result;
    }


    private ImageView getFloatView(@NonNull Activity activity) {
        // One button per activity, created on first request through FloatViewUtils and reused on
        // later starts.
        ImageView floatView = mFloatViewMap.get(activity);
        if (floatView == null) {
            floatView = FloatViewUtils.getFlowView(activity);
            mFloatViewMap.put(activity, floatView);
        }
        return floatView;
    }

    public void addFloatView() {
        if (mFloatViewListener == null) {
            mFloatViewListener = new IActivityLifeCycle() {
                @Override
                public void onCreated(Context context) {
                }

                @Override
                public void onStarted(Context context) {
                    Activity activity = DisplayUtil.getActivity(context);
                    if (activity != null) {
                        ImageView floatView = getFloatView(activity);
                        setFloatViewStatus(activity, floatView);
                    }
                }

                @Override
                public void onResumed(Context context) {
                }

                @Override
                public void onPaused(Context context) {
                }

                @Override
                public void onStopped(Context context) {
                    Activity activity = DisplayUtil.getActivity(context);
                    if (activity != null) {
                        ImageView floatView = getFloatView(activity);
                        // Hiding on stop and re-checking on the next start means a sign made
                        // elsewhere meanwhile is reflected when the screen returns.
                        FloatViewUtils.setVisibility(floatView, View.GONE);
                    }
                }

                @Override
                public void onDestroyed(Context context) {
                }

                @Override
                public String getName() {
                    return "com.nd.pbl.pblcomponent";
                }
            };
        }
        // Registration runs on every call, including when the observer already existed.
        AppFactory.instance().registerLifeCycleObserver(mFloatViewListener, true);
    }

    private void setFloatViewStatus(final Activity activity, final ImageView floatView) {
        if (activity == null || floatView == null) {
            return;
        }
        // Guests trigger no request, so their button keeps whatever state it already had.
        if (!URLParam.isGuest()) {
            SignCmd.checkSignStatus(new StarCallBack<SignCheckInfo>() {
                @Override
                public void onSuccess(SignCheckInfo signCheckInfo) {
                    if (signCheckInfo != null && signCheckInfo.getResult() != null) {
                        // The response can arrive after the activity begins finishing; its view is
                        // then left alone.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // "1" hides the button and drops its image and click handler; "0" shows
                        // the unsigned image with a click that opens the sign page; any other
                        // value leaves the button unchanged.
                        if ("1".equals(signCheckInfo.getResult().getSign())) {
                            FloatViewUtils.setVisibility(floatView, View.GONE);
                            floatView.setImageDrawable(null);
                            floatView.setOnClickListener(null);

                        } else if ("0".equals(signCheckInfo.getResult().getSign())) {
                            FloatViewUtils.setVisibility(floatView, View.VISIBLE);
                            floatView.setImageDrawable(DisplayUtil.getDrawable(AppContextUtils.getContext(), R.drawable.starapp_life_suspend_sign_unsign_btn));

                            floatView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void onDestroy() {
        // Removes the same observer instance addFloatView registered and forgets every tracked
        // button.
        AppFactory.instance().unRegisterLifeCycleObserver(mFloatViewListener);
        mFloatViewMap.clear();
    }

}
