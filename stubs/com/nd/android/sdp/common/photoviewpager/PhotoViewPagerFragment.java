/* Stand-in for the maker's photo viewer library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/** The viewer: one page per picture, swiped sideways; a long press offers the long-click items. */
public class PhotoViewPagerFragment extends Fragment {
    private final ArrayList<Info> mInfos = new ArrayList<>();
    private PhotoViewOptions mOptions = new PhotoViewOptions();
    private ViewPager mPager;
    private OnViewCreatedListener mOnViewCreatedListener;

    static PhotoViewPagerFragment newInstance(ArrayList<? extends Info> infos, PhotoViewOptions options) {
        PhotoViewPagerFragment f = new PhotoViewPagerFragment();
        f.mInfos.addAll(infos);
        f.mOptions = options;
        return f;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) { mOnViewCreatedListener = listener; }

    public void setOnPictureLongClickListenerV2(OnPictureLongClickListenerV2 listener) { mOptions.mLongClickListener = listener; }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOptions.mPageChangeListeners.add(listener);
        if (mPager != null) {
            mPager.addOnPageChangeListener(listener);
        }
    }

    public int getCurrentPosition() { return mPager == null ? mOptions.mDefaultPosition : mPager.getCurrentItem(); }

    /** Removes a page; the viewer closes when none is left. */
    public void deletePosition(int position) {
        if (position < 0 || position >= mInfos.size()) {
            return;
        }
        mInfos.remove(position);
        if (mPager != null && mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
        if (mInfos.isEmpty() && getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(inflater.getContext());
        mPager.setId(View.generateViewId());
        root.addView(mPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return mInfos.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public int getItemPosition(Object object) { return POSITION_NONE; }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                final Info info = mInfos.get(position);
                final ImageView image = new ImageView(pager.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader loader = ImageLoader.getInstance();
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(pager.getContext().getApplicationContext()));
                }
                loader.displayImage(info.getUrl() != null ? info.getUrl() : info.getPreviewUrl(), image);
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        OnPictureLongClickListenerV2 l = mOptions.mLongClickListener;
                        if (l == null) {
                            return false;
                        }
                        Drawable d = image.getDrawable();
                        Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
                        File file = ImageLoader.getInstance().getDiskCache() == null ? null
                                : ImageLoader.getInstance().getDiskCache().get(info.getUrl());
                        return l.onLongClick(v.getContext(), info.getUrl(), file, bitmap);
                    }
                });
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) { pager.removeView((View) object); }
        });
        for (ViewPager.OnPageChangeListener l : mOptions.mPageChangeListeners) {
            mPager.addOnPageChangeListener(l);
        }
        mPager.setCurrentItem(mOptions.mDefaultPosition);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated(view);
        }
    }
}
