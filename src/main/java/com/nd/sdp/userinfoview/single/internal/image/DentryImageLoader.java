/*
 * Glide model loader that turns a DentryImage into an InputStream. Each request records the larger
 * target dimension on the model and returns a new DentryImageFetcher. Factory builds a new loader
 * on each build call and has nothing to release in teardown.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

public class DentryImageLoader implements ModelLoader<DentryImage, InputStream> {

    public DentryImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(DentryImage model, int width, int height) {
        // The larger side covers both dimensions; for example, 100x200 gives 200.
        int size = width > height ? width : height;
        // This changes the caller's model, so the fetcher sees this size when it calls getUrl.
        model.setSize(size);

        return new DentryImageFetcher(model);
    }

    public static class Factory implements ModelLoaderFactory<DentryImage, InputStream> {

        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ModelLoader<DentryImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new DentryImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
