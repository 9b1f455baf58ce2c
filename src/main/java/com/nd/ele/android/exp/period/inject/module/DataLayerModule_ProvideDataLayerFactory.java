/*
 * Builds the DataLayer binding by taking one instance from each of six service providers and
 * passing them to DataLayerModule.provideDataLayer. Providers are stored instead of values, so the
 * services are looked up only when get() runs, and whatever scoping those providers apply decides
 * whether instances are reused. The constructor and the static create method are equivalent entry
 * points, and both only store references.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {

    /**
     * Module whose provideDataLayer method does the actual construction; the six providers below
     * feed its six parameters.
     */
    private final DataLayerModule module;

    /**
     * Held as a Provider rather than a PeriodService, so the lookup is deferred to each get()
     * call.
     */
    private final Provider<DataLayer.PeriodService> periodServiceProvider;

    private final Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider;

    private final Provider<DataLayer.OnlineExamService> onlineExamServiceProvider;

    private final Provider<DataLayer.ExamService> examServiceProvider;

    private final Provider<DataLayer.AnswerService> answerServiceProvider;

    private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;

    /**
     * Each assert guards one dependency but is inactive unless assertions are enabled, so in a
     * normal Android build a null provider is stored and only fails with a NullPointerException
     * when get() dereferences it.
     */
    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
                                                                  Provider<DataLayer.PeriodService> periodServiceProvider,
                                                                  Provider<DataLayer.PeriodGatewayService>
                                                                          periodGatewayServiceProvider,
                                                                  Provider<DataLayer.OnlineExamService>
                                                                          onlineExamServiceProvider,
                                                                  Provider<DataLayer.ExamService> examServiceProvider,
                                                                  Provider<DataLayer.AnswerService>
                                                                          answerServiceProvider,
                                                                  Provider<DataLayer.ResourceGatewayService>
                                                                          resourceGatewayServiceProvider) {
        assert module != null;
        this.module = module;
        assert periodServiceProvider != null;
        this.periodServiceProvider = periodServiceProvider;
        assert periodGatewayServiceProvider != null;
        this.periodGatewayServiceProvider = periodGatewayServiceProvider;
        assert onlineExamServiceProvider != null;
        this.onlineExamServiceProvider = onlineExamServiceProvider;
        assert examServiceProvider != null;
        this.examServiceProvider = examServiceProvider;
        assert answerServiceProvider != null;
        this.answerServiceProvider = answerServiceProvider;
        assert resourceGatewayServiceProvider != null;
        this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static entry point equivalent to the constructor; returning the Factory interface keeps
     * callers independent of this concrete class.
     */
    public static Factory<DataLayer> create(DataLayerModule module,
                                                       Provider<DataLayer.PeriodService> periodServiceProvider,
                                                       Provider<DataLayer.PeriodGatewayService>
                                                                          periodGatewayServiceProvider,
                                                       Provider<DataLayer.OnlineExamService>
                                                                          onlineExamServiceProvider,
                                                       Provider<DataLayer.ExamService> examServiceProvider,
                                                       Provider<DataLayer.AnswerService>
                                                                          answerServiceProvider,
                                                       Provider<DataLayer.ResourceGatewayService>
                                                                          resourceGatewayServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module,
                periodServiceProvider,
                periodGatewayServiceProvider,
                onlineExamServiceProvider,
                examServiceProvider,
                answerServiceProvider,
                resourceGatewayServiceProvider);
    }


    @Override
    public DataLayer get() {
        // Java evaluates the arguments left to right, so the period service is fetched first and
        // the resource gateway last; if any provider throws, provideDataLayer is never reached and
        // no DataLayer is built.
        DataLayer dataLayer = module.provideDataLayer(periodServiceProvider.get(),
                periodGatewayServiceProvider.get(),
                onlineExamServiceProvider.get(),
                examServiceProvider.get(),
                answerServiceProvider.get(),
                resourceGatewayServiceProvider.get());
        // provideDataLayer as shown always returns a new object, but this check still turns any
        // null result into an immediate, explicit failure at injection time.
        if (dataLayer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return dataLayer;
    }
}
