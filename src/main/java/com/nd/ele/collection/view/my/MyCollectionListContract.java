/*
 * Package-private pair of interfaces for the my-collection list: a presenter loads pages, and a
 * view shows them along with loading, empty and error states.
 */
package com.nd.ele.collection.view.my;

import com.nd.ele.collection.data.CollectionInfo;
import java.util.List;

interface MyCollectionListContract {

    interface View {
        /**
         * Refresh and load-more each have their own indicator, and messages come either as a
         * resource id or as a string.
         */
        void setLoadingIndicator(boolean isLoading);
        void setLoadingMoreIndicator(boolean isLoadingMore);
        void showEmptyView(int resId);
        void showEmptyView(String message);
        void addCollectionList(List<CollectionInfo> models);
        void addCollectionListAndClearOld(List<CollectionInfo> models);
        void showErrorIndicator(int resId);
        void showErrorIndicator(String message);
    }

    interface Presenter {
        void start();
        void onRefreshing();
        void onLoadingMore(int loadedCount);
        void unSubscribe();
    }
}
