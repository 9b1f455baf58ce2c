/*
 * Fills the injected fields of a BaseManager from twelve Providers, one for each API interface and
 * one for the RestAdapter log. create builds the injector, and injectMembers assigns each field
 * directly from its provider. Since get() is called for every field on every injection, whether
 * managers share API instances depends on the scope of each provider, not on this class. The
 * direct assignments work only because BaseManager's fields are package-private in the same
 * package.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<PkApi> mPkApiProvider;
  private final Provider<PkGatewayApi> mPkGatewayApiProvider;
  private final Provider<PeriodApi> mPeriodApiProvider;
  private final Provider<PeriodGatewayApi> mPeriodGatewayApiProvider;
  private final Provider<OnlineExamApi> mOnlineExamApiProvider;
  private final Provider<ResourceApi> mResourceApiProvider;
  private final Provider<ExamApi> mExamApiProvider;
  private final Provider<AnswerApi> mAnswerApiProvider;
  private final Provider<MarkApi> mMarkApiProvider;
  private final Provider<WqApi> mWqApiProvider;
  private final Provider<WqGatewayApi> mWqGatewayApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  /**
   * Each argument has a distinct type, so passing providers in the wrong order fails to compile
   * rather than wiring the wrong API.
   */
  public BaseManager_MembersInjector(
      Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodApi> mPeriodApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<OnlineExamApi> mOnlineExamApiProvider,
      Provider<ResourceApi> mResourceApiProvider,
      Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider,
      Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider,
      Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException inside injectMembers.
    assert mPkApiProvider != null;
    this.mPkApiProvider = mPkApiProvider;
    assert mPkGatewayApiProvider != null;
    this.mPkGatewayApiProvider = mPkGatewayApiProvider;
    assert mPeriodApiProvider != null;
    this.mPeriodApiProvider = mPeriodApiProvider;
    assert mPeriodGatewayApiProvider != null;
    this.mPeriodGatewayApiProvider = mPeriodGatewayApiProvider;
    assert mOnlineExamApiProvider != null;
    this.mOnlineExamApiProvider = mOnlineExamApiProvider;
    assert mResourceApiProvider != null;
    this.mResourceApiProvider = mResourceApiProvider;
    assert mExamApiProvider != null;
    this.mExamApiProvider = mExamApiProvider;
    assert mAnswerApiProvider != null;
    this.mAnswerApiProvider = mAnswerApiProvider;
    assert mMarkApiProvider != null;
    this.mMarkApiProvider = mMarkApiProvider;
    assert mWqApiProvider != null;
    this.mWqApiProvider = mWqApiProvider;
    assert mWqGatewayApiProvider != null;
    this.mWqGatewayApiProvider = mWqGatewayApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  /**
   * Static factory that returns the injector through the MembersInjector interface, so callers
   * depend only on that type.
   */
  public static MembersInjector<BaseManager> create(
      Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodApi> mPeriodApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<OnlineExamApi> mOnlineExamApiProvider,
      Provider<ResourceApi> mResourceApiProvider,
      Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider,
      Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider,
      Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(
        mPkApiProvider,
        mPkGatewayApiProvider,
        mPeriodApiProvider,
        mPeriodGatewayApiProvider,
        mOnlineExamApiProvider,
        mResourceApiProvider,
        mExamApiProvider,
        mAnswerApiProvider,
        mMarkApiProvider,
        mWqApiProvider,
        mWqGatewayApiProvider,
        mLogProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // Fails fast with an explicit message instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked for a value on every call, once per field, in a fixed order ending
    // with the log.
    instance.mPkApi = mPkApiProvider.get();
    instance.mPkGatewayApi = mPkGatewayApiProvider.get();
    instance.mPeriodApi = mPeriodApiProvider.get();
    instance.mPeriodGatewayApi = mPeriodGatewayApiProvider.get();
    instance.mOnlineExamApi = mOnlineExamApiProvider.get();
    instance.mResourceApi = mResourceApiProvider.get();
    instance.mExamApi = mExamApiProvider.get();
    instance.mAnswerApi = mAnswerApiProvider.get();
    instance.mMarkApi = mMarkApiProvider.get();
    instance.mWqApi = mWqApiProvider.get();
    instance.mWqGatewayApi = mWqGatewayApiProvider.get();
    instance.mLog = mLogProvider.get();
  }
}
