/*
 * Fills the injectable fields of a PeriodBaseFragment in two steps: the fields inherited from
 * BaseCoreFragment through the supertype injector, then mDataLayer from its provider.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodBaseFragment_MembersInjector implements MembersInjector<PeriodBaseFragment> {
  /**
   * Handles the fields declared in BaseCoreFragment.
   */
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  /**
   * Queried on every injectMembers call, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<PeriodBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    return new PeriodBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(PeriodBaseFragment instance) {
    // A null target is refused with a message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
