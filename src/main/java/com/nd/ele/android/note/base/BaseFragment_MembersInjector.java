/*
 * Fills the injected fields of a BaseFragment: the supertype injector handles what
 * BaseCoreFragment declares, then mNoteDataLayer is set from the provider.
 * BaseFragment.afterCreate reaches this through NoteAppComponent, and create is the factory used
 * to build it.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    // These are assert statements, active only with assertions enabled; without them, a null
    // collaborator fails in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNoteDataLayerProvider != null;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseFragment> create(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<NoteDataLayer> mNoteDataLayerProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass pass runs before the field assignment; a null instance is rejected above
    // before either step.
    supertypeInjector.injectMembers(instance);
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

}
