package com.nd.hy.android.enroll.model;

import java.io.Serializable;

/**
 * Tells the enrolment button of a unit (on a given page) to show it again with an enrolment type.
 */
public class EnrollTargetDate implements Serializable {

    private final String unitId;
    private final int type;
    private final int targetHashCode;

    public EnrollTargetDate(String unitId, int type, int targetHashCode) {
        this.unitId = unitId;
        this.type = type;
        this.targetHashCode = targetHashCode;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getType() {
        return type;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }
}
