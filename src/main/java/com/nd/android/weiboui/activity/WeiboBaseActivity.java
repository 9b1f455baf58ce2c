package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.nd.android.weiboui.R;

import utils.StackManager;

/**
 * Base of the microblog pages. A page opened by the app factory as a first-grade page (a tab of the
 * container, marked by the "is_first_grade_page" extra) shows no up button. Each open page is held by
 * StackManager, so a sign-out closes it.
 */
public class WeiboBaseActivity extends AppCompatActivity {

    public static final String EXTRA_FIRST_GRADE_PAGE = "is_first_grade_page";

    protected boolean isFirstGradePage;
    protected boolean hideHomeAsUp;
    protected boolean hideUpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstGradePage = getIntent() != null && getIntent().hasExtra(EXTRA_FIRST_GRADE_PAGE);
        hideHomeAsUp = isFirstGradePage;
        hideUpButton = isFirstGradePage;
        StackManager.pushFragmentActivity(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.pullFragmentActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the icon of a menu item.
     */
    protected void setMenuIconFromSkin(MenuItem item, int resId) {
        if (item != null) {
            item.setIcon(resId);
        }
    }

    /**
     * Shows a page that is one list: the toolbar (or the window's action bar) with the title and
     * the fragment below it. A restored page keeps the fragment it had.
     */
    protected void showListPage(CharSequence title, Fragment fragment, Bundle savedInstanceState) {
        setContentView(R.layout.weibo_activity_list_host);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A page shown inside the app's container already has the container theme's action bar.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(android.view.View.GONE);
        }
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Builds the page's views; a page that builds them in a step of its own overrides this. */
    protected void initView() {
    }
}
