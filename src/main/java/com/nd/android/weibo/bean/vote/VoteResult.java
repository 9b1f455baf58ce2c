/*
 * A Jackson-mapped bean for one option's tally in a vote: the option id, its count and the voted
 * flag. VoteCommonDao.doVote returns a list of these, and each VoteResInfo nests them too.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The count of one option of a vote, and whether the current user chose it.
 */
public class VoteResult extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * The option id is a long here, while VoteCommonDao sends option ids as strings inside
     * object_ids.
     */
    @JsonProperty("it_id")
    private long itId;
    @JsonProperty("num")
    private int num;
    /**
     * This is false when the JSON leaves it out, as Java's default for boolean fields.
     */
    @JsonProperty("voted")
    private boolean voted;

    public long getItId() {
        return itId;
    }

    public void setItId(long itId) {
        this.itId = itId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

}
