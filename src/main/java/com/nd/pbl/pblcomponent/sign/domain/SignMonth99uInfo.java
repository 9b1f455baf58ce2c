/*
 * Adds the page's notes, background and fill-sign message to the calendar fields of SignMonthInfo,
 * exposing the first two through the SignModule interfaces.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A month of the sign calendar with the page's notes, background and fill-sign message. */
public class SignMonth99uInfo extends SignMonthInfo implements SignModule.InfoListModule, SignModule.BackgroundModule {
    /**
     * Declared with the Impl types so Jackson has concrete classes to build; the getter hands the
     * same array out under the interface type.
     */
    @JsonProperty("infoList")
    private SignModule.InfoListImpl[] infoList;
    @JsonProperty("background")
    private SignModule.BackgroundImpl background;
    @JsonProperty("resignMsg")
    private String resignMsg;

    @Override
    public SignModule.InfoList[] getInfoList() {
        return infoList;
    }

    public void setInfoList(SignModule.InfoListImpl[] infoList) {
        this.infoList = infoList;
    }

    @Override
    public SignModule.Background getBackground() {
        return background;
    }

    public void setBackground(SignModule.BackgroundImpl background) {
        this.background = background;
    }

    public String getResignMsg() {
        return resignMsg;
    }

    public void setResignMsg(String resignMsg) {
        this.resignMsg = resignMsg;
    }
}
