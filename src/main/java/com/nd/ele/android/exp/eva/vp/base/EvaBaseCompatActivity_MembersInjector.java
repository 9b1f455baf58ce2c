/*
 * Fills the injectable fields of an EvaBaseCompatActivity. injectMembers first hands the instance
 * to the BaseCoreCompatActivity injector so inherited fields are set, then assigns mDataLayer from
 * the DataLayer provider. Both collaborators are fixed at construction. Whether repeated
 * injections share one DataLayer depends on that provider.
 */
package com.nd.ele.android.exp.eva.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaBaseCompatActivity_MembersInjector
    implements MembersInjector<EvaBaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public EvaBaseCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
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
  public void injectMembers(EvaBaseCompatActivity instance) {
    // Rejects a null target before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own field, matching the order of the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  /**
   * Static factory with the same two arguments as the constructor.
   */
  public static MembersInjector<EvaBaseCompatActivity> create(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new EvaBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
