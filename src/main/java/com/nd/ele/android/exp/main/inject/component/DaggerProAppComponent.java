/*
 * Wires DataLayerModule into a component that fills MainBaseFragment, MainBaseDialogFragment and
 * MainBaseCompatActivity instances. The Builder supplies or defaults the module, the constructor
 * calls initialize once, and initialize chains scoped providers: three service providers feed the
 * DataLayer provider, which feeds all three members injectors. Each inject call then simply
 * delegates to the matching injector, so every injected object shares the DataLayer held by this
 * component.
 */
package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.ele.android.exp.main.base.MainBaseFragment_MembersInjector;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkGatewayServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {

    /**
     * Set once in initialize and reused for every inject call on activities.
     */
    private MembersInjector<MainBaseCompatActivity> mainBaseCompatActivityMembersInjector;


    private MembersInjector<MainBaseDialogFragment> mainBaseDialogFragmentMembersInjector;


    private MembersInjector<MainBaseFragment> mainBaseFragmentMembersInjector;


    /**
     * Scoped, so the first get builds the DataLayer and later gets return that same instance for
     * the life of this component.
     */
    private Provider<DataLayer> provideDataLayerProvider;


    /**
     * Scoped like the other service providers; the DataLayer factory pulls from it, so the answer
     * service is built at most once per component.
     */
    private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;


    private Provider<DataLayer.PkService> providePkServiceProvider;


    private Provider<DataLayer.PkGatewayService> providePkGatewayServiceProvider;

    /**
     * Private so that instances come only from Builder.build, which guarantees the module is
     * non-null before initialize reads it.
     */
    private DaggerProAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build(), which uses a default DataLayerModule.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The three service providers are assigned first because the DataLayer provider below
        // takes them as arguments; reordering would pass null providers into its factory.
        this.providePkServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));
        this.providePkGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvidePkGatewayServiceFactory.create(builder.dataLayerModule));
        this.provideAnswerServiceProvider = ScopedProvider.create(DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));
        // ScopedProvider caches the DataLayer built from the cached services, so the DataLayer and
        // its services each exist once per component.
        this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, providePkServiceProvider, providePkGatewayServiceProvider, provideAnswerServiceProvider));
        // The no-op injector stands for the superclass step, and all three injectors share
        // provideDataLayerProvider, so fragments, dialog fragments and activities receive one
        // DataLayer.
        this.mainBaseFragmentMembersInjector = MainBaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.<Object>noOp(), provideDataLayerProvider);
        this.mainBaseDialogFragmentMembersInjector = MainBaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.<Object>noOp(), provideDataLayerProvider);
        this.mainBaseCompatActivityMembersInjector = MainBaseCompatActivity_MembersInjector.create((MembersInjector) MembersInjectors.<Object>noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(MainBaseFragment fragment) {
        mainBaseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MainBaseDialogFragment fragment) {
        mainBaseDialogFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MainBaseCompatActivity activity) {
        mainBaseCompatActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the optional module before building; an unset module is replaced by a new default
     * one in build.
     */
    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ProAppComponent build() {
            // A default module is created here, so build works even when dataLayerModule was never
            // called.
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Rejects null eagerly so a missing module fails at configuration time rather than
            // later inside a provider.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
