package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of no-disturb settings and the server time they are current at.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimpleList {
    public static final int DEFAULT_COUNT = 200;

    @JsonProperty("items")
    public List<NoDisturbSimple> entities = new ArrayList<>();
    @JsonProperty("update_time")
    public long updateTime;
}
