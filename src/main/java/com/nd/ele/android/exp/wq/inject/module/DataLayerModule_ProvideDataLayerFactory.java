/*
 * Builds a DataLayer by asking each of its five service providers for an instance and passing the
 * results to the module's provideDataLayer. The factory itself caches nothing: each get reads all
 * five providers again and calls the module again. In the shown component the providers it
 * receives are scoped, so the same services come back each time, and the DataLayer factory itself
 * is wrapped in a scope.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements
		Factory<DataLayer> {
	private final DataLayerModule module;
	private final Provider<DataLayer.WqService> wqServiceProvider;
	private final Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider;
	private final Provider<DataLayer.ExamService> examServiceProvider;
	private final Provider<DataLayer.AnswerService> answerServiceProvider;
	private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;

	public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
			Provider<DataLayer.WqService> wqServiceProvider,
			Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider,
			Provider<DataLayer.ExamService> examServiceProvider,
			Provider<DataLayer.AnswerService> answerServiceProvider,
			Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
		// These asserts run only when assertions are enabled; otherwise a null provider is stored
		// and only fails later, inside get.
		assert module != null;
		this.module = module;
		assert wqServiceProvider != null;
		this.wqServiceProvider = wqServiceProvider;
		assert wqGatewayServiceProvider != null;
		this.wqGatewayServiceProvider = wqGatewayServiceProvider;
		assert examServiceProvider != null;
		this.examServiceProvider = examServiceProvider;
		assert answerServiceProvider != null;
		this.answerServiceProvider = answerServiceProvider;
		assert resourceGatewayServiceProvider != null;
		this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
	}

	@Override
	public DataLayer get() {
		// The providers are read in the order of the parameters of provideDataLayer, so the
		// service instances reach the DataLayer constructor in the order that constructor expects.
		DataLayer provided = module.provideDataLayer(wqServiceProvider.get(),
				wqGatewayServiceProvider.get(), examServiceProvider.get(),
				answerServiceProvider.get(), resourceGatewayServiceProvider.get());
		// A null result fails at once with a NullPointerException.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * A static shortcut for the constructor, used by the component so the module and the five
	 * providers are passed together.
	 */
	public static Factory<DataLayer> create(DataLayerModule module,
			Provider<DataLayer.WqService> wqServiceProvider,
			Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider,
			Provider<DataLayer.ExamService> examServiceProvider,
			Provider<DataLayer.AnswerService> answerServiceProvider,
			Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
		return new DataLayerModule_ProvideDataLayerFactory(module,
				wqServiceProvider, wqGatewayServiceProvider,
				examServiceProvider, answerServiceProvider,
				resourceGatewayServiceProvider);
	}
}
