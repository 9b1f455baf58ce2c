/*
 * Receives one page of members from the JSON items array. The list stays null until
 * deserialization or setList fills it, so a reply without items yields null.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * One page of a group's members.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
    @JsonProperty("items")
    private List<GroupMember> list;

    public List<GroupMember> getList() {
        return list;
    }

    public void setList(List<GroupMember> list) {
        this.list = list;
    }
}
