/*
 * Base activity that creates a Skin for itself in onCreate and destroys it in onDestroy, exposing
 * it through getSkin. setTheme is intercepted to record the id the Skin is created with, while
 * setSysTheme passes a theme straight to the platform.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.BaseSupportMenuInflater;
import com.nd.android.skin.loader.PageContext;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseAppCompatActivity extends AppCompatActivity
        implements ISkinDelegate, SkinActivityImpl {

    protected Skin mSkin;
    private int mThemeId = 0;

    public BaseAppCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void applyThemeStyle() {
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater() {
        // Each call builds a fresh inflater backed by a page context over the system skin context.
        PageContext context = new PageContext(this, PageContext.getSystemSkinContext());

        return new BaseSupportMenuInflater(this, context);
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    public int getThemeId() {
        return mThemeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin and applyThemeStyle both run before super.onCreate, so mThemeId must be
        // recorded by then.
        mSkin = skinCreate();
        applyThemeStyle();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    @Override
    public void setSysTheme(int resId) {
        super.setTheme(resId);
    }

    @Override
    public void setTheme(int id) {
        // This only records the id and does not call super.setTheme, so the platform theme changes
        // only through setSysTheme.
        mThemeId = id;
    }

    @NonNull
    protected Skin skinCreate() {
        return Skin.create(this, this.getDelegate(), mThemeId);
    }
}
