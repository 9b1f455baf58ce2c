package com.nd.hy.android.ele.exam;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exam component (com.nd.hy.e-exam). Its page "exam_preparation" (exam_id, custom_data), and
 * the mutual frame's channel page "eexam" (examId), open the exam preparation page that the project
 * holds (the exam centre's); its answering, history, ranking and analysis pages are not in the
 * project. The sample pages' event handlers (testOn...) show what the exam pages sent.
 */
public class ExamComponent extends ComponentBase {

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String handler, MapScriptable param) {
        if (handler != null && handler.startsWith("testOn")) {
            Toast.makeText(getContext(), handler + ": " + param, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String examId;
        if ("exam_preparation".equals(pageUri.getPageName())) {
            examId = pageUri.getParamHaveURLDecoder("exam_id");
        } else if ("eexam".equals(pageUri.getPageName())) {
            examId = pageUri.getParamHaveURLDecoder("examId");
        } else {
            return null;
        }
        PageWrapper page = new PageWrapper(ExamPrepareActivity.class.getName());
        page.setParam("exam_id", examId);
        page.setParam("custom_data", pageUri.getParamHaveURLDecoder("custom_data"));
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            context.startActivity(page.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
