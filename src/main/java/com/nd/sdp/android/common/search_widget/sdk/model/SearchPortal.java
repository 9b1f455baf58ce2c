package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import rx.Observable;

/**
 * A search portal: the place a search starts from. Each portal keeps its own history of searched keywords per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal {
    final String historyKey = "search_history";

    private int type;
    private int priority;
    private int status;
    /** The codes of the providers the portal searches with. */
    private List<String> providerCodes;
    /** Non-zero when the portal recommends a keyword. */
    private int recommendFlag;
    /** The recommended keyword as the empty search box shows it. */
    private String hintKeyword;
    /** The keyword an empty submit searches for. */
    private String recommendKeyword;
    private List<SuggestItem> suggestItems;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getProviderCodes() {
        return providerCodes;
    }

    public void setProviderCodes(List<String> providerCodes) {
        this.providerCodes = providerCodes;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getHintKeyword() {
        return hintKeyword;
    }

    public void setHintKeyword(String hintKeyword) {
        this.hintKeyword = hintKeyword;
    }

    public String getRecommendKeyword() {
        return recommendKeyword;
    }

    public void setRecommendKeyword(String recommendKeyword) {
        this.recommendKeyword = recommendKeyword;
    }

    public List<SuggestItem> getSuggestItems() {
        return suggestItems;
    }

    public void setSuggestItems(List<SuggestItem> suggestItems) {
        this.suggestItems = suggestItems;
    }

    /** Adds the keyword to the user's history (once, as its newest entry) and emits the whole history. */
    @SuppressWarnings("unchecked")
    public Observable<SearchHistory2> appendHistory(Context context, String uri, SearchHistory item) {
        return Observable.create(new SaveHistoryTask(this, context, uri, item));
    }

    /** Emits the user's history, newest first. */
    @SuppressWarnings("unchecked")
    public Observable<SearchHistory2> loadHistory(Context context, String uri) {
        return Observable.create(new LoadHistoryTask(this, context, uri));
    }

    /** Clears the user's history. */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> deleteHistory(Context context, String uri) {
        return Observable.create(new DeleteHistoryTask(this, context, uri));
    }
}
