package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import android.content.Context;

import rx.Observable;

/**
 * A search portal: the place a search starts from. Each portal keeps its own history of searched keywords per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal {
    final String historyKey = "search_history";

    @JsonProperty("type")
    private int type;
    @JsonProperty("priority")
    private int priority;
    @JsonProperty("status")
    private int status;
    /** The codes of the providers searched from this portal. */
    @JsonProperty("provider_codes")
    private List<String> providerCodes;
    /** Not 0 when the portal recommends a keyword. */
    @JsonProperty("recommend_flag")
    private int recommendFlag;
    @JsonProperty("hint_keyword")
    private String hintKeyword;
    @JsonProperty("recommend_keyword")
    private String recommendKeyword;

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public String getHintKeyword() {
        return hintKeyword;
    }

    public String getRecommendKeyword() {
        return recommendKeyword;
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
