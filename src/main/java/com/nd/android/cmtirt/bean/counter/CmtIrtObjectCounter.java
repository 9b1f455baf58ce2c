/*
 * Read by Jackson from the service's counter object; CmtIrtForJs.getCounter writes it back to JSON
 * for web pages, and when the service returns null it sends a new instance instead, with every
 * count 0 and both flags false. Because all fields but id are primitives, an absent key reads as 0
 * or false, never as unknown.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The counts of comments, praises, treads and shares of one object, and what the current user did.
 */
public class CmtIrtObjectCounter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The only field that names the object, so in a CmtIrtObjectCounterList this id is what
     * matches each entry to its object.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("tread")
    private int tread;
    @JsonProperty("shared")
    private int shared;
    @JsonProperty("praised")
    private boolean praised;
    @JsonProperty("is_tread")
    private boolean isTread;
    /**
     * praised_already and praised_remain are separate counts set by the service; nothing here
     * bounds them or keeps them in step, so read both from the same reply.
     */
    @JsonProperty("praised_already")
    private int praisedAlready;
    @JsonProperty("praised_remain")
    private int praisedRemain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getTread() {
        return tread;
    }

    public void setTread(int tread) {
        this.tread = tread;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isTread() {
        return isTread;
    }

    public void setIsTread(boolean isTread) {
        this.isTread = isTread;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    public int getPraisedRemain() {
        return praisedRemain;
    }

    public void setPraisedRemain(int praisedRemain) {
        this.praisedRemain = praisedRemain;
    }

}
