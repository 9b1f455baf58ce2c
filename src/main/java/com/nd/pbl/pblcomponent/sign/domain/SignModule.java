/*
 * Groups JSON-mapped types for icon-and-text list entries and for a background URL. Two pairs of
 * interfaces expose read-only getters. InfoListImpl and BackgroundImpl back those getters with
 * fields that Jackson fills through their @JsonProperty keys. SignModule itself holds no data and
 * only encloses these nested types.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public  class SignModule {

    public SignModule() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the entries typed as the InfoList interface, so an implementation can hand back
     * InfoListImpl objects without exposing the concrete class.
     */
    public interface InfoListModule {
        public InfoList[] getInfoList();
    }

    public interface InfoList {
        public String getIcon();

        public String getText();
    }

    /**
     * Adds a code key beyond the InfoList getters, so a caller holding only the interface cannot
     * read it. Any field whose key is missing from the JSON stays null.
     */
    public static class InfoListImpl implements InfoList {
        @JsonProperty("code")
        private String code;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;

        public InfoListImpl() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCode() {
            return code;
        }
        @Override
        public String getIcon() {
            return icon;
        }
        @Override
        public String getText() {
            return text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public interface BackgroundModule {
        public Background getBackground();
    }

    public interface Background {
        public String getUrl();
    }

    /**
     * The only Background implementation here. Its url stays null when the JSON has no url key.
     */
    public static class BackgroundImpl implements Background {
        @JsonProperty("url")
        private String url;

        public BackgroundImpl() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
