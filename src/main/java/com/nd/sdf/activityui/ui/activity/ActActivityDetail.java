/*
 * Shows one activity in a tabbed pager, using the activity the intent's pager already carries or
 * else fetching it by id on a background thread. A failed fetch reveals a reload view that starts
 * a new fetch, and a result arriving after the page started finishing is dropped.
 */
package com.nd.sdf.activityui.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdp.entiprise.activity.sdk.activity.ActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * An activity's detail page: the activity of the id it is given (ACTIVITY_ID), fetched from the
 * activity service unless its pager (IPagerAdapter) holds it, shown in the pager's tabs. A failed
 * fetch offers to load again.
 */
public class ActActivityDetail extends BaseActivity {
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    public static final String PAGER_ADAPTER = "IPagerAdapter";
    private static final String TAG = "ActActivityDetail";

    private String mActivityId;
    private ActNormalDetailTabActPager mPager;
    private Toolbar mToolbar;
    private View mReload;

    /**
     * Nothing is injected into this page.
     */
    @Override
    protected void setupComponent(ActCmp cmp) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Goes through BaseActivity, which calls setupComponent before the platform's onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looked up before any load, since load hides it.
        mReload = findViewById(R.id.tv_act_detail_reload);
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        mActivityId = getIntent().getStringExtra(ACTIVITY_ID);
        mPager = (ActNormalDetailTabActPager) getIntent().getSerializableExtra(PAGER_ADAPTER);
        // Without a pager extra an empty pager is made, whose null activity forces a fetch.
        if (mPager == null) {
            mPager = new ActNormalDetailTabActPager(null);
        }
        if (mPager.getActivity() != null) {
            show(mPager.getActivity());
        } else {
            load();
        }
    }

    private void load() {
        mReload.setVisibility(View.GONE);
        // Every call starts its own task, with the reload view hidden until that task fails.
        new LoadTask().execute(mActivityId);
    }

    private void show(ActivityModule activity) {
        mToolbar.setTitle(activity.getName());
        ViewPager pages = (ViewPager) findViewById(R.id.vp_act_detail);
        // The pager builds the adapter for this activity, and the tab strip is then wired to the
        // ViewPager, taking its tabs from that adapter.
        pages.setAdapter(mPager.createAdapter(this, activity));
        ((TabLayout) findViewById(R.id.tl_act_detail)).setupWithViewPager(pages);
    }

    /** Fetches the activity; the result is the activity, or the DaoException the fetch failed with. */
    private class LoadTask extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... ids) {
            try {
                // The DaoException is returned rather than thrown so onPostExecute can tell
                // failure from success.
                return new ActivityDao().get(ids[0]);
            } catch (DaoException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Skips all view work once the page is finishing.
            if (isFinishing()) {
                return;
            }
            // Anything but an activity, a null result as well as a DaoException, is logged and
            // offers to reload.
            if (result instanceof ActivityModule) {
                show((ActivityModule) result);
            } else {
                Logger.w(TAG, "activity " + mActivityId + " not loaded: " + result);
                mReload.setVisibility(View.VISIBLE);
            }
        }
    }
}
