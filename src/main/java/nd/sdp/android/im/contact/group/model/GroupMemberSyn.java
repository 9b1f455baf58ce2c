package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * One change to a group's members: its action (1 added, 2 updated, 3 removed), revision and the
 * member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public GroupMember info;
}
