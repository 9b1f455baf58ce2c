package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How the user receives a group's messages on the phone (the cfg_mobile value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMessageConfig {
    @JsonProperty("cfg_mobile")
    private int cfgMobile;

    public int getCfgMobile() {
        return cfgMobile;
    }
}
