package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The results of several providers for the keyword: a section each (its title and its first
 * items); a section's title opens that provider's results alone.
 */
public class ModeCallbacks extends Fragment {

    /** The search page that holds the fragment. */
    public interface ModeListener {
        /** The search is to go on with these providers only. */
        void onProvidersRegistered(List<String> providers);
    }

    static final int SECTION_ITEMS = 3;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<ISearchProvider<Object>> providers = new ArrayList<>();

    public static ModeCallbacks newInstance(List<String> providerCodes, SearchMode searchMode, String keyword,
                                            Bundle extraParams, boolean startInstantly) {
        Bundle args = new Bundle();
        args.putStringArrayList("providers", new ArrayList<>(providerCodes));
        args.putSerializable("mode", searchMode);
        args.putString("keyword", keyword);
        args.putBundle("extra", extraParams);
        args.putBoolean("instantly", startInstantly);
        ModeCallbacks fragment = new ModeCallbacks();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout sections = new LinearLayout(getContext());
        sections.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(sections);
        String keyword = args.getString("keyword");
        SearchMode mode = (SearchMode) args.getSerializable("mode");
        for (final String code : args.getStringArrayList("providers")) {
            final ISearchProvider<Object> provider = ProviderResults.create(code);
            if (provider == null) {
                continue;
            }
            providers.add(provider);
            TextView title = new TextView(getContext());
            if (provider.getSectionHeaderStringResId() != 0) {
                title.setText(provider.getSectionHeaderStringResId());
            }
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> one = new ArrayList<>();
                    one.add(code);
                    ((ModeListener) getActivity()).onProvidersRegistered(one);
                }
            });
            sections.addView(title);
            RecyclerView list = new RecyclerView(getContext());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            final ProviderResults results = new ProviderResults(provider);
            list.setAdapter(results);
            sections.addView(list);
            Subscription s = provider.getSearchObservable(ProviderResults.condition(keyword,
                    mode == null ? provider.getSearchMode() : mode, args.getBundle("extra"), SECTION_ITEMS))
                    .compose(RxSchedulers.<List<Object>>applySchedulers())
                    .subscribe(new Action1<List<Object>>() {
                        @Override
                        public void call(List<Object> found) {
                            results.show(found);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            results.show(null);
                        }
                    });
            subscriptions.add(s);
        }
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.unsubscribe();
        for (ISearchProvider<Object> provider : providers) {
            provider.onDestroy();
        }
    }
}
