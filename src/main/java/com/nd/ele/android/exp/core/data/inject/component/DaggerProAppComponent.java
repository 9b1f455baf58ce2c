/*
 * Implements ProAppComponent by building a provider graph from DataLayerModule factories in
 * initialize. Each of the five services is wrapped in a ScopedProvider so it is made at most once
 * per component, and the DataLayer made from them is scoped the same way. inject hands that
 * DataLayer provider to ExpDataLayerHelper's members injector. Instances come from builder() or
 * create(), and build() falls back to a new DataLayerModule when none was given.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper_MembersInjector;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideAnswerDbServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideMarkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule_ProvideResourceServiceFactory;
import com.nd.ele.android.exp.data.service.DataLayer;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * The component ProAppComponent describes, wired as Dagger wires it: the player's data layer
 * made once from the module's services.
 */
public final class DaggerProAppComponent implements ProAppComponent {
    /**
     * Built once in initialize and reused for every inject call, so all injected helpers draw on
     * the same scoped DataLayer provider.
     */
    private MembersInjector<ExpDataLayerHelper> expDataLayerHelperMembersInjector;

    private DaggerProAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProAppComponent create() {
        return builder().build();
    }

    private void initialize(Builder builder) {
        DataLayerModule module = builder.dataLayerModule;
        // ScopedProvider caches its first result, so each provide method runs once per component,
        // lazily on the first get rather than during construction.
        Provider<DataLayer> dataLayer = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(module,
                ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(module)),
                ScopedProvider.create(DataLayerModule_ProvideResourceServiceFactory.create(module)),
                ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(module)),
                ScopedProvider.create(DataLayerModule_ProvideAnswerDbServiceFactory.create(module)),
                ScopedProvider.create(DataLayerModule_ProvideMarkServiceFactory.create(module))));
        // MembersInjectors.noOp() means nothing is injected for a supertype before the helper's
        // own members.
        this.expDataLayerHelperMembersInjector = ExpDataLayerHelper_MembersInjector.create(MembersInjectors.noOp(), dataLayer);
    }

    @Override
    public void inject(ExpDataLayerHelper expDataLayerHelper) {
        expDataLayerHelperMembersInjector.injectMembers(expDataLayerHelper);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
        }

        public ProAppComponent build() {
            // Default module when the caller supplied none. A caller that wants different services
            // passes its own module before build.
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Rejects null at once, so a missing module fails here and not later inside a
            // provider.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
