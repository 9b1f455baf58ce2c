package com.nd.ele.collection.constant;

/**
 * The content types of a collection, as the collections component names them.
 */
public enum TypeEnum {
    TEXT("TEXT"),
    LINK("LINK"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    VIDEO("VIDEO"),
    FILE("FILE");

    private final String type;

    TypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
