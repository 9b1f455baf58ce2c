/*
 * Builds the body sent when a group's join policy is set, copying it from whichever policy is
 * marked selected in a GroupJoinPolicy.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * The join policy to set for a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelModifyGroupJoinPolicyParam {
    @JsonProperty("policy")
    private int policy;
    @JsonProperty("question")
    private String question;
    @JsonProperty("answer")
    private String answer;

    public int getPolicy() {
        return policy;
    }

    /** Takes the selected policy of the strategy. */
    public void setFromJoinStrategy(GroupJoinPolicy strategy) {
        // Only the first selected item is used. If none is selected, all three fields keep their
        // earlier values: policy 0 and null texts on a new object.
        for (IJoinPolicy item : strategy.getJoinPolicys()) {
            if (item.isSelected()) {
                policy = item.getPolicy();
                // Only ModelGroupJoinPolicy carries a question and an answer. For other
                // IJoinPolicy types those two fields keep their earlier values.
                if (item instanceof ModelGroupJoinPolicy) {
                    question = ((ModelGroupJoinPolicy) item).getQuestion();
                    answer = ((ModelGroupJoinPolicy) item).getAnswer();
                }
                return;
            }
        }
    }
}
