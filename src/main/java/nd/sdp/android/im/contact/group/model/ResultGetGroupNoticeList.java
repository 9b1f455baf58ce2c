/*
 * Receives one page of notices from the JSON items array. The list starts empty, so a reply that
 * omits items yields an empty list rather than null.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a group's notices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupNoticeList {
    @JsonProperty("items")
    private List<GroupNotice> items = new ArrayList<>();

    public List<GroupNotice> getItems() {
        return items;
    }
}
