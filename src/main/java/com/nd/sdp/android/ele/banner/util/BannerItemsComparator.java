/*
 * Counts two banner items as equal when their image URLs match by equals; no other field is
 * compared.
 */
package com.nd.sdp.android.ele.banner.util;

import com.nd.sdp.android.ele.banner.model.BannerItem;
import com.nd.sdp.imapp.fix.Hack;

public class BannerItemsComparator extends ListComparator<BannerItem> {
    public BannerItemsComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isEqual(BannerItem t1, BannerItem t2) {
        return t1.getImageUrl().equals(t2.getImageUrl());
    }
}
