/*
 * Carries two links, bound to the cmb_link and web_link keys, that can be filled either by Jackson
 * or through the setters. Both stay null until one of those sets them.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ShareLink {
    @JsonProperty("cmb_link")
    private String cmbLink ;
    @JsonProperty("web_link")
    private String webLink ;

    public ShareLink() {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCmbLink(String cmbLink) {
        this.cmbLink = cmbLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getCmbLink() {
        return cmbLink;
    }

    public String getWebLink() {
        return webLink;
    }
}
