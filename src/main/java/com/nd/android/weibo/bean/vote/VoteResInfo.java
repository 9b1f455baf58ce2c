/*
 * A Jackson-mapped bean that pairs one vote's description with the results of its options.
 * VoteCommonDao reads an array of these beans from the votes results endpoint, one bean for each
 * vote id it asked for.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.List;

/**
 * A vote with the results of its options.
 */
public class VoteResInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("vote_info")
    private VoteInfo voteInfo;
    /**
     * Holds one VoteResult per option. It stays null unless it is set or present in the JSON.
     */
    @JsonProperty("vote_res_list")
    private List<VoteResult> voteResList;

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public List<VoteResult> getVoteResList() {
        return voteResList;
    }

    public void setVoteResList(List<VoteResult> voteResList) {
        this.voteResList = voteResList;
    }

}
