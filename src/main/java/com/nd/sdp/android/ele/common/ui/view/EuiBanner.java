/*
 * Banner view that, each time data is set, installs a new EuiIndicator whose count equals the item
 * count before passing the data on to BannerView.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.android.ele.banner.BannerView;
import com.nd.sdp.android.ele.banner.model.BannerItem;
import com.nd.sdp.android.ele.common.ui.indicator.EuiIndicator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 使用{@link EuiIndicator}作为轮播图指示器
 * 该类需要依赖 indicator 库
 */
public class EuiBanner extends BannerView {
    public EuiBanner(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EuiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EuiBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EuiBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(List<BannerItem> data) {
        // The indicator is replaced on every call and built before super.setData runs; a null list
        // throws here, and an empty one gives a count of zero.
        setIndicator(new EuiIndicator(data.size()));
        super.setData(data);
    }
}
