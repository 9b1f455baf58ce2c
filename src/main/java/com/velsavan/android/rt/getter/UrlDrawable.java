/*
 * Acts as a placeholder drawable for one image source that fills itself in later and paints an
 * inner drawable. onImageLoader must be called first: it stores the application context and weak
 * references to the Resizeable and Refreshable, which the sizing, loading, error and refresh steps
 * read. The default load sends the URL to Glide with a DrawableTarget, whose callbacks swap in the
 * loading, error or loaded drawable. Each swap computes the size, sets the same bounds on this
 * drawable and the inner one, then asks the refreshable to refresh.
 */
package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.base.RichTextUtils;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

class UrlDrawable extends BitmapDrawable implements IRichTextLoader {

  private String mUrl;

  /**
   * The drawable actually painted; it stays null until the first applyResource, so draw paints
   * nothing before then.
   */
  private Drawable mDrawable;

  /**
   * These weak references do not keep the view objects alive; once cleared, the limit width falls
   * back and refresh, loading and error display are skipped.
   */
  private WeakReference<Resizeable> mResizeableRef;

  private WeakReference<Refreshable> mRefreshableRef;
  private Context mContext;

  UrlDrawable(String urlString) {
    mUrl = urlString;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Bounds from the last computeSize; both stay -1 until a resource is applied.
   */
  private int interWidth = -1;
  private int interHeight = -1;
  /**
   * Fallback limit; computeSize reads 0 as no limit.
   */
  private int mLimitWidth = 0;

  /**
   * The Resizeable's limit wins only when it is positive, otherwise the fallback is returned.
   */
  private int getLimitWidth() {
    if (mResizeableRef != null && mResizeableRef.get() != null) {
      int limitWidth = mResizeableRef.get().getLimitWidth();
      if (limitWidth > 0) {
        return limitWidth;
      }
    }
    return mLimitWidth;
  }

  private void requestRefresh() {
    if (mRefreshableRef != null && mRefreshableRef.get() != null) {
      mRefreshableRef.get().refresh();
    }
  }

  protected void applyResource(Drawable drawable) {
    applyResource(drawable, true);
  }

  /**
   * With needResize the intrinsic size is treated as dp and converted. Loading, error and LaTeX
   * drawables pass false and keep their own size.
   */
  protected void applyResource(Drawable drawable, boolean needResize) {
    int newIntrinsicWidth = drawable.getIntrinsicWidth();
    int newIntrinsicHeight = drawable.getIntrinsicHeight();
    if (needResize) {
      newIntrinsicWidth = resizeDrawable(mContext, newIntrinsicWidth);
      newIntrinsicHeight = resizeDrawable(mContext, newIntrinsicHeight);
    }

    mDrawable = drawable;
    computeSize(newIntrinsicWidth, newIntrinsicHeight, getLimitWidth());
    setBounds(0, 0, interWidth, interHeight);
    mDrawable.setBounds(0, 0, interWidth, interHeight);
    requestRefresh();
  }

  /**
   * Scales down to fit the limit while keeping the aspect ratio and never scales up. For example,
   * 800x600 with a limit of 400 becomes 400x300 and sets isScale.
   */
  protected void computeSize(int newIntrinsicWidth, int newIntrinsicHeight, int limitWidth) {
    if (limitWidth <= 0) {
      limitWidth = newIntrinsicWidth;
    }
    if (newIntrinsicWidth > limitWidth) {
      // The compound assignment multiplies in float and truncates. For example, 333 times 400/1000
      // gives 133.2, which is stored as 133.
      newIntrinsicHeight *= (float) limitWidth / newIntrinsicWidth;
      newIntrinsicWidth = limitWidth;
      // Nothing in this class resets the flag, so once set it stays true for later resources.
      isScale = true;
    }
    interWidth = newIntrinsicWidth;
    interHeight = newIntrinsicHeight;
  }

  @Override public void draw(Canvas canvas) {
    if (mDrawable != null) {
      mDrawable.draw(canvas);
    }
  }

  protected Refreshable getRefreshable() {
    if (mRefreshableRef != null && mRefreshableRef.get() != null) {
      return mRefreshableRef.get();
    }
    return null;
  }

  private boolean isScale;

  public boolean isScale() {
    return isScale;
  }

  @Override public void onImageLoader(Context context, Refreshable refreshable,
      Resizeable resizeable) {
    // Glide is given the caller's context below, while only the application context is stored for
    // later sizing.
    mContext = context.getApplicationContext();
    mResizeableRef = new WeakReference<>(resizeable);
    mRefreshableRef = new WeakReference<>(refreshable);
    Logger.d("load resource start" + mUrl);
    onLoadByUrl(context, mUrl);
    Logger.d("load resource end" + mUrl);
  }

  protected void onLoadByUrl(Context context, String url) {
    Glide.with(context).load(url).into(new DrawableTarget());
  }

  /**
   * Converts one dimension with RichTextUtils.dpToPx; width and height are converted separately.
   */
  protected int resizeDrawable(Context context, int origin) {
    return RichTextUtils.dpToPx(context, origin);
  }

  protected void showError() {
    if (mRefreshableRef == null || mRefreshableRef.get() == null) {
      return;
    }
    Drawable errorDrawable = mRefreshableRef.get().getErrorRes();
    if (errorDrawable == null) {
      return;
    }
    applyResource(errorDrawable, false);
  }

  protected void showLoading() {
    if (mRefreshableRef == null || mRefreshableRef.get() == null) {
      return;
    }
    Drawable errorDrawable = mRefreshableRef.get().getLoadingRes();
    if (errorDrawable == null) {
      return;
    }
    applyResource(errorDrawable, false);
  }

  @Override public String toString() {
    return "UrlDrawable{" + "mUrl='" + mUrl + '\'' + '}';
  }

  /**
   * Glide callbacks mapped onto this drawable: start shows the loading drawable, failure shows the
   * error drawable, and success applies the result with dp resizing.
   */
  protected class DrawableTarget<T extends GlideDrawable> extends SimpleTarget<T> {

    protected DrawableTarget() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
      super.onLoadFailed(e, errorDrawable);
      showError();
    }

    @Override public void onLoadStarted(Drawable placeholderDrawable) {
      super.onLoadStarted(placeholderDrawable);
      showLoading();
    }

    @Override public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
      applyResource(resource);
    }
  }
}
