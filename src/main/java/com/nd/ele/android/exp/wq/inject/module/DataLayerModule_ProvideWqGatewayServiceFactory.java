/*
 * Calls the module's provideWqGatewayService each time get runs and fails with a
 * NullPointerException if it returns null; the component gets a single shared instance only by
 * wrapping this factory in a ScopedProvider.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideWqGatewayServiceFactory implements
		Factory<DataLayer.WqGatewayService> {
	private final DataLayerModule module;

	public DataLayerModule_ProvideWqGatewayServiceFactory(DataLayerModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public DataLayer.WqGatewayService get() {
		DataLayer.WqGatewayService provided = module.provideWqGatewayService();
		// Null is rejected here, so callers never receive a null service.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer.WqGatewayService> create(DataLayerModule module) {
		return new DataLayerModule_ProvideWqGatewayServiceFactory(module);
	}
}
