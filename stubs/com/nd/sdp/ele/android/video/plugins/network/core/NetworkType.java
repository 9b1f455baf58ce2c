/*
 * Stand-in for the maker's video player library (not served by any registry): the kind of network the device is on.
 */
package com.nd.sdp.ele.android.video.plugins.network.core;

public enum NetworkType {
    TypeNone, TypeWifi, TypeMobile
}
