/*
 * Wires the app component in Dagger's style. A Builder supplies a NoteDataLayerModule, and
 * initialize() turns the module's three provide methods into caching providers. Two members
 * injectors then use the shared NoteDataLayer provider to fill fields of BaseCompatActivity and
 * BaseFragment instances. The note and gateway service providers are created first because the
 * data-layer factory takes them, so every NoteDataLayer from one component holds the same service
 * instances. Callers get an instance through builder() or create() and then call inject on each
 * activity or fragment.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.base.BaseFragment_MembersInjector;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideGateWayServiceFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideNoteServiceFactory;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * 注意，此类是根据{@link ProNoteAppComponent}在编译时生成的
 */
public final class DaggerProNoteAppComponent implements ProNoteAppComponent {
    private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;
    private Provider<NoteDataLayer.NoteService> provideNoteServiceProvider;
    private Provider<NoteDataLayer.GateWayService> provideGateWayServiceProvider;
    private Provider<NoteDataLayer> provideDataLayerProvider;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private DaggerProNoteAppComponent(Builder builder) {
        // The assert only takes effect when assertions are enabled; reached through
        // Builder.build(), builder is never null.
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProNoteAppComponent create() {
        // Shortcut for builder().build(), which falls back to a fresh NoteDataLayerModule.
        return builder().build();
    }

    private void initialize(final Builder builder) {
        // Order matters here. The data-layer factory receives the two service providers, and both
        // injectors receive the data-layer provider, so each provider must exist before the next
        // one is built. ScopedProvider caches the first object it obtains, which makes each
        // binding one instance per component.
        this.provideNoteServiceProvider =
                ScopedProvider.create(
                        NoteDataLayerModule_ProvideNoteServiceFactory.create(builder.noteDataLayerModule));
        this.provideGateWayServiceProvider =
                ScopedProvider.create(
                        NoteDataLayerModule_ProvideGateWayServiceFactory.create(builder.noteDataLayerModule));
        this.provideDataLayerProvider =
                ScopedProvider.create(
                        NoteDataLayerModule_ProvideDataLayerFactory.create(
                                builder.noteDataLayerModule,
                                provideNoteServiceProvider,
                                provideGateWayServiceProvider));
        // MembersInjectors.noOp() stands in for the superclass injector and does nothing; the
        // data-layer provider is the only provider handed to this injector.
        this.baseFragmentMembersInjector =
                BaseFragment_MembersInjector.create(
                        MembersInjectors.noOp(), provideDataLayerProvider);
        this.baseCompatActivityMembersInjector =
                BaseCompatActivity_MembersInjector.create(
                        MembersInjectors.noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(BaseCompatActivity baseActivity) {
        baseCompatActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    public static final class Builder {
        private NoteDataLayerModule noteDataLayerModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ProNoteAppComponent build() {
            // Calling build() twice yields two components with separate cached instances that
            // share this same module object.
            if (noteDataLayerModule == null) {
                this.noteDataLayerModule = new NoteDataLayerModule();
            }
            return new DaggerProNoteAppComponent(this);
        }

        public Builder noteDataLayerModule(NoteDataLayerModule noteDataLayerModule) {
            // Rejects null immediately, so a bad module fails here rather than later inside a
            // factory.
            if (noteDataLayerModule == null) {
                throw new NullPointerException("noteDataLayerModule");
            }
            this.noteDataLayerModule = noteDataLayerModule;
            return this;
        }
    }
}
