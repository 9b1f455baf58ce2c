/*
 * Dagger members injector for ExCosBaseDialogFragment. It first lets a supertype injector fill the
 * fields of BaseCoreDialogFragment, then sets the dialog's mDataLayer from a DataLayer provider.
 * Instances come from create or the constructor; injectMembers does the work.
 */
package com.nd.ele.android.exp.excos.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExCosBaseDialogFragment_MembersInjector
    implements MembersInjector<ExCosBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExCosBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // With assertions disabled these checks are skipped and a null argument only fails once
    // injectMembers runs.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ExCosBaseDialogFragment instance) {
    // A null target fails fast with an explicit message instead of a later null dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step runs before the own field is set.
    supertypeInjector.injectMembers(instance);
    // A new provider call per injection.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<ExCosBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new ExCosBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
