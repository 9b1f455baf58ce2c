/*
 * Stand-in for AdvertView of the maker's advert SDK (not served): a strip that shows the adverts of
 * an ad space, read through the page SDK's ad service; a tap opens the advert's link in the app
 * (its ${} macros filled with the signed-in user) and tells the listener before and after.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends LinearLayout {

    public interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem item, String url);

        void onAfterClicked(AdItem item, String url);
    }

    private OnAdvertItemDefaultClickedListener clickedListener;
    private UrlMacroparameterUtils.UrlParamValue urlParamValue;

    public AdvertView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener) {
        clickedListener = listener;
    }

    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
        urlParamValue = value;
    }

    public void refreshAsync(String bizType, String adSpace) {
        refreshAsync(bizType, adSpace, true, null, null);
    }

    /** Loads the ad space's adverts in the background and shows them; none on an error. */
    public void refreshAsync(String bizType, final String adSpace, boolean showMore, String objectId, String name) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdSimple simple;
                try {
                    simple = new AdService().getAdSimple(adSpace);
                } catch (Exception e) {
                    simple = null;
                }
                final List<AdItem> items = simple == null ? null : simple.getItems();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(items);
                    }
                });
            }
        }).start();
    }

    private void show(List<AdItem> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (final AdItem item : items) {
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = UrlMacroparameterUtils.replaceUrlParam(item.getUrl(), urlParamValue);
                    if (clickedListener != null) {
                        clickedListener.onBeforeClicked(item, url);
                    }
                    AppFactory.instance().goPage(getContext(), url);
                    if (clickedListener != null) {
                        clickedListener.onAfterClicked(item, url);
                    }
                }
            });
            addView(view);
        }
    }
}
