package com.nd.setting.ui.bean;

/**
 * A language the app can be shown in: its type ("default" or a language code) and its name.
 */
public class LanguageItem {

    private final String type;
    private final String description;

    public LanguageItem(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
