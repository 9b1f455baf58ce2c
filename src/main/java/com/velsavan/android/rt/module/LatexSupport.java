package com.velsavan.android.rt.module;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import org.scilab.forge.jlatexmath.android.core.AjLatexMath;

public class LatexSupport {
  public static final boolean HAS_SUPPORT = hasSupport();

  public LatexSupport() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  private static boolean hasSupport() {
    try {
      //noinspection ConstantConditions
      if (Class.forName("com.velsavan.android.latex.glide.LatexModule") != null) {
        return true;
      }
    } catch (ClassNotFoundException ignored) {
    }
    return false;
  }

  public static void init(Context context) {
    if (HAS_SUPPORT) {
      AjLatexMath.init(context);
    }
  }

  public static boolean checkLatexUrl(String urlString) {
    // The prefix match is case-sensitive, and the check is always false without support.
    return HAS_SUPPORT && urlString.startsWith("latex://");
  }
}
