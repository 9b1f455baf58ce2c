/*
 * Serializable base for page beans that skips unknown JSON fields and carries one extra caller
 * object, which is transient and JsonIgnore, so neither Java serialization nor JSON carries it.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBaseType implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonIgnore
    private transient Object mExtObj;

    public PageBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public Object getExtObj() {
        return mExtObj;
    }

    @JsonIgnore
    public void setExtObj(Object mExtObj) {
        this.mExtObj = mExtObj;
    }
}
