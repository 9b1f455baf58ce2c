/*
 * Observer of six activity lifecycle steps, each given the activity's Context, plus a name for the
 * observer; ActivityLifeCycleImp forwards events to observers of this type.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

public interface IActivityLifeCycle {

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);

    String getName();
}
