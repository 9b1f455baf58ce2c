package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The pages a ranking entry opens: on a tap of the avatar, of the card and of its score.
 */
public class RankingClickCmp {
    @JsonProperty("avatar")
    private String avatarClickedCmp;

    @JsonProperty("card")
    private String cardClickedCmp;

    @JsonProperty("simulation1")
    private String simulation1ClickedCmp;

    public String getAvatarClickedCmp() {
        return avatarClickedCmp;
    }

    public String getCardClickedCmp() {
        return cardClickedCmp;
    }

    public String getSimulation1ClickedCmp() {
        return simulation1ClickedCmp;
    }
}
