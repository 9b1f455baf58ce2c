/*
 * Pairs a list of friends with a total count, which exceeds the list's size when the list is one
 * page. FriendDbOperator builds it, or it is read from JSON.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * A page of friends and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFriends {
    @JsonProperty("items")
    private List<Friend> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public ResultGetFriends() {
    }

    /**
     * Keeps the given list reference as it is, including null.
     */
    public ResultGetFriends(List<Friend> items, int count) {
        this.items = items;
        this.count = count;
    }

    public List<Friend> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
