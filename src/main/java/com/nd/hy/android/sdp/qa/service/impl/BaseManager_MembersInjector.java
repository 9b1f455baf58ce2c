/*
 * Fills the four injected fields of a BaseManager from Providers given at construction, and create
 * simply wraps the constructor. injectMembers rejects a null target, then asks each Provider for a
 * value on every call. Whether two managers share an API instance therefore depends on how the
 * Providers behave.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

@SuppressWarnings("unchecked")
public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<WebClientApi> mWebApiProvider;
  private final Provider<MyStudyClientApi> myStudyClientApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These asserts only run when assertions are enabled. With them off, a null Provider is stored
    // here and fails later with a NullPointerException inside injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mWebApiProvider != null;
    this.mWebApiProvider = mWebApiProvider;
    assert myStudyClientApiProvider != null;
    this.myStudyClientApiProvider = myStudyClientApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mWebApiProvider, myStudyClientApiProvider, mLogProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    // Fields are set in this order. If a Provider throws, the fields before it are already set and
    // the ones after it stay null.
    instance.mApi = mApiProvider.get();  
    instance.mWebApi = mWebApiProvider.get();  
    instance.myStudyClientApi = myStudyClientApiProvider.get();  
    instance.mLog = mLogProvider.get();  
  }

}
