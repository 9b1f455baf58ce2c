/*
 * Entry of the Q&A component: onInit gives AppContextUtil the context and loads EleQaConfig from
 * the component's environment, and the page calls resolve page names. "qacenter" is the only name
 * known: getPage returns a wrapper naming MineQaActivity, goPage starts it with the URL-decoded
 * target_id parameter, and goPageForResult opens the same page.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.mine.MineQaActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component entry of the Q&A module (ele-qa): reads the service hosts at init and opens the Q&A
 * centre (my questions, my answers, all questions) as page "qacenter".
 */
public class SdkComponent extends ComponentBase {

    private static final String PAGE_QA_CENTER = "qacenter";

    private static final String PARAM_TARGET_ID = "target_id";

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        EleQaConfig.getInstance().init(getEnvironment());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name returns null.
        if (PAGE_QA_CENTER.equals(pageUri.getPageName())) {
            return new PageWrapper(MineQaActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Any other page name opens nothing.
        if (PAGE_QA_CENTER.equals(pageUri.getPageName())) {
            MineQaActivity.start(context, pageUri.getParamHaveURLDecoder(PARAM_TARGET_ID));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // No result is delivered; the listener only provides the context the page opens from.
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
