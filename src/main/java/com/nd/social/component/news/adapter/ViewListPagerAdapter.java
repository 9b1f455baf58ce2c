/*
 * Pager adapter over a list of prebuilt views. Each page view is added to the pager when
 * instantiated and removed when destroyed, and serves as its own key object.
 */
package com.nd.social.component.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public ViewListPagerAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns null when no list is set or the index is at or past its size.
	 */
	public View getPage(int item) {
		return pages != null && item < pages.size() ? pages.get(item) : null;
	}

	public void setPages(List<View> pages) {
		this.pages = pages;
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int id) {
		View view = pages.get(id);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by equality because instantiateItem returns the page view itself as the key.
		return view.equals(object);
	}
}
