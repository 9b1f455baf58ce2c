/*
 * Shows several providers' results on one page, one section each, driven by a
 * SectionSearchPresenter. newInstance packs the arguments, and the base page builds the presenter
 * from them when its view is created. The presenter calls back showMore and searchSources, which
 * this page passes on to its activity through TextListener or ModeListener. When the activity
 * implements neither, the call is dropped.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.BaseSearchPresenter;
import com.nd.sdp.android.common.search_widget.presenter.SectionContract;
import com.nd.sdp.android.common.search_widget.presenter.SectionSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/** Results of several providers, a section each. */
public class ModeCallbacks extends ResultFragment implements SectionContract.View {
    /** What the search page does when this page asks for other sources to be searched. */
    public interface ModeListener {
        /** Search these sources on the server. */
        void onProvidersRegistered(List<String> providers);

        void onHistoryChanged(List<String> providers);
    }

    public static ModeCallbacks newInstance(List<String> providers, SearchMode searchMode, String keyword,
                                            Bundle extraParams, boolean startInstantly) {
        ModeCallbacks fragment = new ModeCallbacks();
        // The copy is needed because the bundle stores an ArrayList; a null providers list throws
        // here.
        fragment.setArguments(args(new ArrayList<>(providers), searchMode, keyword, extraParams, startInstantly));
        return fragment;
    }

    @Override BaseSearchPresenter<?> createPresenter(List<String> providers, SearchMode mode, String keyword,
                                                     Bundle extraParams, boolean startInstantly) {
        return new SectionSearchPresenter<>(providers, mode, keyword, extraParams, startInstantly);
    }

    @Override public void showMore(String sourceCode, SearchMode mode) {
        if (textListener() != null) {
            textListener().onSearchSubmitted(sourceCode, mode);
        }
    }

    @Override public void searchSources(List<String> sourceCodes) {
        // Only an activity that implements ModeListener hears of the picked sources.
        if (getActivity() instanceof ModeListener) {
            ((ModeListener) getActivity()).onProvidersRegistered(sourceCodes);
        }
    }
}
