/*
 * Marker type for row models; holders check the concrete model class.
 */
package com.nd.sdp.android.view.template.vm;

public interface TempViewModel {
}
