/*
 * Calls the module's provideAnswerService each time get runs, so it creates a new AnswerManager
 * each time; the component keeps a single instance only by wrapping this factory in a
 * ScopedProvider.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory implements
		Factory<DataLayer.AnswerService> {
	private final DataLayerModule module;

	public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public DataLayer.AnswerService get() {
		DataLayer.AnswerService provided = module.provideAnswerService();
		// A null result fails at once with a NullPointerException.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer.AnswerService> create(DataLayerModule module) {
		return new DataLayerModule_ProvideAnswerServiceFactory(module);
	}
}
