package com.nd.module_collections.sdk.bean;

/**
 * A favourite piece of text.
 */
public class TextFavorite extends Favorite {

    public TextFavorite() {
    }

    public TextFavorite(String text) {
        content_type = "TEXT";
        content.text = text;
    }
}
