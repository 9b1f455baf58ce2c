/*
 * Describes one tab: a string resource for its title, the Fragment class to create and the
 * arguments for it, with an id assigned once at construction.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 标签项目
 */
public class WqTabItem {

    /**
     * Shared by every instance in the process and never reset, so ids keep rising across all lists
     * and adapters.
     */
    private static int sAutoIncreaseId = 0;

    private int id;
    private int titleResId;
    private Class<? extends Fragment> fragmentClazz;
    private Bundle arguments;

    public WqTabItem() {
        // Pre-increment, so the first item gets 1, the second 2, and so on.
        id = ++sAutoIncreaseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WqTabItem(int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        // Chains to the no-argument constructor so this form also takes an id.
        this();
        this.titleResId = titleResId;
        this.fragmentClazz = fragmentClazz;
        this.arguments = arguments;
    }

    /**
     * Returned directly, not copied; WqPagerAdapter writes "index" into this Bundle and then sets
     * it on the fragment.
     */
    public Bundle getArguments() {
        return arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.fragmentClazz = fragmentClazz;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
