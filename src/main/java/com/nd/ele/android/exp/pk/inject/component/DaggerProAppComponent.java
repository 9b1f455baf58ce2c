/*
 * Wires the DataLayer graph and injects it into base activities and fragments. The builder
 * supplies a DataLayerModule. initialize() wraps each module factory in a ScopedProvider, so one
 * PkService, PkGatewayService, AnswerService and DataLayer exist per component instance. Each
 * inject method hands its target to a members injector that holds the DataLayer provider. Two
 * separately built components do not share these objects.
 */
package com.nd.ele.android.exp.pk.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvidePkGatewayServiceFactory;
import com.nd.ele.android.exp.pk.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private Provider<DataLayer.PkService> providePkServiceProvider;
    private Provider<DataLayer.PkGatewayService> providePkGatewayServiceProvider;
    private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
    private Provider<DataLayer> provideDataLayerProvider;
    private MembersInjector<PkBaseFragment> pkBaseFragmentMembersInjector;
    private MembersInjector<PkBaseDialogFragment> pkBaseDialogFragmentMembersInjector;
    private MembersInjector<PkBaseCompatActivity> pkBaseCompatActivityMembersInjector;

    private DaggerProAppComponent(Builder builder) {
        // Only checked when assertions are enabled; build() always sets the module before calling
        // this constructor.
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProAppComponent create() {
        // Equivalent to builder().build(), so it always uses a default DataLayerModule.
        return builder().build();
    }

    private void initialize(final Builder builder) {

        // ScopedProvider keeps the first object the wrapped factory returns and hands it back on
        // later get() calls, which makes each provision single per component.
        this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));
        this.providePkGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkGatewayServiceFactory.create(builder.dataLayerModule));
        this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));
        // Must run after the three service providers are assigned because it captures those
        // fields; reordering would pass nulls into the DataLayer factory.
        this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, providePkServiceProvider, providePkGatewayServiceProvider, provideAnswerServiceProvider));
        // noOp() stands for the supertype's members and injects nothing. All three screen
        // injectors share provideDataLayerProvider, so they receive the same DataLayer.
        this.pkBaseFragmentMembersInjector = PkBaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
        this.pkBaseDialogFragmentMembersInjector = PkBaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
        this.pkBaseCompatActivityMembersInjector = PkBaseCompatActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(PkBaseCompatActivity activity) {
        pkBaseCompatActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PkBaseDialogFragment fragment) {
        pkBaseDialogFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(PkBaseFragment fragment) {
        pkBaseFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ProAppComponent build() {
            // An unset module falls back to a default; for example, builder().build() with no
            // dataLayerModule() call uses new DataLayerModule().
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Rejecting null here keeps the module passed to the factories in initialize()
            // non-null.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
