/*
 * Stand-in for the Cordova web host's plug-in interface (the maker's repackaged Apache Cordova, not
 * served): the activity that hosts a plug-in.
 */
package com.nd.org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
