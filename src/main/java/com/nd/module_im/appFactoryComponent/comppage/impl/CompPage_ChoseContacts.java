package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 从通讯录选择联系人 (the microblog's privacy members and visibility open it for a result): the user's
 * friends, at most "limitSize", those of "seluids" (comma separated) ticked at first, under "title";
 * the chosen ones handed back as "uids".
 */
public class CompPage_ChoseContacts extends CompPage_Base {
    private static final String PAGE_NAME = "chose_person_groups";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        Map<String, String> params = uri.getParam();
        String chosen = params.get("seluids");
        SelectMemberActivity.startForResult(listener.getActivityContext(), listener.getRequestCode(), params.get("title"),
                TextUtils.isEmpty(chosen) ? null : new ArrayList<>(Arrays.asList(chosen.split(","))),
                Integer.parseInt(params.get("limitSize")));
    }
}
