package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The no-disturb setting of one conversation: no_disturb 1 on, 0 off.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimple {
    public String convid;
    public int no_disturb;
}
