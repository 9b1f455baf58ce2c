/*
 * Wires the module's two providers into member injectors for the three base screen types. The
 * Builder supplies a DataLayerModule, or a new one by default. initialize then creates, in order,
 * the exam-service provider, the data-layer provider that depends on it, and one injector per
 * screen type. Each inject call only forwards to the matching injector, which was created with the
 * shared DataLayer provider.
 */
package com.nd.ele.android.exp.excos.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.excos.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.ExamService> provideExamServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<ExCosBaseFragment> exCosBaseFragmentMembersInjector;
  private MembersInjector<ExCosBaseDialogFragment> exCosBaseDialogFragmentMembersInjector;
  private MembersInjector<ExCosBaseCompatActivity> exCosBaseCompatActivityMembersInjector;

  private DaggerProAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build() with the default module.
   */
  public static ProAppComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // ScopedProvider keeps the first instance it creates, so every injection from this component
    // shares one ExamService and one DataLayer. This provider has to exist before the next line,
    // which takes it as the DataLayer's dependency.
    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideExamServiceProvider));
    // The no-op injector passed as the supertype injector means nothing extra is injected for
    // superclasses beyond what these injectors handle.
    this.exCosBaseFragmentMembersInjector = ExCosBaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.exCosBaseDialogFragmentMembersInjector = ExCosBaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.exCosBaseCompatActivityMembersInjector = ExCosBaseCompatActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(ExCosBaseCompatActivity exCosBaseCompatActivity) {
    exCosBaseCompatActivityMembersInjector.injectMembers(exCosBaseCompatActivity);
  }

  @Override
  public void inject(ExCosBaseDialogFragment exCosBaseDialogFragment) {
    exCosBaseDialogFragmentMembersInjector.injectMembers(exCosBaseDialogFragment);
  }

  @Override
  public void inject(ExCosBaseFragment exCosBaseFragment) {
    exCosBaseFragmentMembersInjector.injectMembers(exCosBaseFragment);
  }

  public static final class Builder {

    private DataLayerModule dataLayerModule;

    private Builder() {  
    }

    public ProAppComponent build() {  
      // With no explicit module, a fresh DataLayerModule is used, so calling dataLayerModule is
      // optional.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Rejects null at the setter, so build falls back to the default only when the setter was
      // never called.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
