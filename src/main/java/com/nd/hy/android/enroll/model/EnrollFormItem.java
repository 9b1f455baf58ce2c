/*
 * Holds one field of an enrollment form as read from JSON through Jackson annotations: whether it
 * is required, its tip, label, code, input type and a free-form extra map. Beside the mapped
 * fields, it carries the entered answer in value and phone verification state in PhoneCode and
 * isNeedCode, none of which has a JsonProperty annotation. It is Serializable, so it can be placed
 * in an Intent or Bundle.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 报名表项目
 */
public class EnrollFormItem implements Serializable {

    /**
     * Plain string values for input_type, one per kind of form input; compare them with
     * getInputType using equals.
     */
    public static final String INPUT_TEXT_ATTACHMENT = "attachment";
    public static final String INPUT_TEXT = "text";
    public static final String INPUT_TEXT_CHECKBOX = "checkbox";
    public static final String INPUT_TEXT_DATE = "date";
    public static final String INPUT_TEXT_E_MAIL = "e-mail";
    public static final String INPUT_TEXT_NUMBER = "number";
    public static final String INPUT_TEXT_PICTURE = "picture";
    public static final String INPUT_TEXT_RADIO = "radio";
    public static final String INPUT_TEXT_SELECT = "select";
    public static final String INPUT_TEXT_AREA = "textarea";
    public static final String INPUT_TEXT_ADDRESS = "address";

    @JsonProperty("required")
    private boolean required;

    @JsonProperty("tips")
    private String tips;

    @JsonProperty("name")
    private String name;

    @JsonProperty("input_type")
    private String inputType;

    @JsonProperty("code")
    private String code;

    /**
     * A verification code held as a String, kept apart from the JSON-mapped fields.
     */
    private String PhoneCode;

    /**
     * The values are untyped, so readers must cast each entry to the type they expect.
     */
    @JsonProperty("extra")
    private Map<String,Object> extra;

    /**
     * Typed as Object so any kind of answer fits; callers cast it when reading.
     */
    private Object value;


    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * Defaults to false, so an item needs a code only after setNeedCode(true) is called.
     */
    private boolean isNeedCode = false;

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

    public boolean isNeedCode() {
        return isNeedCode;
    }

    public void setNeedCode(boolean needCode) {
        isNeedCode = needCode;
    }
}
