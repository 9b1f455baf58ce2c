/*
 * Parses a home tab descriptor of the form "type,param" into its type and parameter. For two known
 * descriptors it also sets a display name taken from the Context's string resources.
 */
package com.nd.sdp.android.module.mutual.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 学习首页tab类
 */
public class EleHomeTab {
    private String tabType;
    private String tabParam;
    private String tab;
    private String tabName;

    public EleHomeTab(String tab, Context ctx) {

        if (!TextUtils.isEmpty(tab)) {
            // "studymain,default" gives type "studymain" and param "default", while "job" gives
            // param "". Parts after the second are dropped. A lone "," splits to an empty array,
            // and the length check then leaves type and param null.
            String[] params = tab.split(",");
            if (params != null && params.length >= 1) {
                this.tabType = params[0];
                this.tabParam = params.length > 1 ? params[1] : "";
            }

            // The switch matches the whole descriptor, so only these exact strings get a name. The
            // two task descriptors leave tabName null, and any other descriptor gets "". A null or
            // empty tab skips all parsing but is still stored.
            switch (tab) {
                case "mystudy2,default":
                    this.tabName = ctx.getResources().getString(R.string.ele_mf_my_study);
                    break;
                case "studymain,default":
                    this.tabName = ctx.getResources().getString(R.string.ele_mf_study_all);
                    break;
                case "newstudytask,default":
                case "forcestudy2,default":
                    break;
                default:
                    this.tabName = "";
                    break;
            }

        }
        this.tab = tab;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTab() {
        return tab;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabParam() {
        return tabParam;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabParam(String tabParam) {
        this.tabParam = tabParam;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
