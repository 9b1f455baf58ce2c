/*
 * Request body for changing a group invitation: Jackson writes only the non-null fields, so any
 * part whose setter is never called stays as it is.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parts of a group's invitation to change; those left null stay.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModifyInvitationParam {
    @JsonProperty("content")
    private String content;
    @JsonProperty("image")
    private String image;
    /**
     * Integer rather than int, so an unset status is left out instead of being sent as 0.
     */
    @JsonProperty("status")
    private Integer status;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
