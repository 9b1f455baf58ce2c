/*
 * Turns each emitted Resources value into a skin restore: it restores the partial skin for the
 * package name resolved through the owner's context, then tells the chat-screen skin plugin, if
 * ChatSettings has one, that loading succeeded. Completion and errors are swallowed, so a failing
 * source leaves the current skin as it was and nothing is raised.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.res.Resources;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.skin.util.PackageUtils;
import com.nd.module_im.config.ChatSettings;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SkinRestoreSubscriber extends Subscriber {
    final ComponentLifeCycleAdapter owner;
    final String packageName;

    SkinRestoreSubscriber(ComponentLifeCycleAdapter owner, String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the upstream emits Resources; any other item type throws
        // ClassCastException before anything is restored.
        applySkin((Resources) o);
    }

    public void applySkin(Resources resources) {
        // The restore uses the resolved package name, but the plugin callback below receives the
        // raw packageName given to the constructor.
        PartialSkinUtils.restore(resources, PackageUtils.getPackageName(owner.context, packageName));
        IChatActivitySkinFunction function = ChatSettings.getChatActivitySkinFunction();
        if (function != null)
            function.onLoadSkinSuccess(packageName);
    }
}
