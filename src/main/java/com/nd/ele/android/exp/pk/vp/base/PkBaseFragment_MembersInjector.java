/*
 * Fills the injectable members of a PkBaseFragment. The BaseCoreFragment injector runs first, and
 * then mDataLayer is assigned from its provider. An instance is built through create or the
 * constructor, which keep both collaborators. After that, injectMembers can be called once per
 * fragment.
 */
package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PkBaseFragment_MembersInjector implements MembersInjector<PkBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PkBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PkBaseFragment instance) {
    // A null target fails at once with a NullPointerException, before the supertype injector is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members come first, so the inherited fields are set before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether fragments share one DataLayer depends
    // on how it is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PkBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new PkBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
