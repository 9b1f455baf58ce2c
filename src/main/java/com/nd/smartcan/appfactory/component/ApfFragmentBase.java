/*
 * Base fragment that asks each subclass for a layout resource id and inflates it, falling back to
 * the parent fragment's own view when the id is the sentinel or inflation gives null. It also
 * exposes the host activity's skin when that activity implements the skin interface.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.android.skin.base.BaseFragment;
import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ApfFragmentBase extends BaseFragment {

  /**
   * Sentinel for "no layout", compared in onCreateView; it is a mutable instance field, so a
   * subclass that changes it changes which id triggers the fallback.
   */
  protected int NULL_RES_ID = -1;

  public ApfFragmentBase() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Skin getActivitySkin() {
    // Gives null when the fragment is detached (getActivity() is null) or the host activity does
    // not implement SkinActivityImpl.
    return (getActivity() instanceof SkinActivityImpl) ? ((SkinActivityImpl) getActivity())
        .getSkin() : null;
  }

  /**
       * Override the sub method to provide layoutResId.<br>
       * Returning {@link #NULL_RES_ID} falls back to the default view of the super class.
       *
       * @return layout res id.
       */
  public abstract int onProvideLayoutResId();

  @Nullable
  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

    int resId = onProvideLayoutResId();
    View view = null;
    if (resId != NULL_RES_ID) {
      // Uses the activity's inflater, not the one passed in; attachToRoot is false so the
      // container attaches the view itself.
      view = getActivity().getLayoutInflater().inflate(resId, container, false);
    }
    return view == null ? super.onCreateView(inflater, container, savedInstanceState) : view;
  }

}
