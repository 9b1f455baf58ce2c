/*
 * Builds the object graph for the wrong-question screens from one DataLayerModule. Builder
 * supplies the module, or a new default one, and the constructor runs initialize. initialize wraps
 * each of the five service factories in a ScopedProvider, then builds the DataLayer provider from
 * those five, then builds the three member injectors from the DataLayer provider. Because
 * ScopedProvider keeps the first instance it creates, one component holds one instance of each
 * service and one DataLayer, shared by every activity and fragment it injects.
 */
package com.nd.ele.android.exp.wq.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity;
import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity_MembersInjector;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment_MembersInjector;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.base.BaseWqFragment_MembersInjector;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideResourceGatewayServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideWqGatewayServiceFactory;
import com.nd.ele.android.exp.wq.inject.module.DataLayerModule_ProvideWqServiceFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {

	private Provider<DataLayer.WqService> provideWqServiceProvider;
	private Provider<DataLayer.WqGatewayService> provideWqGatewayServiceProvider;
	private Provider<DataLayer.ExamService> provideExamServiceProvider;
	private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;
	private Provider<DataLayer.ResourceGatewayService> provideResourceGatewayServiceProvider;
	private Provider<DataLayer> provideDataLayerProvider;
	private MembersInjector<BaseWqCompatActivity> baseWqCompatActivityMembersInjector;
	private MembersInjector<BaseWqFragment> baseWqFragmentMembersInjector;
	private MembersInjector<BaseWqDialogFragment> baseWqDialogFragmentMembersInjector;

	/**
	 * Private, so instances come only from Builder.build.
	 */
	private DaggerProAppComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Same as builder().build(), so it always uses a new default DataLayerModule.
	 */
	public static ProAppComponent create() {
		return builder().build();
	}

	/**
	 * The order of steps matters: a provider must be assigned before it is passed on, or the later
	 * factory would receive null.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.provideWqServiceProvider = ScopedProvider
				.create(DataLayerModule_ProvideWqServiceFactory.create(builder
						.dataLayerModule));

		this.provideWqGatewayServiceProvider = ScopedProvider
				.create(DataLayerModule_ProvideWqGatewayServiceFactory
						.create(builder.dataLayerModule));

		this.provideExamServiceProvider = ScopedProvider
				.create(DataLayerModule_ProvideExamServiceFactory
						.create(builder.dataLayerModule));

		this.provideAnswerServiceProvider = ScopedProvider
				.create(DataLayerModule_ProvideAnswerServiceFactory
						.create(builder.dataLayerModule));

		this.provideResourceGatewayServiceProvider = ScopedProvider
				.create(DataLayerModule_ProvideResourceGatewayServiceFactory
						.create(builder.dataLayerModule));

		// Receives the five scoped service providers, so the single DataLayer built here holds the
		// same service instances that the component keeps.
		this.provideDataLayerProvider = ScopedProvider
				.create(DataLayerModule_ProvideDataLayerFactory.create(
						builder.dataLayerModule, provideWqServiceProvider,
						provideWqGatewayServiceProvider,
						provideExamServiceProvider, provideAnswerServiceProvider,
						provideResourceGatewayServiceProvider));

		// The no-op injector is passed as the supertype injector, so nothing is injected for the
		// superclass; only the DataLayer provider is wired in.
		this.baseWqCompatActivityMembersInjector = BaseWqCompatActivity_MembersInjector
				.create(MembersInjectors.noOp(),
						provideDataLayerProvider);

		this.baseWqFragmentMembersInjector = BaseWqFragment_MembersInjector
				.create(MembersInjectors.noOp(),
						provideDataLayerProvider);

		this.baseWqDialogFragmentMembersInjector = BaseWqDialogFragment_MembersInjector
				.create(MembersInjectors.noOp(),
						provideDataLayerProvider);
	}

	@Override
	public void inject(BaseWqCompatActivity activity) {
		// Each inject call hands the object to the injector that was built with the shared
		// DataLayer provider.
		baseWqCompatActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(BaseWqDialogFragment fragment) {
		baseWqDialogFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(BaseWqFragment fragment) {
		baseWqFragmentMembersInjector.injectMembers(fragment);
	}

	public static final class Builder {
		private DataLayerModule dataLayerModule;

		private Builder() {
		}

		public ProAppComponent build() {
			// A default module is created only if none was set, so the component always has a
			// module.
			if (dataLayerModule == null) {
				this.dataLayerModule = new DataLayerModule();
			}
			return new DaggerProAppComponent(this);
		}

		public Builder dataLayerModule(DataLayerModule dataLayerModule) {
			// A null module fails at once with a NullPointerException naming the argument, instead
			// of falling back to the default.
			if (dataLayerModule == null) {
				throw new NullPointerException("dataLayerModule");
			}
			this.dataLayerModule = dataLayerModule;
			return this;
		}
	}
}
