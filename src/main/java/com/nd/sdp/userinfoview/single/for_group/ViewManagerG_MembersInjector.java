/*
 * Fills the five injected fields of a ViewManagerG from providers held since construction.
 * injectMembers reads ILog, Context, IFactory and IUIVSOperator from their providers right away.
 * It wraps the IBuffer provider in a DoubleCheckLazy instead, so the buffer is obtained only when
 * ViewManagerG first calls get on it, and is then cached. The static inject methods each set one
 * field in the same way, for callers that inject fields singly.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManagerG_MembersInjector implements MembersInjector<ViewManagerG> {
    private final Provider<ILog> mILogProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<IFactory> mIFactoryProvider;
    private final Provider<IBuffer> mIBufferLazyProvider;
    private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

    public ViewManagerG_MembersInjector(
            Provider<ILog> mILogProvider,
            Provider<Context> mContextProvider,
            Provider<IFactory> mIFactoryProvider,
            Provider<IBuffer> mIBufferLazyProvider,
            Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails at injectMembers.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mIFactoryProvider != null;
        this.mIFactoryProvider = mIFactoryProvider;
        assert mIBufferLazyProvider != null;
        this.mIBufferLazyProvider = mIBufferLazyProvider;
        assert mIUIVSOperatorProvider != null;
        this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(ViewManagerG instance) {
        // A null instance is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get here runs at injection time, so a provider that throws stops injection partway,
        // with the earlier fields already set.
        instance.mILog = mILogProvider.get();
        instance.mContext = mContextProvider.get();
        instance.mIFactory = mIFactoryProvider.get();
        // A new DoubleCheckLazy per instance calls the provider at most once, on the first get,
        // even when threads race, and returns the same IBuffer afterwards.
        instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }

    public static MembersInjector<ViewManagerG> create(
            Provider<ILog> mILogProvider,
            Provider<Context> mContextProvider,
            Provider<IFactory> mIFactoryProvider,
            Provider<IBuffer> mIBufferLazyProvider,
            Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        return new ViewManagerG_MembersInjector(
                mILogProvider,
                mContextProvider,
                mIFactoryProvider,
                mIBufferLazyProvider,
                mIUIVSOperatorProvider);
    }

    public static void injectMILog(ViewManagerG instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMContext(ViewManagerG instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }

    public static void injectMIFactory(ViewManagerG instance, Provider<IFactory> mIFactoryProvider) {
        instance.mIFactory = mIFactoryProvider.get();
    }

    /**
     * Uses the same lazy wrapping as injectMembers, so a singly injected buffer is also deferred.
     */
    public static void injectMIBufferLazy(ViewManagerG instance, Provider<IBuffer> mIBufferLazyProvider) {
        instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    }

    public static void injectMIUIVSOperator(ViewManagerG instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }
}
