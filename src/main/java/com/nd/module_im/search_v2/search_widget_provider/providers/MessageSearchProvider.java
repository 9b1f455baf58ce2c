/*
 * Search provider for full-text history messages, in ALL mode. Each search stores its condition
 * and runs a chain: SearchBuilderFunc builds an SDK message search from the condition,
 * SearchQueryFunc runs it with the keyword, and SearchResultMapper fixes up offsets and chatter
 * URIs before the list is returned. The stored condition is later read when rows are bound and
 * when the section header is built, so these reflect the most recent search. Rows use a layout
 * whose root view is a SearchMessageItemView that provides its own holder.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.view.SearchMessageItemView;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;

/**
 * 功能描述:历史消息全文搜搜provider
 */
public class MessageSearchProvider implements ISearchProvider, ISearchProviderConfig {

    /**
     * Last condition passed to getSearchObservable. It is null until the first search, and each
     * new search replaces it.
     */
    private ISearchCondition condition;

    public MessageSearchProvider() {
    }

    public int viewTypeOf(ISearchedMessage item) {
        return 0;
    }

    public String headerText(Context context) {
        return null;
    }

    /**
     * Binds only SearchMessageItemView.ItemHolder, handing it the message together with the latest
     * search condition.
     */
    public void bindMessage(RecyclerView.ViewHolder holder, ISearchedMessage message) {
        if (holder instanceof SearchMessageItemView.ItemHolder) {
            ((SearchMessageItemView.ItemHolder) holder).bindMessage(message, condition);
        }
    }

    @Override
    public int getDefaultSectionItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(Object o) {
        return viewTypeOf((ISearchedMessage) o);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.ALL;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String s) {
        return null;
    }

    @Override
    public Observable<List<ISearchedMessage>> getSearchObservable(ISearchCondition condition) {
        // Saved before the stream is built, because binding and the header read it outside the
        // stream.
        this.condition = condition;
        // Each step receives the same condition object, and SearchResultMapper may write a new
        // "searchOffset" into its extra Bundle for the next request.
        return Observable.just(condition)
                .map(new SearchBuilderFunc(this, condition))
                .flatMap(new SearchQueryFunc(this, condition))
                .map(new SearchResultMapper(this, condition));
    }

    @Override
    public String getSearchSourceCode() {
        return "im_chat";
    }


    @Override
    public CharSequence getSectionFooterString(Context context) {
        // Returns headerText, which gives null here; the footer resource id below is a separate
        // value.
        return headerText(context);
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_hisory_message;
    }

    @Override
    public CharSequence getSectionHeaderString(Context context) {
        ParamUtils.checkNotNull(context, "context == null.");

        String defaultHeadTip = context.getString(R.string.im_chat_hisory_message);

        if (condition != null) {
            Bundle extraParams = condition.getExtraParams();
            // A "headTip" extra overrides the default header text. If the key is present, its
            // stored value is returned as it is, even null.
            if (extraParams != null && extraParams.containsKey("headTip")) {
                return    extraParams.getCharSequence("headTip");
            }

        }
        return defaultHeadTip;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindMessage(holder, (ISearchedMessage) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_hismg_item, parent, false);
        // The cast requires the root of im_chat_layout_searchwidget_hismg_item to be a
        // SearchMessageItemView.
        return ((SearchMessageItemView) view).getHolder();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets the message row cancel its own pending work when it scrolls away.
        if (holder instanceof SearchMessageItemView.ItemHolder) {
            ((SearchMessageItemView.ItemHolder) holder).unsubscribe();
        }
    }


}
