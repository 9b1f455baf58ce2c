/*
 * Main-thread lookup that delivers names to IName receivers and unregisters them.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import android.support.annotation.MainThread;

public interface INameCache {
    @MainThread
    void getName(IName iName);

    @MainThread
    void removeIName(IName iName);
}
