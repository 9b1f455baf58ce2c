/*
 * Defines the six content-type strings that the Favorite subclasses write into content_type, and
 * checks membership among them.
 */
package com.nd.module_collections.sdk.bean;

/**
 * The content types a favourite may have.
 */
public final class ContentType {
    public static final String TEXT = "TEXT";
    public static final String LINK = "LINK";
    public static final String IMAGE = "IMAGE";
    public static final String AUDIO = "AUDIO";
    public static final String VIDEO = "VIDEO";
    public static final String FILE = "FILE";

    private ContentType() {
    }

    /**
     * An exact, case-sensitive match. null and "text" both return false, because each test calls
     * equals on a constant.
     */
    public static boolean isSupportedType(String type) {
        return TEXT.equals(type) || LINK.equals(type) || IMAGE.equals(type) || AUDIO.equals(type)
                || VIDEO.equals(type) || FILE.equals(type);
    }
}
