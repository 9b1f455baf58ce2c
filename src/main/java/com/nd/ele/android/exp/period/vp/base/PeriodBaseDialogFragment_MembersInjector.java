/*
 * Fills the injectable fields of a PeriodBaseDialogFragment in two steps: the fields inherited
 * from BaseCoreDialogFragment through the supertype injector, then mDataLayer from its provider.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodBaseDialogFragment_MembersInjector implements MembersInjector<PeriodBaseDialogFragment> {
  /**
   * Handles the fields declared in BaseCoreDialogFragment.
   */
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  /**
   * Queried on every injectMembers call, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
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
  public static MembersInjector<PeriodBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    return new PeriodBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(PeriodBaseDialogFragment instance) {
    // A null target is refused with a message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
