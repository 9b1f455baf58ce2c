package com.nd.ele.android.exp.wq.model;

/**
 * Where a wrong question was collected: a course, or a homework on a teaching material.
 */
public enum Component {
    COURSE("course"),
    HOMEWORK("homework");

    private final String name;

    Component(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
