/*
 * Base of the result pages: it inflates the list, the loading sign and the message line, builds
 * its presenter from the fragment arguments once the view exists, and detaches it when the view
 * goes. It serves as the presenter's view, input view and search bar at once. Keywords come from
 * the activity when it implements MoreFragment.TextListener, and are empty streams otherwise.
 * Subclasses choose the presenter in createPresenter, and they may use the presenter field only
 * after super.onViewCreated has run.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.BaseSearchPresenter;
import com.nd.sdp.android.common.search_widget.presenter.SearchContract;
import com.nd.sdp.android.common.search_widget.section.Section;
import com.nd.sdp.android.common.search_widget.section.SectionAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A page of search results: the list of sections, a loading sign and a line for "nothing found" or
 * an error. Its keywords come from the search page it sits in (typed text is searched on the
 * device, submitted text on the server).
 */
abstract class ResultFragment extends Fragment implements SearchContract.View, SearchContract.SearchBar,
        SearchContract.InputView {
    /**
     * Bundle keys shared by args and onViewCreated; both must use the same ones.
     */
    static final String ARG_PROVIDERS = "providers";
    static final String ARG_MODE = "mode";
    static final String ARG_KEYWORD = "keyword";
    static final String ARG_EXTRA = "extra";
    static final String ARG_INSTANT = "instant";

    RecyclerView recyclerView;
    View loadingView;
    TextView emptyView;
    /**
     * Held by the fragment rather than the view, so each new view is given this same adapter.
     */
    final SectionAdapter adapter = new SectionAdapter();
    /**
     * Null until onViewCreated, and replaced by a new presenter each time the view is created.
     */
    BaseSearchPresenter<?> presenter;
    List<String> sourceCodes = new ArrayList<>();

    static Bundle args(ArrayList<String> providers, SearchMode mode, String keyword, Bundle extraParams,
                       boolean startInstantly) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PROVIDERS, providers);
        args.putSerializable(ARG_MODE, mode);
        args.putString(ARG_KEYWORD, keyword);
        args.putBundle(ARG_EXTRA, extraParams);
        args.putBoolean(ARG_INSTANT, startInstantly);
        return args;
    }

    abstract BaseSearchPresenter<?> createPresenter(List<String> providers, SearchMode mode, String keyword,
                                                    Bundle extraParams, boolean startInstantly);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_result, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_widget_rv_result);
        loadingView = view.findViewById(R.id.search_widget_pb_loading);
        emptyView = (TextView) view.findViewById(R.id.search_widget_tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Read back under the keys that args used; the mode comes back by a cast from its
        // serialized form.
        presenter = createPresenter(args.getStringArrayList(ARG_PROVIDERS), (SearchMode) args.getSerializable(ARG_MODE),
                args.getString(ARG_KEYWORD), args.getBundle(ARG_EXTRA), args.getBoolean(ARG_INSTANT));
        // Attach comes first, so the view is in place before any input is observed.
        presenter.attach(this);
        presenter.observeInput();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    MoreFragment.TextListener textListener() {
        // Null when there is no activity or it does not implement TextListener; callers check for
        // null.
        return getActivity() instanceof MoreFragment.TextListener ? (MoreFragment.TextListener) getActivity() : null;
    }

    @Override public Observable<String> localKeywords() {
        // An empty stream rather than null when there is no listener, so merging it still works
        // and simply adds nothing.
        return textListener() == null ? Observable.<String>empty() : textListener().getHistoryKeywords();
    }

    @Override public Observable<String> netKeywords() {
        return textListener() == null ? Observable.<String>empty() : textListener().getSuggestKeywords();
    }

    @Override public void setSourceCodes(List<String> sourceCodes) {
        // Keeps the given list itself, not a copy.
        this.sourceCodes = sourceCodes;
    }

    @Override public Observable<String> inputEvents() {
        // Typed and submitted keywords together; any one of either counts as new input.
        return Observable.merge(localKeywords(), netKeywords());
    }

    @Override public SearchContract.InputView getInputView() {
        return this;
    }

    @Override public SearchContract.SearchBar getSearchBar() {
        return this;
    }

    @Override public SectionAdapter getSectionAdapter() {
        return adapter;
    }

    @Override public void addSection(String tag, Section section) {
        adapter.addSection(tag, section);
    }

    @Override public void notifySectionsChanged() {
        // The adapter is rebuilt before notifyDataSetChanged, so the redraw follows the sections
        // as they now are.
        adapter.rebuild();
        adapter.notifyDataSetChanged();
    }

    @Override public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override public void setBackgroundColorRes(int colorRes) {
        recyclerView.setBackgroundResource(colorRes);
    }

    @Override public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override public void showEmptyView(String keyword) {
        // The empty result and the error share one text line; each puts the keyword into its own
        // string resource.
        emptyView.setText(getString(R.string.search_widget_search_none, keyword));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override public void showSearchError(String keyword) {
        emptyView.setText(getString(R.string.search_widget_search_error, keyword));
        emptyView.setVisibility(View.VISIBLE);
    }
}
