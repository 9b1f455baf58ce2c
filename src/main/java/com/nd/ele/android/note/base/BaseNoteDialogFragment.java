/*
 * Abstract dialog fragment base that applies the CommonsDialog theme, reports 0 as its animation
 * style, inflates the subclass's layout into mRootView, and attaches the note component's lazy
 * page delegate.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseNoteDialogFragment extends BaseEleDialogFragment {

  public BaseNoteDialogFragment() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The inflated root is kept in mRootView as well as returned, so code reading that field sees
    // the same view.
    mRootView = inflater.inflate(getLayoutId(), null);
    return mRootView;
  }

  @Override
  protected int getAnimStyle() {
    return 0;
  }

  protected abstract int getLayoutId();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // setStyle comes before super.onCreate so the theme is set before the dialog is built; 0 is
    // DialogFragment.STYLE_NORMAL.
    setStyle(0, R.style.CommonsDialog);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  protected RxPageDelegate generatePageDelegate() {
    return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
  }
}
