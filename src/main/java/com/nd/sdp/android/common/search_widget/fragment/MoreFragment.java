package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/** The results of one provider for the keyword, as many as it gives. */
public class MoreFragment extends Fragment {

    /** The search page that holds the fragment. */
    public interface TextListener {
        void onSearchSubmitted(String keyword, SearchMode searchMode);

        void onSearchTextChanged(String keyword, SearchMode searchMode);

        /** Emits whether the search box is in use. */
        Observable<Boolean> getSearchEnabled();
    }

    static final int PAGE = 20;

    private ISearchProvider<Object> provider;
    private Subscription subscription;

    public static MoreFragment newInstance(String providerCode, SearchMode searchMode, String keyword,
                                           Bundle extraParams, boolean startInstantly) {
        Bundle args = new Bundle();
        args.putString("provider", providerCode);
        args.putSerializable("mode", searchMode);
        args.putString("keyword", keyword);
        args.putBundle("extra", extraParams);
        args.putBoolean("instantly", startInstantly);
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout root = new FrameLayout(getContext());
        final Bundle args = getArguments();
        provider = ProviderResults.create(args.getString("provider"));
        if (provider == null) {
            return root;
        }
        final String keyword = args.getString("keyword");
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final ProviderResults results = new ProviderResults(provider);
        list.setAdapter(results);
        root.addView(list);
        SearchMode mode = (SearchMode) args.getSerializable("mode");
        subscription = provider.getSearchObservable(ProviderResults.condition(keyword,
                mode == null ? provider.getSearchMode() : mode, args.getBundle("extra"), PAGE))
                .compose(RxSchedulers.<List<Object>>applySchedulers())
                .subscribe(new Action1<List<Object>>() {
                    @Override
                    public void call(List<Object> found) {
                        results.show(found);
                        if (found == null || found.isEmpty()) {
                            root.addView(provider.getSearchNoneView(root, keyword));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        root.addView(provider.getSearchNoneView(root, keyword));
                    }
                });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (provider != null) {
            provider.onDestroy();
        }
    }
}
