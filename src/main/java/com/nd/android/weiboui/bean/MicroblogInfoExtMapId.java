/*
 * Pairs a microblog id, kept as the string under "mic_id", with its full MicroblogInfoExt under
 * "mic_ext_data", so cached microblogs can be written and read as id-keyed entries. The two are
 * set separately, and nothing here ties micId to the microblog inside.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A microblog kept in the cache under its id.
 */
public class MicroblogInfoExtMapId implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("mic_id")
    private String micId;
    @JsonProperty("mic_ext_data")
    private MicroblogInfoExt micExtData;

    public String getMicId() {
        return micId;
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

    public MicroblogInfoExt getMicExtData() {
        return micExtData;
    }

    public void setMicExtData(MicroblogInfoExt micExtData) {
        this.micExtData = micExtData;
    }

}
