/*
 * Dagger-built implementation of the UserInfoGroupCmp graph. builder() or create() assembles the
 * two modules. initialize wraps each module factory in a ScopedProvider, so each binding is
 * created once per component and then reused. The inject methods apply members injectors that take
 * the context, the managers and the logger from those shared providers. manager() returns the
 * IGroupViewManager held by this component.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager$Module_ManagerFactory;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager$Module_ManagerImplFactory;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager$MyRequest_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView_MembersInjector;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserInfoGroupCmp implements UserInfoGroupCmp {
  /**
   * Memoised IGroupViewManager from GroupViewManager.Module, returned by manager().
   */
  private Provider<IGroupViewManager> managerProvider;

  private Provider<Context> getAppContextProvider;

  private Provider<IViewManagerG> managerForGroupProvider;

  private Provider<ILog> getILogProvider;

  private MembersInjector<GroupViewManager> groupViewManagerMembersInjector;

  /**
   * A second scoped provider, built from a different module method than managerProvider. It feeds
   * only the UserInfoGroupView injector.
   */
  private Provider<GroupViewManager> managerImplProvider;

  private MembersInjector<UserInfoGroupView> userInfoGroupViewMembersInjector;

  private MembersInjector<GroupViewManager.MyRequest> myRequestMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which sets both modules before initialize
   * runs.
   */
  private DaggerUserInfoGroupCmp(Builder builder) {  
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
   * Shortcut that builds with default module instances.
   */
  public static UserInfoGroupCmp create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // ScopedProvider calls the wrapped factory on the first get() and returns that same object
    // afterwards.
    this.managerProvider = ScopedProvider.create(GroupViewManager$Module_ManagerFactory.create(builder.module));
    this.getAppContextProvider = ScopedProvider.create(UserInfoGroupModule_GetAppContextFactory.create(builder.userInfoGroupModule));
    this.managerForGroupProvider = ScopedProvider.create(UserInfoGroupModule_ManagerForGroupFactory.create(builder.userInfoGroupModule));
    this.getILogProvider = ScopedProvider.create(UserInfoGroupModule_GetILogFactory.create(builder.userInfoGroupModule));
    this.groupViewManagerMembersInjector = GroupViewManager_MembersInjector.create(getAppContextProvider, managerForGroupProvider, getILogProvider);
    this.managerImplProvider = ScopedProvider.create(GroupViewManager$Module_ManagerImplFactory.create(builder.module));
    this.userInfoGroupViewMembersInjector = UserInfoGroupView_MembersInjector.create(managerImplProvider, getILogProvider);
    this.myRequestMembersInjector = GroupViewManager$MyRequest_MembersInjector.create(getILogProvider);
  }

  @Override
  public IGroupViewManager manager() {
    return managerProvider.get();
  }

  @Override
  public void inject(GroupViewManager.MyRequest myRequest) {
    // Sets only the ILog dependency on a request that already exists.
    myRequestMembersInjector.injectMembers(myRequest);
  }

  @Override
  public void inject(GroupViewManager groupViewManager) {
    // Fills the context, IViewManagerG and ILog members of a manager that already exists.
    groupViewManagerMembersInjector.injectMembers(groupViewManager);
  }

  @Override
  public void inject(UserInfoGroupView userInfoGroupView) {
    userInfoGroupViewMembersInjector.injectMembers(userInfoGroupView);
  }

  public static final class Builder {
    private GroupViewManager.Module module;
    private UserInfoGroupModule userInfoGroupModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    public UserInfoGroupCmp build() {  
      // Modules left unset default to new instances, so build() never hands null modules to
      // initialize.
      if (module == null) {
        this.module = new GroupViewManager.Module();
      }
      if (userInfoGroupModule == null) {
        this.userInfoGroupModule = new UserInfoGroupModule();
      }
      return new DaggerUserInfoGroupCmp(this);
    }
    
    public Builder module(GroupViewManager.Module module) {
      // A module supplied explicitly must be non-null, or checkNotNull throws
      // NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder userInfoGroupModule(UserInfoGroupModule userInfoGroupModule) {
      this.userInfoGroupModule = Preconditions.checkNotNull(userInfoGroupModule);
      return this;
    }
  }
}
