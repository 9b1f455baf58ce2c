package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * The ways of joining a group, the chosen one selected.
 */
public class GroupJoinPolicy {
    private final List<IJoinPolicy> joinPolicys = new ArrayList<>();

    public List<IJoinPolicy> getJoinPolicys() {
        return joinPolicys;
    }

    /** Takes the group's current policy as the one chosen. */
    public void setfromJoinPolicy(ModelGroupJoinPolicy model) {
        joinPolicys.clear();
        if (model != null) {
            model.setSelected(true);
            joinPolicys.add(model);
        }
    }
}
