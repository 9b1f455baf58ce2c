/*
 * Fills the injectable fields of an EvaBaseDialogFragment in two steps: inherited
 * BaseCoreDialogFragment fields through the supertype injector, then mDataLayer from the DataLayer
 * provider. Each injectMembers call asks the provider again, so the dialog gets whatever instance
 * the provider's scope yields.
 */
package com.nd.ele.android.exp.eva.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaBaseDialogFragment_MembersInjector
    implements MembersInjector<EvaBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public EvaBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(EvaBaseDialogFragment instance) {
    // A null target fails fast with a NullPointerException instead of partially injecting.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so base-class fields are ready before mDataLayer is set.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  /**
   * Static factory mirroring the constructor's two arguments.
   */
  public static MembersInjector<EvaBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new EvaBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
