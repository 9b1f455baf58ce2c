/*
 * Shows the search page before any text is typed: the portal's suggestion rows and the user's
 * search history. Clicks on rows and a successful clear are reported to the host activity if it
 * implements SuggestListener. History loads and deletes run as Rx subscriptions that are collected
 * and cancelled when the view is destroyed. After a clear, the history is reloaded, so the list
 * and the clear button always reflect the stored history.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory2;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** What the search page shows before anything is typed: the portal's suggestions and the user's history. */
public class DefaultSearchFragment extends Fragment {
    /** The search page: what it does with a picked suggestion or history entry. */
    public interface SuggestListener {
        /**
         * Called with the tapped suggestion from the portal's list.
         */
        void onSuggestItemSelected(SuggestItem item);

        /**
         * Called with the tapped history entry.
         */
        void onHistorySelected(SearchHistory item);

        /** The history was cleared. */
        void onSearchCleared();

        /** Whether the search box has the focus. */
        Observable<Boolean> getSearchEnabled();
    }

    /**
     * Set only by newInstance and not kept in the arguments Bundle. A fragment created any other
     * way has a null portal, and onViewCreated then shows nothing.
     */
    SearchPortal portal;
    LinearLayout suggestList;
    LinearLayout historyList;
    View clearButton;
    /**
     * Holds every load and delete. clear() in onDestroyView cancels them, and the composite stays
     * usable for a later view.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    public static DefaultSearchFragment newInstance(SearchPortal portal) {
        DefaultSearchFragment fragment = new DefaultSearchFragment();
        fragment.portal = portal;
        return fragment;
    }

    SuggestListener listener() {
        // Looked up on every click rather than cached, so it follows the current host and gives
        // null when the host does not implement SuggestListener or the fragment has no activity.
        return getActivity() instanceof SuggestListener ? (SuggestListener) getActivity() : null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_default, container, false);
        suggestList = (LinearLayout) view.findViewById(R.id.search_widget_ll_suggest);
        historyList = (LinearLayout) view.findViewById(R.id.search_widget_ll_history);
        clearButton = view.findViewById(R.id.search_widget_tv_clear_history);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearHistory();
            }
        });
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a portal there is nothing to show, so neither suggestions nor history are
        // loaded.
        if (portal == null) {
            return;
        }
        // Suggestion rows are added once per view creation; a null list simply shows none.
        if (portal.getSuggestItems() != null) {
            for (final SuggestItem item : portal.getSuggestItems()) {
                suggestList.addView(row(item.getText(), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener() != null) {
                            listener().onSuggestItemSelected(item);
                        }
                    }
                }));
            }
        }
        // History loads asynchronously after the suggestions are drawn.
        loadHistory();
    }

    void loadHistory() {
        // Every reload adds another subscription; all of them are cancelled together in
        // onDestroyView.
        subscriptions.add(portal.loadHistory(getActivity(), ListUtils.getDefault())
                .compose(RxSchedulers.<SearchHistory2>applySchedulers())
                .subscribe(new Action1<SearchHistory2>() {
                    @Override public void call(SearchHistory2 history) {
                        showHistory(history);
                    }
                }, new Action1<Throwable>() {
                    // A failed load leaves the history list as it was.
                    @Override public void call(Throwable throwable) {
                    }
                }));
    }

    void showHistory(SearchHistory2 history) {
        // Old rows are removed first, so reloading after a clear does not append duplicates.
        historyList.removeAllViews();
        for (final SearchHistory entry : history.searchHistories) {
            historyList.addView(row(entry.getKeyword(), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener() != null) {
                        listener().onHistorySelected(entry);
                    }
                }
            }));
        }
        // With no entries, the clear button is hidden. For example, after a clear, the reload
        // returns an empty list and the button disappears.
        clearButton.setVisibility(history.searchHistories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void clearHistory() {
        // The history is deleted through the portal. On success, it is reloaded and the listener
        // is told.
        Subscription subscription = portal.deleteHistory(getActivity(), ListUtils.getDefault())
                .compose(RxSchedulers.<Boolean>applySchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override public void call(Boolean deleted) {
                        // The list is reloaded rather than emptied locally, so it shows what the
                        // store actually holds after the delete.
                        loadHistory();
                        if (listener() != null) {
                            listener().onSearchCleared();
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed delete is dropped silently; the list and the button stay as they
                    // were.
                    @Override public void call(Throwable throwable) {
                    }
                });
        subscriptions.add(subscription);
    }

    private TextView row(String text, View.OnClickListener onClick) {
        // historyList is passed only to supply layout params (attachToRoot is false); the caller
        // adds the row to either list.
        TextView row = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.search_widget_item_text, historyList, false);
        row.setText(text);
        row.setOnClickListener(onClick);
        return row;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending loads and deletes, so their callbacks cannot touch views that no longer
        // exist.
        subscriptions.clear();
    }
}
