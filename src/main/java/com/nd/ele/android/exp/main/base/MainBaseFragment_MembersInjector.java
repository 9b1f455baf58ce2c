/*
 * Dagger members injector for MainBaseFragment. It first applies the BaseCoreFragment injector to
 * the same instance, then sets mDataLayer from the provider. create is a static shortcut for the
 * constructor.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseFragment_MembersInjector implements MembersInjector<MainBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseFragment_MembersInjector(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    // Only enforced when assertions are on.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(MainBaseFragment instance) {
    // Null is rejected before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the package-private field directly, so this injector must sit in the same package as
    // MainBaseFragment.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<MainBaseFragment> create(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new MainBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
