/*
 * A Glide module that connects LatexModel requests to bitmaps. It registers a factory whose loader
 * turns each model into a LatexBitmapFetcher carrying the model's LaTeX content and paint, along
 * with the size Glide requests.
 */
package com.velsavan.android.latex.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

public class LatexModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Each call to build returns a new stateless loader, so teardown has nothing to release.
        glide.register(LatexModel.class, Bitmap.class, new ModelLoaderFactory<LatexModel, Bitmap>() {
            public ModelLoader<LatexModel, Bitmap> build(Context context, GenericLoaderFactory factories) {
                return new LatexModelLoader();
            }

            @Override
            public void teardown() {

            }
        });
    }

    public static class LatexModelLoader implements ModelLoader<LatexModel, Bitmap> {

        @Override
        public DataFetcher<Bitmap> getResourceFetcher(LatexModel model, int width, int height) {
            // The width and height come from Glide's request for the target. The model supplies
            // the formula text and the paint that sets size and color.
            return new LatexBitmapFetcher(model.getLatexContent(), model.getViewPaint(), width, height);
        }
    }
}
