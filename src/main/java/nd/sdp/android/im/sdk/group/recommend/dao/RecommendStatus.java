/*
 * Jackson binding of the recommend status reply: unknown keys are skipped, and a missing "status"
 * leaves the int at its default 0, which means no.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the user is offered recommended groups: 1 yes, 0 no.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendStatus {
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
