/*
 * Exposes ViewManagerG.Module.provideViewManager as a Dagger Factory; each get calls the module,
 * which builds a new ViewManagerG, so this factory alone gives no single shared instance.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewManagerG$Module_ProvideViewManagerFactory implements Factory<IViewManagerG> {
    private final ViewManagerG.Module module;

    public ViewManagerG$Module_ProvideViewManagerFactory(ViewManagerG.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IViewManagerG get() {
        // provideViewManager as shown always returns a new object, so this check does not fire.
        return Preconditions.checkNotNull(
                module.provideViewManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IViewManagerG> create(ViewManagerG.Module module) {
        return new ViewManagerG$Module_ProvideViewManagerFactory(module);
    }
}
