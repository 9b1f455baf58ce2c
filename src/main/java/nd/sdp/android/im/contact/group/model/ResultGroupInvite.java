/*
 * Receives the outcome of inviting users as three lists of uids: added directly, unconfirmed, and
 * unaccepted. A list stays null when the reply omits it. There are no setters, so the object is
 * read-only after deserialization.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What became of invited users: added, waiting for approval, or refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    @JsonProperty("added_uids")
    private List<String> added_uids;
    @JsonProperty("unconfirmed")
    private List<String> unconfirmed;
    @JsonProperty("unaccepted_uids")
    private List<String> unaccepted_uids;

    public List<String> getAdded_uids() {
        return added_uids;
    }

    public List<String> getUnconfirmed() {
        return unconfirmed;
    }

    public List<String> getUnaccepted_uids() {
        return unaccepted_uids;
    }
}
