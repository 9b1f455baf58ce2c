/*
 * Dagger members injector that writes a CollectionClientApi and a Retrofit log into a
 * BaseManager's package-private fields.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<CollectionClientApi> mApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(
      Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    // These asserts guard only when assertions are enabled; a null provider otherwise surfaces on
    // the first injectMembers call.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // Rejects a null target explicitly so the failure names the cause instead of surfacing as a
    // field-write error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, which works because they are package-private in the same
    // package; each call takes a value from its provider again.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(
      Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
