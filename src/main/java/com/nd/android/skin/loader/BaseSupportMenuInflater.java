/*
 * Inflates menus as usual, then, when the page is under a skin, lets a SkinMenu read the same menu
 * resource and apply it to the built menu.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.view.Menu;

/**
 * Inflates a page's menus and sets their icons from the skin.
 */
public class BaseSupportMenuInflater extends SupportMenuInflater {

    private final Context mContext;
    private final PageContext mPageContext;

    public BaseSupportMenuInflater(Context context, PageContext pageContext) {
        super(context);
        mContext = context;
        mPageContext = pageContext;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        // The skin pass needs the menu items that super.inflate has just created, so it must come
        // first.
        super.inflate(menuRes, menu);
        // When isOriginal is true the skin pass is skipped and the menu stays as inflated.
        if (!mPageContext.isOriginal()) {
            SkinMenu skinMenu = new SkinMenu(mPageContext);
            skinMenu.parse(mContext, menu, menuRes);
            skinMenu.apply();
        }
    }
}
