/*
 * Fills the four API fields of an EleMyStudyServiceManager from providers handed in when the
 * injector is created. The component builds one injector through create, keeps it, and calls
 * injectMembers for each manager. Each call asks every provider for a fresh value, so whether
 * managers share instances depends on how the providers are scoped.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleMyStudyServiceManager_MembersInjector implements MembersInjector<EleMyStudyServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<ServiceClientApi> mServiceClientApiProvider;
  private final Provider<EnrollClientApi> mEnrollClientApiProvider;
  private final Provider<CollectClientApi> mCollectClientApiProvider;

  public EleMyStudyServiceManager_MembersInjector(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider,
      Provider<EnrollClientApi> mEnrollClientApiProvider,
      Provider<CollectClientApi> mCollectClientApiProvider) {  
    // These asserts only fire when assertions are enabled. Otherwise a null provider shows up
    // later, as a NullPointerException inside injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mServiceClientApiProvider != null;
    this.mServiceClientApiProvider = mServiceClientApiProvider;
    assert mEnrollClientApiProvider != null;
    this.mEnrollClientApiProvider = mEnrollClientApiProvider;
    assert mCollectClientApiProvider != null;
    this.mCollectClientApiProvider = mCollectClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<EleMyStudyServiceManager> create(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider,
      Provider<EnrollClientApi> mEnrollClientApiProvider,
      Provider<CollectClientApi> mCollectClientApiProvider) {  
      return new EleMyStudyServiceManager_MembersInjector(mClientApiProvider, mServiceClientApiProvider, mEnrollClientApiProvider, mCollectClientApiProvider);
  }

  @Override
  public void injectMembers(EleMyStudyServiceManager instance) {
    // A null target fails at once with a clear message, instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, so a provider that throws leaves the later fields
    // unset.
    instance.mClientApi = mClientApiProvider.get();
    instance.mServiceClientApi = mServiceClientApiProvider.get();
    instance.mEnrollClientApi = mEnrollClientApiProvider.get();
    instance.mCollectClientApi = mCollectClientApiProvider.get();
  }
}
