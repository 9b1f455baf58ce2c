/*
 * Calls the module's provideResourceGatewayService each time get runs and fails with a
 * NullPointerException if it returns null; a single shared instance comes only from the
 * ScopedProvider that wraps this factory in the component.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResourceGatewayServiceFactory
		implements Factory<DataLayer.ResourceGatewayService> {
	private final DataLayerModule module;

	public DataLayerModule_ProvideResourceGatewayServiceFactory(
			DataLayerModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public DataLayer.ResourceGatewayService get() {
		DataLayer.ResourceGatewayService provided = module
				.provideResourceGatewayService();
		// Null is rejected here, so callers never receive a null service.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer.ResourceGatewayService> create(DataLayerModule module) {
		return new DataLayerModule_ProvideResourceGatewayServiceFactory(module);
	}
}
