package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a request to join a group: 1 agreed, 0 refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatchGroupApproveCont {
    @JsonProperty("agree")
    private int agree;

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
