/*
 * Sets up the search module and reacts to events from the host. onInit does the work once through
 * the singleton from getInstance. It calls create, and then onComponentInit builds the Dagger
 * component around an HTTP client that appends an Accept: application/json header, initialises
 * DbFlow and picks the URL platform from the environment type. After that, initDependComponnent
 * passes the same environment to ElearningConfigs and register stores the component id. The
 * platform and the component id go into static holders in other classes, so the whole process
 * shares them. receiveEvent is the static entry point for host events.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.depend.DaggerProEleSearchComponent;
import com.nd.hy.ele.android.search.request.depend.EleSearchDataModule;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcRequestInterceptor;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleSearchModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;

/**
 * <p>
 * 作为实现功能代码的入口
 * </p>
 */

public class EleSearchAppHelper extends HermesAppHelper {
    /**
     * Tag used for this class's Log calls.
     */
    public final static String LOG = "EleSearchAppHelper";

    /**
     * Guard for onInit. It is an instance field, so the guard only holds when onInit is always
     * called on the same object, as EleSearchComponent does through getInstance().
     */
    private boolean isInit = false;
    private String evChannelName;

    public EleSearchAppHelper() {
    }

    private static EleSearchAppHelper instance = null;

    /**
     * Lazily creates the shared helper the first time it is asked for.
     */
    public static EleSearchAppHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (EleSearchAppHelper.class) {
                if (instance == null) {
                    instance = new EleSearchAppHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 手动初始化
     *
     * @param context
     */
    private static void initDbFlow(Context context) {
        // The global DbFlow setup with a default config comes first, and then the module's
        // generated database holder is registered so its tables are known to FlowManager.
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleSearchModuleGeneratedDatabaseHolder.class);
        DbflowBrite db = new DbflowBrite();

    }

    private static void initDependComponnent(Context context, ProtocolConstant.ENV_TYPE type, ComponentBase componentBase) {
        // Hands the host environment type to the shared e-learning configuration.
        ElearningConfigs.init(type);

    }


    /**
     * 基础平台配置初始化
     *
     * @param sdp_app_key comp_id
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE env_type, String sdp_app_key) {
        Log.i(LOG, "EleSearchAppHelper-->initPlat()...");
       // 初始化平台
        switch (env_type) {
            case DEV:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DEV);
                break;
            case FAT:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            case SIT:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            case UAT:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            case RDTEST:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case RELEASE:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case FORMAL:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.AWS);
                break;
            case DYEJIA:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DYEJIA);
                break;
            // Any environment type not listed above falls back to RELEASE.
            default:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
        }

    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void onComponentInit(Context context, ProtocolConstant.ENV_TYPE env_type, String appCode) {
        // 配置dagger
        EleSearchManagerComponent.Instance.init(DaggerProEleSearchComponent.builder().eleSearchDataModule(new EleSearchDataModule(
                context,new UcOkClient(new UcRequestInterceptor() {
                    // Runs for each request sent through this UC client and returns a new Request
                    // rather than editing the incoming one.
                    @Override
                    public Request interceptUcRequest(Request request) {
                        // Headers are copied into a new list so one can be appended without
                        // touching the original request's list.
                        List<Header> headers = new ArrayList<>(request.getHeaders());
                        // The header is appended, not replaced, so a request that already carries
                        // Accept ends up with two Accept headers.
                        headers.add(new Header("Accept", "application/json"));
                        return new Request(request.getMethod(), request.getUrl(),
                                headers, request.getBody());
                    }
                }))).build());
        // 初始化dbflow数据库
        initDbFlow(context);
        // 初始化平台
        initPlat(env_type, appCode);

    }

    /**
     * Reacts to only two event names; any other event is ignored.
     */
    public static void receiveEvent(final Context context, String eventName, final MapScriptable mapScriptable) {
        if ("event_e_vr_learning_project".equals(eventName)) {
            // The value under that key is cast to UcOrganizationItem, so a value of any other type
            // throws ClassCastException.
            UcOrganizationItem organizationItem = (UcOrganizationItem) mapScriptable.get("e_vr_learning_project");
        } else if ("show_continue_study_remind_dialog".equals(eventName)) {
            showContinueStudyRemindDialog(context);
        }
    }

    private static void showContinueStudyRemindDialog(final Context context) {

    }

    /**
     * 记录组件ID
     */
    public static void register(ComponentBase componentBase) {
        // Stores the component id in a static holder so other code in the module can read it
        // later.
        AppFactoryConfWrapper.setComponentId(componentBase.getId());
    }


    public static void componentDestory() {
    }


    /**
     * 组件初始化，只执行一次
     */
    public void onInit(Context context, ComponentBase componentBase) {
        // Steps run in this order: create, then the dependency graph, database and platform, then
        // the e-learning configs, then id registration. A null componentBase fails at
        // getEnvironment after create has already run.
        if (!isInit) {
            getInstance().create(context);
            onComponentInit(context, componentBase.getEnvironment(), componentBase.getId());
            initDependComponnent(context, componentBase.getEnvironment(), componentBase);
            register(componentBase);
        }
        // Set after the first run, so every later call to onInit on this instance does nothing.
        isInit = true;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    public String getEvChannelName() {
        return evChannelName;
    }

    public void setEvChannelName(String evChannelName) {
        this.evChannelName = evChannelName;
    }

}
