/*
 * Dagger members injector for MainBaseCompatActivity. injectMembers first runs the
 * BaseCoreCompatActivity injector on the same object so that inherited fields are filled, then
 * sets mDataLayer from the provider. create is a static factory that does the same as the
 * constructor.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseCompatActivity_MembersInjector implements MembersInjector<MainBaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseCompatActivity_MembersInjector(MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(MainBaseCompatActivity instance) {
    // A null instance fails at once with a clear message rather than inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether instances share one DataLayer depends on the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<MainBaseCompatActivity> create(MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new MainBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
