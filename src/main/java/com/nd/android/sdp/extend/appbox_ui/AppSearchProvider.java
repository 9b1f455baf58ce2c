/*
 * Supplies app search results to the search widget in local mode. Each search builds a
 * callback-mode AppActivityController, loads the app list and filters its categories by the
 * keyword. The returned Observable starts the load when subscribed, collects matching items, emits
 * one page chosen by the condition's offset and count, then completes, or errors if loading fails.
 * Bound rows show the icon and the name with the keyword highlighted, and a click opens the app
 * through the controller and records a statistics event. keyword and controller are set by
 * getSearchObservable and read later when rows are bound and clicked.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public class AppSearchProvider implements ISearchProvider {
    private AppActivityController controller;

    private String keyword;

    private final Context context = AppFactory.instance().getApplicationContext();

    /**
     * Replaces every exact, case-sensitive occurrence of the keyword in the name with a font tag
     * carrying the adaptation color, then parses the result as HTML; a name without the keyword is
     * shown unchanged.
     */
    private Spanned buildHighlightedName(AppCategoryItem item) {
        String name = item.getName();
        String sourceText = "<font color='{color}'>{content}</font>";
        sourceText = sourceText.replace("{content}", keyword);
        int tvSearchColor = context.getResources().getColor(R.color.app_search_item_text_adaptation);
        sourceText = sourceText.replace("{color}", String.valueOf(tvSearchColor));
        String result = name.replace(keyword, sourceText);
        return Html.fromHtml(result);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        AppCategoryItem item = (AppCategoryItem) data;
        bindItem(holder, item);
    }

    /**
     * Every item gets view type 0, so all rows share the one search item layout.
     */
    public int getItemType(AppCategoryItem item) {
        return 0;
    }

    public void bindItem(RecyclerView.ViewHolder holder, AppCategoryItem item) {

        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder itemHolder = (SearchItemViewHolder) holder;
            itemHolder.titleView.setText(buildHighlightedName(item));
            // The icon id is turned into a content-service download URL before the image loader
            // fetches it.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(item.getIcon()),
                    itemHolder.iconView, ImageCacheHelper.displayOptions);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // controller is the one created by the most recent getSearchObservable call.
                    controller.openItem(itemHolder.itemView.getContext(), item);
                    Map<String, String> param = new ConcurrentHashMap<>();
                    param.put("app_name", item.getName());
                    utils.EventAspect.statisticsEvent(itemHolder.itemView.getContext(),
                            "social_appbox_goto_application", param);
                }
            });
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.appbox_search_item, parent, false);
        return new SearchItemViewHolder(itemView);
    }



    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public Observable<List<AppCategoryItem>> getSearchObservable(ISearchCondition condition) {
        // A fresh controller per search, built from the application context, so results arrive
        // through AppListCallback rather than an activity.
        controller = new AppActivityController(context);
        keyword = condition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<AppCategoryItem>>() {

            @Override
            public void call(Subscriber<? super List<AppCategoryItem>> subscriber) {
                controller.loadAppList(false);
                List<AppCategoryItem> resultData = new ArrayList<>();
                controller.setCallback(new AppActivityController.AppListCallback() {
                    @Override
                    public void onAppListLoaded(AppList appList) {
                        if (appList != null) {
                            // Items are gathered from the categories AppUtil keeps for the
                            // keyword; a null list adds nothing, leaving an empty result.
                            List<AppCategory> filteredList = AppUtil.filterByName(appList.getCategoryList(), condition.getKeyword());
                            for (AppCategory appCategory : filteredList) {
                                resultData.addAll(appCategory.getCategoryItemList());
                            }
                        }
                        int offset = condition.getOffset();
                        int count = condition.getCount();
                        // Paging example: with 25 results, offset 10 and count 20, offset plus
                        // count is 30, so count drops to 15 and items 10 to 24 are emitted; when
                        // offset is at or past the size no page is emitted, only completion.
                        if (offset < resultData.size()) {
                            if (count > resultData.size()
                                    || offset + count > resultData.size()) {
                                count = resultData.size() - offset;
                            }
                            subscriber.onNext(resultData.subList(offset, offset + count));
                        }
                        // Clearing the callback after the first delivered list means later cache
                        // or server deliveries for the same load are ignored.
                        controller.clearCallback();
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        controller.clearCallback();
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getSearchSourceCode() {
        return "social_applist";
    }


    @Override
    public int getSectionHeaderStringResId() {
        return R.string.appbox_search_app_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.appbox_search_lookfor_more_app;
    }

    @Override
    public View getSearchNoneView(ViewGroup parentView, String keyword) {
        return null;
    }

    @Override
    public int getItemViewType(Object data) {
        return getItemType((AppCategoryItem) data);
    }

    private class SearchItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        public SearchItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_app_search_content);
            iconView = (ImageView) view.findViewById(R.id.iv_app_search);
        }
    }
}
