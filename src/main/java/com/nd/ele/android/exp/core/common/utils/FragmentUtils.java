/*
 * A single helper that checks, by tag, whether a fragment in a given FragmentManager is currently
 * visible.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * fragment 工具类
 * 
 */
public class FragmentUtils {

    public FragmentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isVisible(FragmentManager fmgr,String tag) {
        Fragment fragment = fmgr.findFragmentByTag(tag);
        // Returns false when no fragment has this tag, or when Fragment.isVisible is false (not
        // added, hidden, or its view not shown).
        return fragment != null && fragment.isVisible();
    }
}
