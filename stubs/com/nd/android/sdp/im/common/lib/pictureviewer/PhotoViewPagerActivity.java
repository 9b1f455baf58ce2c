/* Stand-in for the IM common library's picture viewer entry (not served): shows the pictures full screen in the photo viewer, from the given one. */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

public final class PhotoViewPagerActivity {
    private PhotoViewPagerActivity() {
    }

    public static void startPhotoViewer(Context context, ArrayList<String> urls, int position) {
        ArrayList<PicInfo> infos = new ArrayList<>();
        for (String url : urls) {
            infos.add(PicInfo.newBuilder().url(url).previewUrl(url).origUrl(url).build());
        }
        FragmentActivity activity = (FragmentActivity) StyleUtils.contextThemeWrapperToActivity(context);
        PhotoViewPagerManager.startView(activity, infos,
                new PhotoViewOptions.Builder().defaultPosition(position).build());
    }
}
