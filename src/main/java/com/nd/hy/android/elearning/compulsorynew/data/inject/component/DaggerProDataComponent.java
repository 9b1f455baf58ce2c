/*
 * Builds the data layer's graph once per build(): the constructor asks the DataModule for a log,
 * converter, request interceptor, error handler and HTTP client, then hands those same five to
 * each of the three API factories, so the three clients share them. inject copies the three
 * clients and the log into a BaseManager through BaseManager_MembersInjector. Each build() makes
 * new clients, so managers injected from different components do not share them.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager_MembersInjector;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The data graph (what Dagger generates for it): every value of {@link DataModule} made once.
 */
public final class DaggerProDataComponent implements DataComponent {

    private final ClientApi mClientApi;
    private final ClientApiV2 mClientApiV2;
    private final EleClientApi mEleClientApi;
    private final RestAdapter.Log mLog;

    private DaggerProDataComponent(Builder builder) {
        DataModule module = builder.mDataModule;
        // Kept as a field because inject passes it on to every manager besides using it to build
        // the clients.
        mLog = module.providerLog();
        Converter converter = module.provideConverter();
        RequestInterceptor interceptor = module.provideRequestInterceptor();
        ErrorHandler errorHandler = module.provideErrorHandler();
        // Made once and passed to all three APIs, so their requests go through the same HTTP
        // client.
        Client client = module.provideClient();
        mClientApi = module.provideClientApi(mLog, converter, interceptor, errorHandler, client);
        mClientApiV2 = module.provideClientApiV2(mLog, converter, interceptor, errorHandler, client);
        mEleClientApi = module.provideEleClientApi(mLog, converter, interceptor, errorHandler, client);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseManager object) {
        // Every manager injected by this component receives the same three client instances and
        // log.
        BaseManager_MembersInjector.inject(object, mClientApi, mClientApiV2, mLog, mEleClientApi);
    }

    public static final class Builder {
        private DataModule mDataModule;

        public Builder dataModule(DataModule dataModule) {
            mDataModule = dataModule;
            return this;
        }

        public DataComponent build() {
            // Without an explicit module a default DataModule is made, so build() never stops for
            // a missing module.
            if (mDataModule == null) {
                mDataModule = new DataModule();
            }
            return new DaggerProDataComponent(this);
        }
    }
}
