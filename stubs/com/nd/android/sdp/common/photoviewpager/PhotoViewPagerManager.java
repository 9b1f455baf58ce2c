/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/** Opens the full-screen picture viewer over an activity. */
public class PhotoViewPagerManager {
    public static PhotoViewPagerFragment startView(FragmentActivity activity, ArrayList<? extends Info> infos, PhotoViewOptions options) {
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(infos, options);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "photo_view_pager")
                .addToBackStack("photo_view_pager").commitAllowingStateLoss();
        return fragment;
    }

    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView imageView, ArrayList<? extends Info> infos,
                                                   int position, Callback callback) {
        return startView(activity, infos, new PhotoViewOptions.Builder().imageView(imageView).defaultPosition(position)
                .callback(callback).build());
    }
}
