package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * A policy for joining a group as the server describes it: its kind (1 anyone joins, 2 the owner
 * approves, 3 nobody joins), and a question with its answer when one is asked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelGroupJoinPolicy implements IJoinPolicy {
    @JsonProperty("policy")
    private int policy;
    @JsonProperty("question")
    private String question;
    @JsonProperty("answer")
    private String answer;
    private boolean selected;

    @Override
    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
