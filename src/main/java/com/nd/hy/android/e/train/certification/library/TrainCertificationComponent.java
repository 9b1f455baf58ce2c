/*
 * Registers the train certification component with the app factory. On init it sets up the shared
 * app context, resolves one page name to the train introduction activity, and starts that activity
 * when asked to go there.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The train certification component (com.nd.elearning.train): its page "etraincert" (trainId,
 * train_title) shows a train's introduction and exams.
 */
public class TrainCertificationComponent extends ComponentBase {

    public static final String PAGE_TRAIN_INTRO = "etraincert";
    public static final String TRAIN_ID = "train_id";
    public static final String TRAIN_TITLE = "train_title";

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page = null;
        // Any other page name leaves the wrapper null, so goPage then starts nothing.
        if (PAGE_TRAIN_INTRO.equals(pageUri.getPageName())) {
            page = new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName());
            // The URI's "trainId" is stored under the key "train_id", which is the extra that the
            // introduction activity and its exam tab read; the title keeps its own key.
            page.setParam(TRAIN_ID, pageUri.getParamHaveURLDecoder("trainId"));
            page.setParam(TRAIN_TITLE, pageUri.getParamHaveURLDecoder(TRAIN_TITLE));
        }
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            // The new-task flag lets a context that is not an activity, such as the application,
            // start the page.
            context.startActivity(page.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // No result is sent back; the callback only supplies the context that the page is opened
        // from.
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
