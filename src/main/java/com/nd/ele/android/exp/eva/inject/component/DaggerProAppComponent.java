/*
 * Wires DataLayerModule into the base activity, fragment and dialog fragment. Build it through
 * Builder, or through create, which uses a default module. initialize first sets up the exam
 * service provider, then the data layer provider that depends on it, then one members injector per
 * base type. Each inject method only hands its target to the matching injector, which fills in the
 * target's DataLayer from the shared provider.
 */
package com.nd.ele.android.exp.eva.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<EvaBaseFragment> evaBaseFragmentMembersInjector;

  private MembersInjector<EvaBaseDialogFragment> evaBaseDialogFragmentMembersInjector;

  private MembersInjector<EvaBaseCompatActivity> evaBaseCompatActivityMembersInjector;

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

  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This must come first because the DataLayer factory below takes this provider. Assigning it
    // later would pass null into that factory.
    this.provideExamServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    // Because ScopedProvider wraps the factory, the DataLayer is created once per component, and
    // every injected screen gets that same instance.
    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule, provideExamServiceProvider));

    // The no-op injector stands for the supertypes, so only this class's own fields are injected,
    // each from provideDataLayerProvider.
    this.evaBaseFragmentMembersInjector =
        EvaBaseFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.evaBaseDialogFragmentMembersInjector =
        EvaBaseDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.evaBaseCompatActivityMembersInjector =
        EvaBaseCompatActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(EvaBaseCompatActivity activity) {
    evaBaseCompatActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EvaBaseDialogFragment dialogFragment) {
    evaBaseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(EvaBaseFragment fragment) {
    evaBaseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * If no module was supplied, a default DataLayerModule is created here, which is why
     * builder().build() and create() work without configuration.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * A null module is rejected at once, so build never has to handle a module that was set
     * explicitly to null.
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
