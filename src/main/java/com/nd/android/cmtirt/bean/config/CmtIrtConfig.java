package com.nd.android.cmtirt.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The service's setting of the reward praise (privilege): on or off, the most a user may give, the threshold.
 */
public class CmtIrtConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;
    @JsonProperty("max_rec")
    private int maxRec;
    @JsonProperty("threshold")
    private int threShold;

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public int getMaxRec() {
        return maxRec;
    }

    public void setMaxRec(int maxRec) {
        this.maxRec = maxRec;
    }

    public int getThreShold() {
        return threShold;
    }

    public void setThreShold(int threShold) {
        this.threShold = threShold;
    }

}
