package com.nd.module_im;

/**
 * Sizes the IM asks the content service for when it shows pictures.
 */
public final class ImageConfig2 {
    /** The side (pixels) of a thumbnail in a chat row. */
    public static final int THUMB_SIZE = 240;

    private ImageConfig2() {
    }
}
