package nd.sdp.android.im.core.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The entity group the IM core keeps for a conversation between two users: the files of the
 * conversation are stored under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroup {
    @JsonProperty("gid")
    private long gid;

    public long getGid() {
        return gid;
    }
}
