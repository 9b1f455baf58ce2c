/*
 * Calls the module's provideWqService each time get runs and fails with a NullPointerException if
 * it returns null; a single shared instance comes only from the ScopedProvider the component wraps
 * around this factory.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideWqServiceFactory implements
		Factory<DataLayer.WqService> {
	private final DataLayerModule module;

	public DataLayerModule_ProvideWqServiceFactory(DataLayerModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public DataLayer.WqService get() {
		DataLayer.WqService provided = module.provideWqService();
		// Null is rejected here, so callers never receive a null service.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer.WqService> create(DataLayerModule module) {
		return new DataLayerModule_ProvideWqServiceFactory(module);
	}
}
