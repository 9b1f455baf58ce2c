/*
 * Holds the data mapped from one JSON object: a background image URL, four integer settings, and
 * two arrays of nested SpecialDate and Tip records. Jackson matches each snake_case key to its
 * field through @JsonProperty and builds the nested records with their no-argument constructors.
 * The class does no checking or derivation, and every getter returns the stored value as it is.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SignMonth99uInfoV2 {
    @JsonProperty("background_url")
    private String background_url;
    @JsonProperty("fill_policy")
    private int fill_policy;
    @JsonProperty("fill_sign_detail")
    private int fill_sign_detail;
    @JsonProperty("fill_sign_pay")
    private int fill_sign_pay;
    @JsonProperty("sign_detail")
    private int sign_detail;
    /**
     * Both arrays stay null, not empty, when the JSON omits the key, so callers must null-check
     * before iterating. The getters hand back this same array object.
     */
    @JsonProperty("special_dates")
    private SpecialDate[] special_dates;
    @JsonProperty("tips")
    private Tip[] tips;

    public SignMonth99uInfoV2() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBackground_url() {
        return background_url;
    }

    public int getFill_policy() {
        return fill_policy;
    }

    public int getFill_sign_detail() {
        return fill_sign_detail;
    }

    public int getFill_sign_pay() {
        return fill_sign_pay;
    }

    public int getSign_detail() {
        return sign_detail;
    }

    public SpecialDate[] getSpecial_dates() {
        return special_dates;
    }

    public Tip[] getTips() {
        return tips;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public void setFill_policy(int fill_policy) {
        this.fill_policy = fill_policy;
    }

    public void setFill_sign_detail(int fill_sign_detail) {
        this.fill_sign_detail = fill_sign_detail;
    }

    public void setFill_sign_pay(int fill_sign_pay) {
        this.fill_sign_pay = fill_sign_pay;
    }

    public void setSign_detail(int sign_detail) {
        this.sign_detail = sign_detail;
    }

    public void setSpecial_dates(SpecialDate[] special_dates) {
        this.special_dates = special_dates;
    }

    public void setTips(Tip[] tips) {
        this.tips = tips;
    }

    /**
     * One special-date entry. date is kept as the raw string from the JSON and is never parsed in
     * this class. signed_icon is a separate icon field alongside icon.
     */
    public static class SpecialDate {
        @JsonProperty("date")
        private String date;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("remark")
        private String remark;
        @JsonProperty("signed_icon")
        private String signed_icon;

        public SpecialDate() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }

        public String getSigned_icon() {
            return signed_icon;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSigned_icon(String signed_icon) {
            this.signed_icon = signed_icon;
        }
    }

    /**
     * An icon-and-text pair with the same two keys as SignModule.InfoList, but a distinct type
     * with no code field.
     */
    public static class Tip {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;

        public Tip() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
