package com.nd.android.skin.base;

import android.support.v4.app.Fragment;

import com.nd.android.skin.Skin;

/**
 * A fragment whose views take the skin of the activity it is in.
 */
public abstract class BaseFragment extends Fragment {

    /** The skin of the fragment's activity, or null when the activity keeps none. */
    public abstract Skin getActivitySkin();
}
