/*
 * Supplies IFactory instances to the Dagger graph. Each get call is delegated to
 * Factory.Module.factory, and a null result is rejected with a NullPointerException that carries
 * the @Provides message. create is the static entry point that wraps a given module.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Preconditions;

public final class Factory$Module_FactoryFactory implements dagger.internal.Factory<IFactory>
{

	private final Factory.Module module;

	public Factory$Module_FactoryFactory(Factory.Module module)
	{

		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static dagger.internal.Factory<IFactory> create(Factory.Module module)
	{

		return new Factory$Module_FactoryFactory(module);
	}

	@Override
	public IFactory get()
	{

		return Preconditions.checkNotNull(module.factory(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
