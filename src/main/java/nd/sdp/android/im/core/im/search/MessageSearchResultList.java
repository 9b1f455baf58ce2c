/*
 * Holds one page of message search hits, read from JSON by Jackson or filled in by the local
 * requesters, along with an offset that marks where the next page starts. Items start as an empty
 * list, and getSearchedMessageList hands out a new list with the same entries, so adding to or
 * clearing that list leaves the stored items untouched.
 */
package nd.sdp.android.im.core.im.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 消息搜索结果集
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageSearchResultList implements ISearchResult {
    @JsonProperty("offset")
    private long offset;
    @JsonProperty("items")
    @JsonSerialize(contentAs = SearchedMessage.class)
    private List<SearchedMessage> items;

    public MessageSearchResultList() {
        items = new ArrayList<SearchedMessage>();
    }

    public List<SearchedMessage> getItems() {
        return items;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setItems(List<SearchedMessage> items) {
        this.items = items;
    }

    @Override
    public List<ISearchedMessage> getSearchedMessageList() {
        // Built as a raw list so the SearchedMessage entries can be returned as the interface
        // type; a null items field yields an empty list.
        ArrayList tmpList = new ArrayList<SearchedMessage>();
        if (items != null) {
            tmpList.addAll(items);
        }
        return tmpList;
    }

}
