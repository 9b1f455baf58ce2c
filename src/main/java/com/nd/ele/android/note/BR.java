package com.nd.ele.android.note;

/**
 * The ids of the note module's bindable properties; 0 stands for all of them.
 */
public class BR {
    public static final int _all = 0;
}
