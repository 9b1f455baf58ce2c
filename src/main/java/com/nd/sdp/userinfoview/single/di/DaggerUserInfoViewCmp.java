/*
 * Implements the UserInfoViewCmp graph. The Builder collects module instances and creates a
 * default for any not supplied, and the private constructor then wires every provider and members
 * injector once in initialize. Each binding is wrapped in ScopedProvider, so each object is built
 * on its first get and then shared for the component's lifetime. The accessors return those shared
 * objects, and each inject method fills an already constructed object from the same providers. So
 * the log, operator, buffer and managers seen by different classes are the same instances within
 * one component.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG$Module_ProvideViewManagerFactory;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer$Module_BufferFactory;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.internal.name.NameCache;
import com.nd.sdp.userinfoview.single.internal.name.NameCache$Module_CacheFactory;
import com.nd.sdp.userinfoview.single.internal.name.NameCache_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerInternalFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory$Module_FactoryFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserInfoViewCmp implements UserInfoViewCmp {
  private Provider<IUserInfoViewManager> managerProvider;

  private Provider<IViewManagerG> vProvider;

  private Provider<ILog> getILogProvider;

  private Provider<IBuffer> bufferProvider;

  private MembersInjector<ViewManagerG> viewManagerGMembersInjector;

  private MembersInjector<Buffer> bufferMembersInjector;

  private MembersInjector<DentryImageFetcher> dentryImageFetcherMembersInjector;

  private Provider<Context> getAppContextProvider;

  private MembersInjector<NameCache> nameCacheMembersInjector;

  private Provider<IUIVSOperator> operatorProvider;

  private MembersInjector<ViewManager> viewManagerMembersInjector;

  private Provider<IUserInfoViewManagerInternal> managerInternalProvider;

  private Provider<IFactory> factoryProvider;

  private MembersInjector<ViewImpl> viewImplMembersInjector;

  private Provider<ICsSession> sessionProvider;

  private MembersInjector<DentryImageGlideModule> dentryImageGlideModuleMembersInjector;

  private Provider<INameCache> cacheProvider;

  private MembersInjector<ParticleName> particleNameMembersInjector;

  private DaggerUserInfoViewCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * create() is builder().build() with no modules set. Every call returns a new component with its
   * own scoped objects.
   */
  public static Builder builder() {  
    return new Builder();
  }

  public static UserInfoViewCmp create() {  
    return builder().build();
  }

  /**
   * Order matters here because each create call stores the provider references it gets at that
   * moment. Every provider must be assigned before an injector that uses it; for example,
   * viewManagerMembersInjector is built only after the log, buffer, context and operator providers
   * exist. Moving a line above a provider it uses would store null.
   */
  private void initialize(final Builder builder) {  
    // managerProvider and managerInternalProvider both come from the same ViewManager.Module
    // instance. They are still separate scoped providers, so each caches its own result.
    this.managerProvider = ScopedProvider.create(ViewManager$Module_ManagerFactory.create(builder.module));
    this.vProvider = ScopedProvider.create(ViewManagerG$Module_ProvideViewManagerFactory.create(builder.module2));
    // The log, context, operator and session all come from one UserInfoViewModule instance, so a
    // custom module passed to the Builder changes every one of them.
    this.getILogProvider = ScopedProvider.create(UserInfoViewModule_GetILogFactory.create(builder.userInfoViewModule));
    this.bufferProvider = ScopedProvider.create(Buffer$Module_BufferFactory.create(builder.module3));
    this.getAppContextProvider = ScopedProvider.create(UserInfoViewModule_GetAppContextFactory.create(builder.userInfoViewModule));
    this.operatorProvider = ScopedProvider.create(UserInfoViewModule_OperatorFactory.create(builder.userInfoViewModule));
    this.viewManagerMembersInjector = ViewManager_MembersInjector.create(getILogProvider, bufferProvider, getAppContextProvider, operatorProvider);
    this.managerInternalProvider = ScopedProvider.create(ViewManager$Module_ManagerInternalFactory.create(builder.module));
    this.factoryProvider = ScopedProvider.create(Factory$Module_FactoryFactory.create(builder.module4));
    this.viewImplMembersInjector = ViewImpl_MembersInjector.create(managerInternalProvider, factoryProvider);
    this.sessionProvider = ScopedProvider.create(UserInfoViewModule_SessionFactory.create(builder.userInfoViewModule));
    this.dentryImageFetcherMembersInjector = DentryImageFetcher_MembersInjector.create(getILogProvider, sessionProvider);
    this.cacheProvider = ScopedProvider.create(NameCache$Module_CacheFactory.create(builder.module5));
    this.particleNameMembersInjector = ParticleName_MembersInjector.create(cacheProvider);
    this.viewManagerGMembersInjector = ViewManagerG_MembersInjector.create(getILogProvider, getAppContextProvider, factoryProvider, bufferProvider, operatorProvider);
    this.nameCacheMembersInjector = NameCache_MembersInjector.create(getILogProvider);
    // The buffer injector reuses the scoped log, operator, internal manager and group manager
    // providers. An injected Buffer therefore shares the group manager returned by managerForGroup
    // and the internal manager given to ViewImpl.
    this.bufferMembersInjector = Buffer_MembersInjector.create(getILogProvider, operatorProvider, managerInternalProvider, vProvider);
    this.dentryImageGlideModuleMembersInjector = DentryImageGlideModule_MembersInjector.create(getILogProvider);
  }

  @Override
  public ILog iLog() {
    return getILogProvider.get();
  }

  @Override
  public IUserInfoViewManager manager() {
    return managerProvider.get();
  }

  @Override
  public IViewManagerG managerForGroup() {
    return vProvider.get();
  }

  /**
   * The inject methods create nothing; they only assign fields of the instance passed in. Callers
   * construct the object first and must call inject before using those fields.
   */
  @Override
  public void inject(ViewManagerG viewManagerG) {
    viewManagerGMembersInjector.injectMembers(viewManagerG);
  }

  @Override
  public void inject(Buffer buffer) {
    bufferMembersInjector.injectMembers(buffer);
  }

  @Override
  public void inject(DentryImageFetcher dentryImageFetcher) {
    dentryImageFetcherMembersInjector.injectMembers(dentryImageFetcher);
  }

  @Override
  public void inject(NameCache nameCache) {
    nameCacheMembersInjector.injectMembers(nameCache);
  }

  @Override
  public void inject(ViewManager viewManager) {
    viewManagerMembersInjector.injectMembers(viewManager);
  }

  @Override
  public void inject(ViewImpl viewImpl) {
    viewImplMembersInjector.injectMembers(viewImpl);
  }

  @Override
  public void inject(DentryImageGlideModule dentryImageGlideModule) {
    dentryImageGlideModuleMembersInjector.injectMembers(dentryImageGlideModule);
  }

  @Override
  public void inject(ParticleName particleName) {
    particleNameMembersInjector.injectMembers(particleName);
  }

  /**
   * Holds one instance per module type. Calling a setter again replaces the earlier module, and
   * Preconditions.checkNotNull rejects null at once.
   */
  public static final class Builder {
    /**
     * The fields module, module2, module3, module4 and module5 hold the ViewManager, ViewManagerG,
     * Buffer, Factory and NameCache modules in that order.
     */
    private ViewManager.Module module;

    private ViewManagerG.Module module2;

    private UserInfoViewModule userInfoViewModule;

    private Buffer.Module module3;

    private Factory.Module module4;

    private NameCache.Module module5;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public Builder userInfoViewModule(UserInfoViewModule userInfoViewModule) {
      this.userInfoViewModule = Preconditions.checkNotNull(userInfoViewModule);
      return this;
    }

    /**
     * The overload is chosen by the argument's static type, and each one stores into its own
     * field; a Buffer.Module, for example, goes to module3.
     */
    public Builder module(Buffer.Module module) {
      this.module3 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(Factory.Module module) {
      this.module4 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(ViewManager.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(ViewManagerG.Module module) {
      this.module2 = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(NameCache.Module module) {
      this.module5 = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Any module left unset is filled with a default made by its no-argument constructor. Only
     * initialize reads the modules, so changing the Builder after build does not affect the
     * component built.
     */
    public UserInfoViewCmp build() {
      if (module == null) {
        this.module = new ViewManager.Module();
      }
      if (module2 == null) {
        this.module2 = new ViewManagerG.Module();
      }
      if (userInfoViewModule == null) {
        this.userInfoViewModule = new UserInfoViewModule();
      }
      if (module3 == null) {
        this.module3 = new Buffer.Module();
      }
      if (module4 == null) {
        this.module4 = new Factory.Module();
      }
      if (module5 == null) {
        this.module5 = new NameCache.Module();
      }
      return new DaggerUserInfoViewCmp(this);
    }
  }
}
