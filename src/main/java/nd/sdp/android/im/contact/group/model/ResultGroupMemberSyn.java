package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of changes to a group's members; end is 1 on the last batch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupMemberSyn {
    @JsonProperty("items")
    public List<GroupMemberSyn> groupMemberSyns = new ArrayList<>();
    @JsonProperty("end")
    public int end;
}
