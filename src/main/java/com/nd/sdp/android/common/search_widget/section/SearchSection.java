/*
 * Ties a provider to the items it returned and to the "more" state that SectionAdapter reads when
 * it lays out rows; the provider both picks the item view types and draws the items.
 */
package com.nd.sdp.android.common.search_widget.section;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.List;

/** One provider's results: a header, the items the provider draws, and "more" when it has more. */
public class SearchSection<T> extends Section {
    public interface OnMoreClickListener {
        void onMoreClick(SearchSection section);
    }

    private final ISearchProvider<T> provider;
    private final List<T> data;
    private boolean hasMore;
    private OnMoreClickListener onMoreClickListener;

    public SearchSection(ISearchProvider<T> provider, List<T> data) {
        this.provider = provider;
        // The caller's list is copied, so later changes to it never reach the section; getData
        // hands out this copy.
        this.data = new ArrayList<>(data);
    }

    public ISearchProvider<T> getProvider() {
        return provider;
    }

    public List<T> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Defaults to false; SectionAdapter adds the footer row only when this and isShowFooter are
     * both true, and only after rebuild.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }
}
