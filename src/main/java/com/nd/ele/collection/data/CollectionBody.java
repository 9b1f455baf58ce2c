/*
 * Plain Jackson data holder for a titled text, image and link payload. Each private field is bound
 * by its @JsonProperty annotation to a snake_case JSON key, so field names and JSON keys can
 * differ without breaking parsing. The static nested SourceRequest groups a source id and source
 * type under a separate "source_request" object. Values are set through the setters before
 * serialization, or read through the getters after parsing.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class CollectionBody {

    @JsonProperty("image")
    private String image;
    @JsonProperty("link")
    private String link;
    @JsonProperty("source_request")
    private SourceRequest sourceRequest;
    @JsonProperty("text")
    private String text;
    @JsonProperty("title")
    private String title;
    /**
     * Distinct from link. The two bind to the separate keys "link" and "web_link", so filling one
     * never fills the other.
     */
    @JsonProperty("web_link")
    private String webLink;

    public CollectionBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public SourceRequest getSourceRequest() {
        return sourceRequest;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSourceRequest(SourceRequest sourceRequest) {
        this.sourceRequest = sourceRequest;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }


    /**
     * Declared static so Jackson can build it through its no-argument constructor without an
     * enclosing CollectionBody instance.
     */
    public static class SourceRequest{
        @JsonProperty("source_id")
        private String sourceId;
        @JsonProperty("source_type")
        private String sourceType;

        public SourceRequest(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }
}
