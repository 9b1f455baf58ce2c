/*
 * Stand-in for the maker's e-learning exam media library (not served): where a piece of rich
 * text stands around a media block: before it, between two, after it, or alone; or what it is in a quiz: its
 * stem, its answer, one of its options.
 */
package com.nd.hy.android.ele.exam.media.common;

public enum ContentType {
    FIRST, MIDDLE, LAST, NONE, STEM, ANSWER, OPTION_ITEM
}
