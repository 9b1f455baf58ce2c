/*
 * Fills the four injected fields of Buffer from Providers. injectMembers sets all of them from the
 * providers held since construction, while each static injectX method sets one field from a
 * provider passed in. Each field receives whatever its provider's get() returns at the moment of
 * injection.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Buffer_MembersInjector implements MembersInjector<Buffer> {
    private final Provider<ILog> mILogProvider;
    private final Provider<IUIVSOperator> mIUIVSOperatorProvider;
    private final Provider<IUserInfoViewManagerInternal> mManagerInternalProvider;
    private final Provider<IViewManagerG> mIViewManagerGProvider;

    public Buffer_MembersInjector(
            Provider<ILog> mILogProvider,
            Provider<IUIVSOperator> mIUIVSOperatorProvider,
            Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
            Provider<IViewManagerG> mIViewManagerGProvider) {
        // These assert statements only run when assertions are enabled; otherwise a null provider
        // is stored and its get() call throws NullPointerException at injection.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mIUIVSOperatorProvider != null;
        this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
        assert mManagerInternalProvider != null;
        this.mManagerInternalProvider = mManagerInternalProvider;
        assert mIViewManagerGProvider != null;
        this.mIViewManagerGProvider = mIViewManagerGProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(Buffer instance) {
        // A null target is rejected up front instead of failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per injectMembers call, in field order.
        instance.mILog = mILogProvider.get();
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
        instance.mManagerInternal = mManagerInternalProvider.get();
        instance.mIViewManagerG = mIViewManagerGProvider.get();
    }

    /**
     * Same as calling the constructor; the providers are kept and only queried when injecting.
     */
    public static MembersInjector<Buffer> create(
            Provider<ILog> mILogProvider,
            Provider<IUIVSOperator> mIUIVSOperatorProvider,
            Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
            Provider<IViewManagerG> mIViewManagerGProvider) {
        return new Buffer_MembersInjector(
                mILogProvider, mIUIVSOperatorProvider, mManagerInternalProvider, mIViewManagerGProvider);
    }

    /**
     * Single-field setter that calls its provider's get() once and, unlike injectMembers, does no
     * null check on the target.
     */
    public static void injectMILog(Buffer instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMIUIVSOperator(
            Buffer instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }

    public static void injectMManagerInternal(
            Buffer instance, Provider<IUserInfoViewManagerInternal> mManagerInternalProvider) {
        instance.mManagerInternal = mManagerInternalProvider.get();
    }

    public static void injectMIViewManagerG(
            Buffer instance, Provider<IViewManagerG> mIViewManagerGProvider) {
        instance.mIViewManagerG = mIViewManagerGProvider.get();
    }
}
