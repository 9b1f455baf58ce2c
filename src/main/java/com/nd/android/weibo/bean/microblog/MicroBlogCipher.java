/*
 * Jackson fills seven String fields from keys that share their names with keys of MicroblogInfo.
 * Each value is kept exactly as read, and nothing here deciphers or checks it.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The parts of a microblog that a secret microblog keeps ciphered.
 */
public class MicroBlogCipher extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * Every field is null until set, since none has an initial value.
     */
    @JsonProperty("content")
    private String content;
    @JsonProperty("article")
    private String article;
    @JsonProperty("category")
    private String category;
    /**
     * image_list is one String here, as in MicroblogInfo, not a list.
     */
    @JsonProperty("image_list")
    private String imageList;
    /**
     * vcr_id maps to vcrId here, while MicroblogInfo binds the same key to videoId.
     */
    @JsonProperty("vcr_id")
    private String vcrId;
    @JsonProperty("audio_id")
    private String audioId;
    @JsonProperty("addition")
    private String addition;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getVcrId() {
        return vcrId;
    }

    public void setVcrId(String vcrId) {
        this.vcrId = vcrId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

}
