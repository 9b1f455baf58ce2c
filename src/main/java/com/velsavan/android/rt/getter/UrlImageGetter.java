/*
 * An Html.ImageGetter that returns, for each image source, a drawable that starts empty and loads
 * later. LaTeX sources get a LatexDrawable and all others get a plain UrlDrawable. The drawable is
 * handed to the callback, when one is set, before it is returned.
 */
package com.velsavan.android.rt.getter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.loader.IRichTextLoader;
import com.velsavan.android.rt.module.LatexSupport;

/**
 * 图片处理
 * 1. 支持外部实现图片控件
 * 2. 支持数学公式
 */
public class UrlImageGetter implements Html.ImageGetter {

  Callback mCallback;

  public UrlImageGetter(Callback callback) {
    mCallback = callback;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override public Drawable getDrawable(String url) {
    UrlDrawable urlDrawable;
    // A new drawable is made on every call, so the same URL appearing twice yields two independent
    // drawables.
    if (LatexSupport.checkLatexUrl(url)) {
      urlDrawable = new LatexDrawable(url);
    } else {
      urlDrawable = new UrlDrawable(url);
    }
    if (mCallback != null) mCallback.loadImage(urlDrawable);
    return urlDrawable;
  }

  public interface Callback {
    void loadImage(IRichTextLoader loader);
  }
}
