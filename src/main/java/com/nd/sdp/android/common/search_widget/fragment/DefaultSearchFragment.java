package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory2;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/** What the search page shows before a keyword: the keywords searched before, newest first. */
public class DefaultSearchFragment extends Fragment {

    /** The search page that holds the fragment. */
    public interface SuggestListener {
        void onSuggestItemSelected(SuggestItem item);

        void onHistorySelected(SearchHistory history);

        /** Emits the keywords typed, for the instant search. */
        Observable<String> getHistoryKeywords();

        void onHistoryChanged(List<String> histories);

        /** Emits the keywords submitted. */
        Observable<String> getSuggestKeywords();

        void onSearchCleared();
    }

    private SearchPortal portal;
    private Subscription subscription;

    public static DefaultSearchFragment newInstance(SearchPortal portal) {
        DefaultSearchFragment fragment = new DefaultSearchFragment();
        fragment.portal = portal;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (portal == null) {
            return list;
        }
        subscription = portal.loadHistory(getContext(), ListUtils.getDefault())
                .compose(RxSchedulers.<SearchHistory2>applySchedulers())
                .subscribe(new Action1<SearchHistory2>() {
                    @Override
                    public void call(SearchHistory2 histories) {
                        list.removeAllViews();
                        if (histories == null || histories.searchHistories == null) {
                            return;
                        }
                        for (final SearchHistory history : histories.searchHistories) {
                            TextView item = new TextView(getContext());
                            item.setText(history.getKeyword());
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((SuggestListener) getActivity()).onHistorySelected(history);
                                }
                            });
                            list.addView(item);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        list.removeAllViews();
                    }
                });
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
