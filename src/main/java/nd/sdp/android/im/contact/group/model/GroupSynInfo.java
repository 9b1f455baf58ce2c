package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's revisions of the user's groups: of the group list, and of one group's members.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSynInfo {
    @JsonProperty("my_group_rev")
    public long myGroupRev;
    @JsonProperty("group_rev")
    public long groupRev;
    @JsonProperty("member_rev")
    public long memberRev;
}
