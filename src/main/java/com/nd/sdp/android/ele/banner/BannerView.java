/*
 * Shows a list of banner items in a ViewPager and drives an optional indicator with the real item
 * positions. With n items, where n is greater than 1, there are n + 2 pages. realPosition maps any
 * page to its item, so each copy shows the same image as its original. onPageSelected swaps a copy
 * for its original, and setData resets the pages only when the image urls change.
 */
package com.nd.sdp.android.ele.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.android.ele.banner.image.loader.GlideImageLoader;
import com.nd.sdp.android.ele.banner.image.loader.ImageLoader;
import com.nd.sdp.android.ele.banner.model.BannerItem;
import com.nd.sdp.android.ele.banner.util.BannerItemsComparator;
import com.nd.sdp.android.ele.banner.util.PositionUtil;
import com.nd.sdp.android.ele.indicator.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images that go round: with more than one item, a copy of the last page stands before
 * the first and a copy of the first after the last, and reaching a copy jumps to its original.
 */
public class BannerView extends FrameLayout {

    /**
     * Owned by the view; setData copies the caller's items into it.
     */
    private final List<BannerItem> mData = new ArrayList<>();
    private final ImageLoader mImageLoader = new GlideImageLoader();
    private TouchViewPager mViewPager;
    private FrameLayout mIndicatorContainer;
    private Indicator mIndicator;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_banner_layout, this, true);
        mViewPager = (TouchViewPager) findViewById(R.id.e_banner_image);
        mIndicatorContainer = (FrameLayout) findViewById(R.id.e_banner_indicator);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicator != null && !mData.isEmpty()) {
                    // The indicator only sees item positions, never page positions, so the copies
                    // stay invisible to it.
                    int real = realPosition(position);
                    mIndicator.onPageScrolled(real, positionOffset, positionOffsetPixels, mData.get(real));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mData.isEmpty()) {
                    return;
                }
                int real = realPosition(position);
                // The original of item r sits on page r + 1. A page where this does not hold is a
                // copy. With one item there are no copies, so the check is skipped.
                if (mData.size() > 1 && real + 1 != position) {
                    // Without animation the swap is not seen. The jump fires onPageSelected again
                    // for the original, which is where the indicator gets told, hence the return.
                    mViewPager.setCurrentItem(real + 1, false);
                    return;
                }
                if (mIndicator != null) {
                    mIndicator.onPageSelected(real, mData.get(real));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mIndicator != null) {
                    mIndicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int pageCount() {
        // With 0 items there are 0 pages, with 1 item 1 page, and with 3 items 5 pages (two
        // copies).
        return mData.size() > 1 ? mData.size() + 2 : mData.size();
    }

    private int realPosition(int position) {
        return mData.size() > 1 ? PositionUtil.getRealPosition(position, pageCount()) : position;
    }

    public void setIndicator(Indicator indicator) {
        mIndicator = indicator;
        // Any earlier indicator's layout is removed first; a null indicator just leaves the
        // container empty.
        mIndicatorContainer.removeAllViews();
        if (indicator != null) {
            View layout = indicator.getLayout(getContext(), mIndicatorContainer);
            mIndicatorContainer.addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, indicator.getGravity()));
        }
    }

    /**
     * The same items (by image url) as those shown leave the pages as they are.
     */
    public void setData(List<BannerItem> data) {
        // Equal lists keep the current page and indicator state untouched.
        if (new BannerItemsComparator().isEqual(mData, data)) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        // Because getItemPosition returns POSITION_NONE, every page is destroyed and instantiated
        // again from the new items.
        mViewPager.getAdapter().notifyDataSetChanged();
        // Page 1 holds the first item when there are copies; otherwise page 0.
        mViewPager.setCurrentItem(mData.size() > 1 ? 1 : 0, false);
        if (mIndicator != null && !mData.isEmpty()) {
            // Told directly, because setCurrentItem may not fire onPageSelected when the pager
            // already stands on that page.
            mIndicator.onPageSelected(0, mData.get(0));
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Copy pages load the image of the item they mirror.
            mImageLoader.onLoader(imageView, mData.get(realPosition(position)).getImageUrl());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The loader lets go of the page's image before the view leaves the pager.
            mImageLoader.onRelease((View) object);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
