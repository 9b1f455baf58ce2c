package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of changes to the user's group list; end is 1 on the last batch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSyn {
    @JsonProperty("items")
    public List<GroupSyn> groupSyns = new ArrayList<>();
    @JsonProperty("end")
    public int end;
}
