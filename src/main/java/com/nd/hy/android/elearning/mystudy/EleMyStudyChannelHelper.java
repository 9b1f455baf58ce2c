/*
 * Adapts the my-study module to a channel component interface. Lifecycle callbacks are forwarded
 * to EleMyStudyAppHelper and EleMyStudyComponent, a channel request returns the study home
 * fragment, and page requests start activities. Page handling first calls paramesRead, which sets
 * the static ModuleCallFactory.POLICY from the URI's policy parameter, so later ModuleCallFactory
 * calls follow whatever the most recent request chose. getChannelFragment instead forces the
 * mutual policy.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 用户知识中心版本帮助类
 */
public class EleMyStudyChannelHelper implements IELComponent {
    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        EleMyStudyAppHelper.register(componentBase);
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        EleMyStudyAppHelper.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String s) {
        // The policy becomes mutual even when the channel name does not match and null is
        // returned.
        ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        // Only the exact name emylearn yields the fragment; a null s throws a
        // NullPointerException.
        return s.contentEquals("emylearn") ? EleStudyMineFragment.newInstance(false) : null;
    }

    @Override
    public Fragment getChannelPage(String channel, String fragmentName) {
        // The name is matched case-insensitively, so Default or DEFAULT also return the home
        // fragment; the channel argument is not used.
        return "default".equalsIgnoreCase(fragmentName) ? EleStudyMineFragment.newInstance(false) : null;
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        return new EleComponentInfo("mystudy2");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This only updates the policy, for a location request on the emylearn channel; the method
        // returns null on every path, so it never supplies a page wrapper.
        if (pageUri.getPageName().contentEquals("location")) {
            if (pageUri.getParam().get("channel").contentEquals("emylearn")) {
                paramesRead(pageUri);
            }
        }
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // A location request for the emylearn channel opens the main study activity and reports
        // the request as handled.
        if (pageUri.getPageName().contentEquals("location")) {
            if (pageUri.getParam().get("channel").contentEquals("emylearn")) {
                paramesRead(pageUri);
                EleMyStudyActivity.start(context, true);
                return true;
            }
        }
        // For the emylearn page, the type parameter picks the screen; an empty or unknown type
        // reaches the final return false, so the request counts as unhandled.
        if (pageUri.getPageName().contentEquals("emylearn")) {
            paramesRead(pageUri);
            String type = pageUri.getParam().get("type");
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "search":
                        EleKeywordSearchActivity.start(context);
                        return true;
                    case "learning":
                        EleMyStudyLearningActivity.start(context);
                        return true;
                    case "learned":
                        EleMyStudyCompletedActivity.start(context);
                        return true;
                    case "download":
                        // The download screen belongs to another component. Its URI comes from the
                        // download manager and is opened only when it is non-empty, but this case
                        // returns true either way.
                        String cmpUri = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
                        if (!TextUtils.isEmpty(cmpUri)) {
                            AppFactory.instance().goPage(context, cmpUri);
                        }
                        return true;
                    case "myqa":
                        ActivityUtils.toStartQaActivity(context);
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyChannel() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Setup goes through the component's lazy path, which registers a ready observable and
        // starts it in the background, instead of running the setup here.
        EleMyStudyComponent.initLazy(componentBase);
    }

    /**
     * Any policy value other than mutual selects the public policy, including a missing one. The
     * comparison ignores case and uses the URL-decoded value.
     */
    private void paramesRead(PageUri pageUri) {
        Ln.d("pageUri:[" + pageUri + "]");
        if ("mutual".equalsIgnoreCase(pageUri.getParamHaveURLDecoder("policy"))) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;

        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;

        }
    }
}
