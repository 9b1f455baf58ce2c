package com.nd.ele.android.exp.core.player.widget;

import android.support.v4.view.ViewPager;

public class CustomViewPager extends ViewPager {
}
