/* Stand-in for the maker's advert SDK view (com.nd.android.social.advert, not served): only the members the app calls. */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

/** A row of the adverts of one ad space of the page service; hidden while the space has none. */
public class AdvertView extends LinearLayout {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UrlMacroparameterUtils.UrlParamValue mUrlParamValue;
    private OnAdvertItemDefaultClickedListener mClickedListener;

    /** Told before and after an advert's address is opened. */
    public interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem item, String url);

        void onAfterClicked(AdItem item, String url);
    }

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** The values filled into the macros of an advert's address when it is opened. */
    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
        mUrlParamValue = value;
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener) {
        mClickedListener = listener;
    }

    /** As refreshAsync(bizType, name), for the adverts shown beside one object (a microblog). */
    public void refreshAsync(String bizType, String name, boolean showMore, String objectId, String objectName) {
        refreshAsync(bizType, name);
    }

    /** Loads the ad space of that business and name off the main thread, then shows its adverts. */
    public void refreshAsync(final String bizType, final String name) {
        new Thread(() -> {
            AdSimple ad;
            try {
                ad = new AdService().getAdSimple(bizType, name);
            } catch (DaoException e) {
                ad = null;
            }
            final AdSimple loaded = ad;
            mMainHandler.post(() -> show(loaded));
        }).start();
    }

    private void show(AdSimple ad) {
        removeAllViews();
        List<AdItem> items = ad == null ? null : ad.getItems();
        if (items == null || items.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        for (final AdItem item : items) {
            ImageView image = new ImageView(getContext());
            image.setContentDescription(item.getTitle());
            ImageLoader.getInstance().displayImage(item.getImage(), image);
            image.setOnClickListener(v -> {
                String url = mUrlParamValue == null ? item.getUrl()
                        : UrlMacroparameterUtils.replaceUrlParam(item.getUrl(), mUrlParamValue);
                if (mClickedListener != null) {
                    mClickedListener.onBeforeClicked(item, url);
                }
                AppFactory.instance().goPage(getContext(), url);
                if (mClickedListener != null) {
                    mClickedListener.onAfterClicked(item, url);
                }
            });
            addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setVisibility(View.VISIBLE);
    }
}
