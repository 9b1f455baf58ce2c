package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the microblog pages. A page opened by the app factory as a first-grade page (a tab of the
 * container, marked by the "is_first_grade_page" extra) shows no up button.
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
    }

    /**
     * Sets the icon of a menu item.
     */
    protected void setMenuIconFromSkin(MenuItem item, int resId) {
        if (item != null) {
            item.setIcon(resId);
        }
    }
}
