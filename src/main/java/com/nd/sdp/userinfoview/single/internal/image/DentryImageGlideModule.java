package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * Lets Glide load a DentryImage (an image in the content service) through DentryImageLoader.
 * Glide finds it through the manifest's meta-data.
 */
public class DentryImageGlideModule implements GlideModule {

    @Inject
    ILog mILog;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        mILog.d("DentryImageGlideModule", "register DentryImageLoader");
        glide.register(DentryImage.class, InputStream.class, new DentryImageLoader.Factory());
    }
}
