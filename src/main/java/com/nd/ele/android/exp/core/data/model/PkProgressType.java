package com.nd.ele.android.exp.core.data.model;

/**
 * The stage of a PK shown in its title bar.
 */
public enum PkProgressType {
    WAIT, ANSWER, CHALLENGE
}
