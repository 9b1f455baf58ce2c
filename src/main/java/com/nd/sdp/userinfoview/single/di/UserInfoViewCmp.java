/*
 * Declares the component built from the six listed modules under @Singleton scope. Three accessors
 * return shared objects, and the inject overloads fill fields of objects constructed outside the
 * graph. @Singleton bindings are built once per component instance.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.name.NameCache;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {UserInfoViewModule.class, Buffer.Module.class, ViewManager.Module.class, NameCache.Module.class, Factory.Module.class, ViewManagerG.Module.class})
public interface UserInfoViewCmp {

    ILog iLog();

    IUserInfoViewManager manager();

    IViewManagerG managerForGroup();

    // Overloads are resolved by the argument's static type. A subclass passed as one of these
    // types gets only that type's fields injected.
    void inject(ViewManagerG vManager);

    void inject(Buffer buffer);

    void inject(DentryImageFetcher dentryImageFetcher);

    void inject(NameCache nameCache);

    void inject(ViewManager manager);

    void inject(ViewImpl view);

    void inject(DentryImageGlideModule dentryImageGlideModule);

    void inject(ParticleName particleName);
}
