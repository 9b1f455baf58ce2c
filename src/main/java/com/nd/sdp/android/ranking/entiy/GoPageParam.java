/*
 * Carries the uid, rank and click action of a clicked ranking entry; the constructor fixes all
 * three, and they have only getters.
 */
package com.nd.sdp.android.ranking.entiy;

public class GoPageParam {
    private String mstrUid;
    private String mstrRank;
    private String mstrClickAction;

    public GoPageParam(String uid, String rank, String clickAction) {
        mstrUid = uid;
        mstrRank = rank;
        mstrClickAction = clickAction;
    }

    public String getClickedUserUid() {
        return mstrUid;
    }

    public String getClickedUserRank() {
        return mstrRank;
    }

    public String getClickAction() {
        return mstrClickAction;
    }
}
