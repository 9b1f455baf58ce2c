package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A group's invitation: the text and picture shown to those invited, and whether it is open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation {
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("content")
    private String content;
    @JsonProperty("image")
    private String image;
    @JsonProperty("status")
    private int status;

    public long getGid() {
        return gid;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }
}
