/*
 * Carries the scopes a user can use as Jackson reads them: the list under items, the scope under
 * default_scope and an expiry time under expires_time.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The scopes (public, unit, circles) the user can post to and read, with the default one.
 */
public class MicroblogScopeList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<MicroblogScope> items;
    /**
     * Parsed as its own MicroblogScope object, apart from those in items; to find its entry in the
     * list, compare with isSameScope rather than ==.
     */
    @JsonProperty("default_scope")
    private MicroblogScope defaultScope;
    /**
     * A Date parsed by the Jackson mapper's date settings; nothing here compares it to the clock.
     */
    @JsonProperty("expires_time")
    private Date expiresTime;

    public ArrayList<MicroblogScope> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogScope> items) {
        this.items = items;
    }

    public MicroblogScope getDefaultScope() {
        return defaultScope;
    }

    public void setDefaultScope(MicroblogScope defaultScope) {
        this.defaultScope = defaultScope;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }

}
