/*
 * Offers opening the picture's address in a browser, only for http or https addresses; the local
 * file and bitmap are not used.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.android.sdp.photoviewpager.longclick.R;

import java.io.File;

import rx.Observable;

/** Opens the picture's web address in a browser. */
public class ViewInBrowseClickItem implements ILongClickItem {
    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_view_in_browser);
    }

    @Override
    public Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap) {
        // Other schemes and a null url make the item unavailable, so onClick only receives web
        // addresses.
        return Observable.just(url != null && (url.startsWith("http://") || url.startsWith("https://")));
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
