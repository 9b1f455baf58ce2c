/*
 * Fills the injectable members of a PkBaseDialogFragment. The BaseCoreDialogFragment injector runs
 * first, and then the DataLayer field is assigned from its provider. An instance is built through
 * create or the constructor, which keep both collaborators for reuse. After that, injectMembers
 * can be called once per dialog.
 */
package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PkBaseDialogFragment_MembersInjector implements
        MembersInjector<PkBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PkBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PkBaseDialogFragment instance) {
    // A null target fails at once with a NullPointerException, before the supertype injector is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members come first, so the inherited fields are set before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether dialogs share one DataLayer depends on
    // how it is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PkBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new PkBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
