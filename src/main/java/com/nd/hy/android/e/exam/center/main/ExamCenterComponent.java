/*
 * The entry point that the app framework calls for this component. onInit hands the component
 * context to AppContextUtil. getPage turns a page name into an Activity wrapper and, for the
 * preparation page, copies exam_id and custom_data into it. goPage and goPageForResult both use
 * getPage to start that Activity.
 */
package com.nd.hy.android.e.exam.center.main;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.e.exam.center.main.common.CmpConstants;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exam centre component (com.nd.elearning.exam-center): its pages "exam-list" (the centre's
 * exams) and "exam_preparation" (exam_id, custom_data).
 */
public class ExamCenterComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Gives code that reads AppContextUtil.getContext() the component's context.
        AppContextUtil.init(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name leaves this null, and goPage then starts nothing.
        PageWrapper page = null;
        if (CmpConstants.PageName.EXAM_CENTER_LIST.equals(pageUri.getPageName())) {
            page = new PageWrapper(ExamCenterListActivity.class.getName());
        } else if (CmpConstants.PageName.EXAM_PREPARATION.equals(pageUri.getPageName())) {
            page = new PageWrapper(ExamPrepareActivity.class.getName());
            // The values are URL-decoded here and passed on under the same keys that
            // ExamPrepareFragment reads from its Activity's intent.
            page.setParam(CmpConstants.Param.EXAM_ID, pageUri.getParamHaveURLDecoder(CmpConstants.Param.EXAM_ID));
            page.setParam(CmpConstants.Param.CUSTOM_DATA, pageUri.getParamHaveURLDecoder(CmpConstants.Param.CUSTOM_DATA));
        }
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            // NEW_TASK lets the start succeed when the context is not an Activity.
            context.startActivity(page.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // No result is ever delivered; the listener only supplies the context to start from.
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
