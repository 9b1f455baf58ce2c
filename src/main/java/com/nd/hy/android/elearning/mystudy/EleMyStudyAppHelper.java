/*
 * Wires the my-study component into the host app. onInit prepares the app context, the DBFlow
 * database and the shared e-learning settings, and sets the URL platform chosen from the
 * environment. afterInit records the component's id and installs a Dagger-built data component
 * made from the context and a new UcClient. receiveEvent and componentDestory do nothing.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.depend.DaggerProEleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataModule;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Sets up the my-study component: its settings, its database, the e-learning frame and its data
 * component on the services of the environment.
 */
public class EleMyStudyAppHelper {

    /** Records the component whose settings the pages read. */
    public static void register(ComponentBase componentBase) {
        if (componentBase != null) {
            AppFactoryConfWrapper.setComponentId(componentBase.getId());
        }
    }

    /**
     * Both AppContextUtil and DBFlow get the application context, which outlives any activity;
     * DBFlow must be initialised before any model in this component is saved or queried.
     */
    public static void onInit(Context context, ProtocolConstant.ENV_TYPE envType) {
        AppContextUtil.init(context.getApplicationContext());
        FlowManager.init(new FlowConfig.Builder(context.getApplicationContext()).build());
        ElearningConfigs.init();
        EleMyStudyDataModule.setPLATFORM(platformOf(envType));
    }

    /**
     * Calls register first, which skips a null component, so the settings id is recorded even when
     * register was not called on its own.
     */
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE envType, ComponentBase componentBase) {
        register(componentBase);
        EleMyStudyManagerComponent.Instance.init(DaggerProEleMyStudyComponent.builder()
                .eleMyStudyDataModule(new EleMyStudyDataModule(context, new UcClient()))
                .build());
    }

    /**
     * Maps each host environment to a URL platform; a null environment or any environment without
     * a case falls back to RELEASE, so the release services are the default.
     */
    private static EleMyStudyUrlPlatform platformOf(ProtocolConstant.ENV_TYPE envType) {
        if (envType == null) {
            return EleMyStudyUrlPlatform.RELEASE;
        }
        switch (envType) {
            case DEV:
                return EleMyStudyUrlPlatform.DEV;
            case TEST:
                return EleMyStudyUrlPlatform.TEST;
            case PRE_FORMAL:
                return EleMyStudyUrlPlatform.PRE_FORMAL;
            case AWS:
                return EleMyStudyUrlPlatform.AWS;
            // PARTY_HOME maps to DYEJIA; the two enums use different names for this environment.
            case PARTY_HOME:
                return EleMyStudyUrlPlatform.DYEJIA;
            default:
                return EleMyStudyUrlPlatform.RELEASE;
        }
    }

    /**
     * Both hooks are empty, so events sent to this component and its teardown change nothing here.
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable data) {
    }

    public static void componentDestory() {
    }
}
