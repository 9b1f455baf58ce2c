/*
 * Loads a LaTeX image source into this drawable through Glide, using the LaTeX model loader with
 * the refreshable's text paint, and receives a Bitmap rather than a GlideDrawable. The load start
 * and failure reuse the inherited showLoading and showError paths. The finished bitmap is wrapped
 * and passed to applyResource without dp conversion. When LatexSupport reports no support, nothing
 * is requested and the drawable keeps drawing nothing.
 */
package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.latex.glide.LatexModel;
import com.velsavan.android.latex.glide.LatexModule;
import com.velsavan.android.rt.module.LatexSupport;

import java.io.IOException;

class LatexDrawable extends UrlDrawable {
  LatexDrawable(String urlString) {
    super(urlString);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override protected void onLoadByUrl(final Context context, String url) {
    if (LatexSupport.HAS_SUPPORT) {
      // The application context is captured for the decoder's bitmap pool lookup and for the
      // resources used in onResourceReady.
      final Context appCtx = context.getApplicationContext();
      // Disk caching is turned off for these rendered formulas, so each load renders again unless
      // Glide's memory cache holds the result.
      Glide.with(context).using(new LatexModule.LatexModelLoader(), Bitmap.class)
          .load(new LatexModel(url, getRefreshable().getTextPaint())).as(Bitmap.class)
          .decoder(new ResourceDecoder<Bitmap, Bitmap>() {
            {
              if (Boolean.FALSE) {
                System.out.println(Hack.class);
              }
            }

            @Override
            public Resource<Bitmap> decode(Bitmap bitmap, int width, int height)
                throws IOException {
              // The model loader already yields a Bitmap, so decoding only wraps it in a pooled
              // resource and ignores the requested width and height.
              return BitmapResource.obtain(bitmap, Glide.get(appCtx).getBitmapPool());
            }

            @Override public String getId() {
              // Glide uses this id as part of the cache key for results from this decoder.
              return "BitmapResourceDecoder.com.zen.android.rt.getter";
            }
          }).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            {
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

            @Override public void onResourceReady(Bitmap resource,
                GlideAnimation<? super Bitmap> glideAnimation) {
              Drawable drawable = new GlideBitmapDrawable(appCtx.getResources(), resource);
              // Resizing is skipped, so the bitmap's own pixel size is used instead of being
              // treated as dp.
              applyResource(drawable, false);
            }
          });
    }
  }
}
