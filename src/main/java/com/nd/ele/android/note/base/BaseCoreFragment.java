/*
 * Abstract fragment base that inflates the layout given by the subclass's getLayoutId and attaches
 * a lazy page delegate tagged with the note component's identifier.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCoreFragment extends BaseEleFragment {

  public BaseCoreFragment() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // Inflating with a null parent leaves the view unattached here, and layout_* attributes on the
    // XML root are not resolved against a container.
    return inflater.inflate(getLayoutId(), null);
  }

  protected <T> T findView(int resId) {
    // Returns null before the view exists or after it is destroyed; the cast is unchecked, so a
    // wrong T shows up as a ClassCastException at the caller.
    return getView() == null ? null : (T) getView().findViewById(resId);
  }

  protected abstract int getLayoutId();

  @NonNull
  @Override
  protected RxPageDelegate generatePageDelegate() {
    return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
  }
}
