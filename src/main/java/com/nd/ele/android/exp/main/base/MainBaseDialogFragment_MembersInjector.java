/*
 * Dagger members injector for MainBaseDialogFragment. injectMembers runs the
 * BaseCoreDialogFragment injector first so inherited fields are set, then assigns mDataLayer from
 * its provider. The static create method builds the same object as the constructor.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseDialogFragment_MembersInjector implements MembersInjector<MainBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseDialogFragment_MembersInjector(MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    // Checked only with assertions enabled; without them a null argument is stored and fails later
    // on use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(MainBaseDialogFragment instance) {
    // Rejects null before any injector touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get() per call; sharing of DataLayer depends on how the provider is scoped.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<MainBaseDialogFragment> create(MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new MainBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
