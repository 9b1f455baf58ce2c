/*
 * Four independent ints read by Jackson from the keys in the annotations; nothing here sums them,
 * so a total has to add the ones it needs. A missing key reads as 0.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How many comments and mentions of the current user are unread.
 */
public class CmtIrtUnreadCounter implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("at_comment")
    private int atComment;
    @JsonProperty("at_object")
    private int atObject;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;

    public int getAtComment() {
        return atComment;
    }

    public void setAtComment(int atComment) {
        this.atComment = atComment;
    }

    public int getAtObject() {
        return atObject;
    }

    public void setAtObject(int atObject) {
        this.atObject = atObject;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

}
