package com.nd.ele.android.exp.data.model.type;

/**
 * Where a PK stands in its time window: not yet open, open to join, or over.
 */
public enum PkTimeZoneType {
    WAITING, JOIN, FINISH
}
