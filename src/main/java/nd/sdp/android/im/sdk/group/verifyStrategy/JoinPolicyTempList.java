/*
 * Jackson binding of the reply listing the join policy templates; keys other than "items" are
 * ignored.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * The join policy templates the group server offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicyTempList {
    /**
     * Filled from "items". It starts empty, so a reply without the key yields an empty list, not
     * null.
     */
    @JsonProperty("items")
    private List<ModelGroupJoinPolicy> items = new ArrayList<>();

    public List<ModelGroupJoinPolicy> getItems() {
        return items;
    }
}
