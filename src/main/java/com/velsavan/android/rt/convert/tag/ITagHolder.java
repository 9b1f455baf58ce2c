package com.velsavan.android.rt.convert.tag;

/**
 * State a converter keeps between the opening and the closing of its tags.
 */
public interface ITagHolder {
}
