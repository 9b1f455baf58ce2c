/*
 * Adds the collected text to the shared title, icon and source fields.
 */
package com.nd.ele.collection.data;

/**
 * A piece of text collected.
 */
public class TextCollection extends BaseCollection {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
