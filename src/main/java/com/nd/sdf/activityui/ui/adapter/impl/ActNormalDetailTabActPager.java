/*
 * Builds the two tabs of a normal activity's detail page and the PagerAdapter that shows them.
 * When createAdapter runs, it creates the detail view and the user list once and starts the user
 * list's first load. The adapter then hands out those same two views by position and looks up
 * their titles through the host. The activity given to the constructor is held unchanged and
 * returned by getActivity; createAdapter shows only the activity passed to it as a parameter.
 */
package com.nd.sdf.activityui.ui.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.ui.view.ActActivityUserListView;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of a normal activity's detail page: the activity itself, and the users who joined it.
 * It is handed to the page with the activity when the caller holds it (null: the page fetches it by id).
 */
public class ActNormalDetailTabActPager implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Final and set only by the constructor, so getActivity returns exactly what was passed in,
     * null included.
     */
    private final ActivityModule mActivity;

    public ActNormalDetailTabActPager(ActivityModule activity) {
        mActivity = activity;
    }

    public ActivityModule getActivity() {
        return mActivity;
    }

    /** The page's tabs for this activity; the users' tab starts loading them. */
    public PagerAdapter createAdapter(final Activity host, ActivityModule activity) {
        // Both page views are built eagerly here rather than inside instantiateItem, so each keeps
        // its content while the pager swaps pages.
        final ActNormalActivityItemView detail = new ActNormalActivityItemView(host);
        detail.setData(activity, false);
        final ActActivityUserListView users = new ActActivityUserListView(host);
        // The factory fixes the user list's rows as ActNormalActivityUserItemView and its row data
        // as ActActivityUserModule. castToRealListData is a plain cast, so a result that is not a
        // List throws ClassCastException.
        users.setData(host, new ICreateActivityUserItemView() {
            @Override
            public ActBaseActivityUserItemView createItemView(Context context) {
                return new ActNormalActivityUserItemView(context);
            }

            @Override
            public Class<?> getRealListDataType() {
                return ActActivityUserModule.class;
            }

            @Override
            public List<?> castToRealListData(Object result) {
                return (List<?>) result;
            }
        });
        // The first page of users is requested here with CALL_STYLE_INIT, before the adapter is
        // even attached, so the list can fill while the detail tab shows.
        users.doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, activity.getActivityId());
        // The two arrays share indexes: position 0 is the detail page with the detail title,
        // position 1 is the users page with the users title, and getCount returns 2.
        final View[] pages = {detail, users};
        final int[] titles = {R.string.act_str_tab_detail, R.string.act_str_tab_users};
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view itself, since instantiateItem returns the
                // view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt view is added again each time the page is needed, and destroyItem
                // only detaches it, so its state survives being paged out.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title is read from the host's resources on each call, so it follows the
                // host's current locale.
                return host.getString(titles[position]);
            }
        };
    }
}
