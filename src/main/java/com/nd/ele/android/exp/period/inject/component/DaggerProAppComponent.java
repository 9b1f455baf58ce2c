/*
 * Wires the period module's data layer into its base activity, fragments and analyse director.
 * initialize wraps each DataLayerModule service factory in a ScopedProvider, builds a DataLayer
 * provider from those six, and then builds one members injector per target from that provider.
 * Each inject method hands its target to the matching injector. Builder supplies the module and
 * falls back to a new DataLayerModule when none was set.
 */
package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideOnlineExamGatewayServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvidePeriodGatewayServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvidePeriodServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideResourceGatewayServiceFactory;
import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * There is one injector for each inject method; all of them are set in initialize from the same
   * DataLayer provider.
   */
  private MembersInjector<PeriodBaseFragment> periodBaseFragmentMembersInjector;

  private MembersInjector<PeriodBaseDialogFragment> periodBaseDialogFragmentMembersInjector;

  private MembersInjector<PeriodBaseCompatActivity> periodBaseCompatActivityMembersInjector;

  private MembersInjector<PeriodDramaAnalyseDirector> periodDramaAnalyseDirectorMembersInjector;

  /**
   * Each service provider is a ScopedProvider, so a service is created on first request and then
   * reused for the life of this component.
   */
  private Provider<DataLayer.PeriodService> providePeriodServiceProvider;

  private Provider<DataLayer.PeriodGatewayService> providePeriodGatewayServiceProvider;

  private Provider<DataLayer.OnlineExamService> provideOnlineExamGatewayServiceProvider;

  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;

  private Provider<DataLayer.ResourceGatewayService> provideResourceGatewayServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  /**
   * The assert runs only when assertions are enabled; Builder.build always passes itself, so
   * builder is non-null here.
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
   * A shortcut that builds with the default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All the service factories share builder.dataLayerModule, so a module set on the Builder
    // changes every service.
    this.providePeriodServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvidePeriodServiceFactory.create(builder.dataLayerModule));

    this.providePeriodGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvidePeriodGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideOnlineExamGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideOnlineExamGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideExamServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideAnswerServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));

    this.provideResourceGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideResourceGatewayServiceFactory.create(builder.dataLayerModule));

    // This must come after the six service providers because it reads those fields; moved earlier,
    // it would receive nulls.
    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                providePeriodServiceProvider,
                providePeriodGatewayServiceProvider,
                provideOnlineExamGatewayServiceProvider,
                provideExamServiceProvider,
                provideAnswerServiceProvider,
                provideResourceGatewayServiceProvider));

    // noOp means no superclass members are injected; each injector supplies only the DataLayer,
    // which is why it is created after provideDataLayerProvider.
    this.periodBaseFragmentMembersInjector =
        PeriodBaseFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.periodBaseDialogFragmentMembersInjector =
        PeriodBaseDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.periodBaseCompatActivityMembersInjector =
        PeriodBaseCompatActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);

    this.periodDramaAnalyseDirectorMembersInjector =
        PeriodDramaAnalyseDirector_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(PeriodDramaAnalyseDirector analyseDirector) {
    // Delegates to the matching injector, which sets the target's DataLayer from the shared scoped
    // provider.
    periodDramaAnalyseDirectorMembersInjector.injectMembers(analyseDirector);
  }

  @Override
  public void inject(PeriodBaseCompatActivity periodBaseCompatActivity) {
    periodBaseCompatActivityMembersInjector.injectMembers(periodBaseCompatActivity);
  }

  @Override
  public void inject(PeriodBaseDialogFragment baseDialogFragment) {
    periodBaseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  @Override
  public void inject(PeriodBaseFragment baseFragment) {
    periodBaseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // When dataLayerModule was never called, a default module is created so that initialize
      // always has one.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected here, so the default in build only applies when no module was set at all.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
