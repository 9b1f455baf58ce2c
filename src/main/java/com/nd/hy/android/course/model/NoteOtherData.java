/*
 * Mutable holder pairing a resource name with a long total. The name starts as null and the total
 * as 0 until the setters run.
 */
package com.nd.hy.android.course.model;

import com.nd.sdp.imapp.fix.Hack;

public class NoteOtherData {
    private String resourceName;
    private long total;

    public NoteOtherData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getResourceName() {
        return resourceName;
    }

    public long getTotal() {
        return total;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
