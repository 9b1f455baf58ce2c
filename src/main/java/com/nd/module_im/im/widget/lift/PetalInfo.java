package com.nd.module_im.im.widget.lift;

/**
 * Petals that float up over the chat when a message holds one of their words.
 */
public class PetalInfo {
    private final String mWord;
    private final String mPetal;

    public PetalInfo(String word, String petal) {
        mWord = word;
        mPetal = petal;
    }

    /** The word of the message that lifts the petals. */
    public String getWord() {
        return mWord;
    }

    /** What floats up (an emoji). */
    public String getPetal() {
        return mPetal;
    }
}
