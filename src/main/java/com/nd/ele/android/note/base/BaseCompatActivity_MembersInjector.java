/*
 * Fills the injected fields of a BaseCompatActivity: the supertype injector first populates what
 * BaseEleCompatActivity declares, then a NoteDataLayer taken from the provider is stored in
 * mNoteDataLayer. The static create method builds the injector from those two collaborators.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    // These null checks are assert statements, so they run only when assertions are enabled;
    // otherwise a null collaborator surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNoteDataLayerProvider != null;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseCompatActivity> create(MembersInjector<BaseEleCompatActivity> supertypeInjector, Provider<NoteDataLayer> mNoteDataLayerProvider) {
    return new BaseCompatActivity_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass field, and a null instance has already been
    // rejected above, so neither step sees null.
    supertypeInjector.injectMembers(instance);
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

}
