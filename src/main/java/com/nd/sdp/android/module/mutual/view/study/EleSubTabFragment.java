package com.nd.sdp.android.module.mutual.view.study;

import android.support.v4.app.Fragment;

/**
 * The study page's tab of sub-channels, shown when the channels have not moved to the React channel page; the
 * project gives it no content.
 */
public class EleSubTabFragment extends Fragment {
}
