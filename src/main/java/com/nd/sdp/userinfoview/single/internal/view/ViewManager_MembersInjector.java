/*
 * Fills the four injected fields of a ViewManager from the providers it holds. injectMembers reads
 * the logger, context and operator providers right away. The buffer provider is wrapped in a
 * DoubleCheckLazy, so no IBuffer is requested until ViewManager first calls get() on the lazy. The
 * static inject methods each set one field, using the same rules as injectMembers.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
  private final Provider<ILog> mILogProvider;
  private final Provider<IBuffer> mIBufferLazyProvider;
  private final Provider<Context> mAppContextProvider;
  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;
  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null is stored and fails later when injectMembers calls it.
   */
  public ViewManager_MembersInjector(Provider<ILog> mILogProvider, Provider<IBuffer> mIBufferLazyProvider, Provider<Context> mAppContextProvider, Provider<IUIVSOperator> mIUIVSOperatorProvider) {  
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIBufferLazyProvider != null;
    this.mIBufferLazyProvider = mIBufferLazyProvider;
    assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
if(Boolean.FALSE){System.out.println(Hack.class);}
  }

  @Override
  public void injectMembers(ViewManager instance) {    
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    // A new lazy wrapper is created on each injection; it calls the provider at most once and then
    // caches the result.
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    instance.mAppContext = mAppContextProvider.get();
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static MembersInjector<ViewManager> create(Provider<ILog> mILogProvider, Provider<IBuffer> mIBufferLazyProvider, Provider<Context> mAppContextProvider, Provider<IUIVSOperator> mIUIVSOperatorProvider) {  
    return new ViewManager_MembersInjector(mILogProvider, mIBufferLazyProvider, mAppContextProvider, mIUIVSOperatorProvider);
  }

  /**
   * Reads the provider right away and overwrites the field; it does not check for a null instance,
   * unlike injectMembers.
   */
  public static void injectMAppContext(ViewManager instance, Provider<Context> mAppContextProvider) {    
    instance.mAppContext = mAppContextProvider.get();
  }

  public static void injectMIBufferLazy(ViewManager instance, Provider<IBuffer> mIBufferLazyProvider) {    
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
  }

  public static void injectMILog(ViewManager instance, Provider<ILog> mILogProvider) {    
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIUIVSOperator(ViewManager instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {    
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }
}
