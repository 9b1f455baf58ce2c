/*
 * Fills the injected field of a BaseTagDialogFragment. injectMembers first runs the injector for
 * the BaseEleDialogFragment supertype and then sets mDataLayer from its provider, so the
 * superclass fields are ready before this class's own field.
 */
package com.nd.hy.android.search.tag.base;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTagDialogFragment_MembersInjector implements MembersInjector<BaseTagDialogFragment> {
  private final MembersInjector<BaseEleDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseTagDialogFragment_MembersInjector(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseTagDialogFragment> create(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
      return new BaseTagDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseTagDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // provider.get() is called again on every injection; whether each fragment gets the same
    // DataLayer depends on that provider.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
