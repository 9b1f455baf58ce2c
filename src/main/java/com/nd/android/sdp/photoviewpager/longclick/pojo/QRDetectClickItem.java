package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.android.sdp.photoviewpager.longclick.R;

import java.io.File;

import rx.Observable;

/**
 * Reads a QR code in the picture. No QR decoder can be had in this build, so no picture is
 * offered this item.
 */
public class QRDetectClickItem implements ILongClickItem {
    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_qr_detect);
    }

    @Override
    public Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap) {
        return Observable.just(false);
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
    }
}
