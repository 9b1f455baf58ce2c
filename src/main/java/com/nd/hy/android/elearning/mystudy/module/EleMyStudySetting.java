/*
 * Setting entry for one study function. name, status and type are bound from JSON, while cmp,
 * functionIcon and functionName carry no @JsonProperty. The MODULE_TYPE_ constants are type codes.
 * ListConverter lets DBFlow store a whole list of settings as one string value through
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class EleMyStudySetting {

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private int status;

    @JsonProperty("type")
    private int type;

    private String cmp;

    private int functionIcon;

    private String functionName;

    /**
     * QA, NOTE, EVALUATE, RANK, VOUCH and WRONG_TITLE are each a single bit, so codes can be
     * joined with OR and tested with AND. For example, 0x1 | 0x8 is 0x9, and 0x9 & 0x8 is nonzero.
     */
    public static int MODULE_TYPE_QA = 0x1;

    public static int MODULE_TYPE_NOTE = 0x2;

    public static int MODULE_TYPE_EVALUATE = 0x4;

    public static int MODULE_TYPE_RANK = 0x8;

    public static int MODULE_TYPE_VOUCH = 0x10;

    public static int MODULE_TYPE_WRONG_TITLE = 0x2000;

    /**
     * Zero sets no bit, so an AND test against it is always zero and it can only be matched by
     * equality.
     */
    public static int MODULE_TYPE_EXAM = 0x0;

    public String getCmp() {
        return cmp;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }


    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public void setFunctionIcon(int functionIcon) {
        this.functionIcon = functionIcon;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * DBFlow converter between a settings list and one string column. Both directions delegate to
     * ConvertUtils, so the stored text format is whatever that class writes and reads.
     */
    public static class ListConverter extends TypeConverter<String, List<EleMyStudySetting>> {

        @Override
        public String getDBValue(List<EleMyStudySetting> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleMyStudySetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, EleMyStudySetting.class);
        }

    }

}
