/*
 * Holds one server record of a conversation's no-disturb setting, read by Jackson with unknown
 * fields skipped. getSimple copies just the conversation id and flag into a NoDisturbSimple, while
 * the modify time and uri are read on their own.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A no-disturb setting as the server stored it: the setting, when and by whom.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail {
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("no_disturb")
    private int noDisturb;
    @JsonProperty("modify_time")
    private long modifyTime;
    @JsonProperty("uri")
    private String uri;

    /**
     * Builds a new NoDisturbSimple on each call, so changing it leaves this record as it was.
     */
    public NoDisturbSimple getSimple() {
        NoDisturbSimple simple = new NoDisturbSimple();
        simple.convid = convid;
        simple.no_disturb = noDisturb;
        return simple;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getUri() {
        return uri;
    }
}
