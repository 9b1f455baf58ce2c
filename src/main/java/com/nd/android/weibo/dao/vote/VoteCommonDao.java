/*
 * Wraps the votes endpoints under the microblog base placeholder: posting a new vote, posting
 * choices of options, and posting a list of vote ids to read their results. The vote and result
 * requests each send a MicroblogInfoIds body and read back a JSON array. That array is turned into
 * a list callers can change, and the list is empty rather than null when the reply maps to
 * nothing.
 */
package com.nd.android.weibo.dao.vote;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Votes of the microblog server: creates a vote, casts the current user's choice, reads results.
 */
public class VoteCommonDao extends RestDao<VoteInfo> {

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}votes";
    }

    public VoteInfo createVote(VoteInfo voteInfo, long orgId, long virtualId) throws DaoException {
        // The new vote is posted to the collection path, and the VoteInfo that comes back is the
        // reply mapped, not the argument.
        return post(VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualId), voteInfo, null, VoteInfo.class);
    }

    /**
     * Chooses the given options of a vote and gives the results of all its options.
     */
    public List<VoteResult> doVote(String voteId, List<String> itemIds, long orgId, long virtualId) throws DaoException {
        MicroblogInfoIds body = new MicroblogInfoIds();
        body.setObjectIds(itemIds);
        // The vote id is a path segment, so vote 12 gives votes/12/actions/vote.
        String url = VirtualOrgHelper.addVirtualOrg(getResourceUri() + "/" + voteId + "/actions/vote", orgId, virtualId);
        VoteResult[] results = post(url, body, null, VoteResult[].class);
        // Copying Arrays.asList into a new ArrayList gives callers a list they can add to or
        // remove from. A null reply becomes an empty list.
        return results == null ? new ArrayList<VoteResult>() : new ArrayList<>(Arrays.asList(results));
    }

    public List<VoteResInfo> getVoteResInfoByIds(List<String> voteIds, long orgId, long virtualId) throws DaoException {
        MicroblogInfoIds body = new MicroblogInfoIds();
        body.setObjectIds(voteIds);
        String url = VirtualOrgHelper.addVirtualOrg(getResourceUri() + "/results", orgId, virtualId);
        VoteResInfo[] results = post(url, body, null, VoteResInfo[].class);
        // This uses the same null-to-empty handling as doVote, so a call that returns always gives
        // a list.
        return results == null ? new ArrayList<VoteResInfo>() : new ArrayList<>(Arrays.asList(results));
    }
}
