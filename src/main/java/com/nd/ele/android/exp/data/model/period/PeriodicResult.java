/*
 * Jackson maps a JSON result object onto this class: a periodic exam session, the user's exam
 * session, an analysis flag, a session count, share links and module settings. It has getters
 * only, so its values come from deserialization, which writes the annotated private fields
 * directly.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PeriodicResult{

    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;

    /**
     * The JSON key is "user_exam_session", while the field and its getter use the
     * PeriodUserExamSession name.
     */
    @JsonProperty("user_exam_session")
    private UserExamSession mPeriodUserExamSession;

    /**
     * Primitive fields stay false or 0 when their key is missing from the JSON.
     */
    @JsonProperty("can_analysis")
    private boolean canAnalysis;

    @JsonProperty("total_session_number")
    private int totalSessionNumber;

    @JsonProperty("share_link")
    private ShareLink shareLink;

    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;

    public PeriodicResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public UserExamSession getPeriodUserExamSession() {
        return mPeriodUserExamSession;
    }


    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }


    /**
     * Holds two link strings read from "cmp_link" and "web_link"; like the outer class it has no
     * setters, so only Jackson fills them.
     */
    public static class ShareLink {
        @JsonProperty("cmp_link")
        private String cmpLink;
        @JsonProperty("web_link")
        private String webLink;

        public ShareLink() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCmpLink() {
            return cmpLink;
        }

        public String getWebLink() {
            return webLink;
        }
    }
}
