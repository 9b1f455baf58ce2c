/*
 * Dagger members injector that sets ParticleName.mINameCache from the given provider.
 * injectMembers rejects a null view with a NullPointerException. The static injectMINameCache
 * assigns the field without that check. Both methods ask the provider for a value again on every
 * call.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticleName_MembersInjector implements MembersInjector<ParticleName>
{

	public ParticleName_MembersInjector(Provider<INameCache> mINameCacheProvider)
	{

		assert mINameCacheProvider != null;
		this.mINameCacheProvider = mINameCacheProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MembersInjector<ParticleName> create(Provider<INameCache> mINameCacheProvider)
	{

		return new ParticleName_MembersInjector(mINameCacheProvider);
	}

	private final Provider<INameCache> mINameCacheProvider;

	@Override
	public void injectMembers(ParticleName instance)
	{
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mINameCache = mINameCacheProvider.get();
	}

	public static void injectMINameCache(ParticleName instance, Provider<INameCache> mINameCacheProvider)
	{
		instance.mINameCache = mINameCacheProvider.get();
	}
}
