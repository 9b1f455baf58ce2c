package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 从通讯录中选择联系人 (the microblog's @ chooser opens it for a result): one of the user's friends,
 * handed back as "uid".
 */
public class CompPage_ChoseContact extends CompPage_Base {
    private static final String PAGE_NAME = "contact_choose";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        Activity activity = listener.getActivityContext();
        SelectMemberActivity.startForResult(activity, listener.getRequestCode(), activity.getString(R.string.im_chat_friend),
                null, 1);
    }
}
