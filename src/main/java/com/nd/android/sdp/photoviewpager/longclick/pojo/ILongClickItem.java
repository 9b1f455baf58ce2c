package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

import rx.Observable;

/** An action offered on a long press of a picture in the photo viewer. */
public interface ILongClickItem {
    String getLable(Context context);

    Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bitmap);

    void onClick(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bitmap);
}
