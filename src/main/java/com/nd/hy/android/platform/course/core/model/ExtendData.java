package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * What a caller keeps with a resource besides its own fields (not sent with it).
 */
public class ExtendData implements Serializable {
    private String mData;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        this.mData = data;
    }
}
