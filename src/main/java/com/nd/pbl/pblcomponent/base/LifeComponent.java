/*
 * Acts as the app-container component for the PBL feature: it maps page names to activities,
 * answers badge queries and fans container events out to a list of sub-components. Sub-components
 * are created in the constructor, and the task2 ones are added in onInit when the use_task2
 * property is set. afterInit registers each listed receiver's events under this component's id.
 * receiveEvent offers each event to the receivers in list order, and the first non-null answer
 * wins; otherwise the local cases or the superclass handle it. A flag set on uc_register_success
 * makes the next login repeat the user registration.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.base.component.BadgeComponent;
import com.nd.pbl.pblcomponent.base.component.DuplicateRewardComponent;
import com.nd.pbl.pblcomponent.base.component.EventReceiver;
import com.nd.pbl.pblcomponent.base.component.GroundSwitchComponent;
import com.nd.pbl.pblcomponent.base.component.GuardComponent;
import com.nd.pbl.pblcomponent.base.component.LevelUpComponent;
import com.nd.pbl.pblcomponent.base.component.NicknameComponent;
import com.nd.pbl.pblcomponent.base.component.RewardComponent;
import com.nd.pbl.pblcomponent.base.component.SignComponent;
import com.nd.pbl.pblcomponent.base.component.SignFjtComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingAvatarActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LifeComponent extends StarComponent implements IBadget {

    /**
     * Set when a UC registration success event arrives; the next loginInEvent clears it and calls
     * UcCmd.register once more.
     */
    private boolean needRegister = false;
    /**
     * Receivers are queried in insertion order, so earlier components get the first chance at
     * every event. The list is wrapped so that single adds and reads are synchronized.
     */
    private final List<EventReceiver> receiverList = Collections.synchronizedList(
            new ArrayList<EventReceiver>());

    private final BadgeComponent badgeComponent = new BadgeComponent();
    private final SignComponent signComponent;
    private final SignFjtComponent signFjtComponent;
    private final LevelUpComponent levelUpComponent;
    private final GuardComponent guardComponent;
    private final RewardComponent rewardComponent;
    private final NicknameComponent nicknameComponent;

    // use task2
    private DuplicateRewardComponent duplicateRewardComponent;
    /**
     * Like duplicateRewardComponent, this stays null unless onInit finds use_task2 set.
     */
    private GroundSwitchComponent groundSwitchComponent;

    /**
     * The order of the adds sets event priority: badge first, then sign, signFjt, level-up, guard,
     * reward and nickname.
     */
    public LifeComponent() {
        receiverList.add(badgeComponent);

        signComponent = new SignComponent();
        receiverList.add(signComponent);

        signFjtComponent = new SignFjtComponent();
        receiverList.add(signFjtComponent);

        levelUpComponent = new LevelUpComponent();
        receiverList.add(levelUpComponent);

        guardComponent = new GuardComponent();
        receiverList.add(guardComponent);

        rewardComponent = new RewardComponent();
        receiverList.add(rewardComponent);

        nicknameComponent = new NicknameComponent();
        receiverList.add(nicknameComponent);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller's parameters are copied into a new table, which is also passed to
     * SettingCmd.getUserData. On success the fetched map is merged over the table, and the whole
     * table is sent back as event_pblcomponent_get_user_data_result. Only the success path
     * triggers the result event here, and a null result still triggers it with just the copied
     * parameters.
     */
    private void getUserData(final Context context, MapScriptable param) {

        final MapScriptable<String, Object> table = new MapScriptable<>();
        if (param != null) {
            table.putAll(param);
        }

        SettingCmd.getUserData(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                if (hashMap != null) {
                    table.putAll(hashMap);
                }

                AppFactory.instance().triggerEvent(context,
                                                   "event_pblcomponent_get_user_data_result",
                                                   table);
            }
        }, table);

    }

    /**
     * Looks the component up by its registered id; the cast throws ClassCastException if that id
     * holds another component type.
     */
    public static LifeComponent instance() {
        return (LifeComponent) AppFactory.instance().getComponent(
                "com.nd.pbl.pblcomponent");
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // Each receiver registers its own events with this component's id; receivers added in
        // onInit are included only if onInit has already run.
        for (EventReceiver r : receiverList) {
            r.registerEvent(getId());
        }

        if (getPropertyBool("show_suspend_sign", false)) {
            signComponent.addFloatView();
        }

        if (getPropertyBool("show_nickname", false)) {
            nicknameComponent.initUserNicknameProxy();
        }

        // These five are the events the local switch in receiveEvent handles, reached only when no
        // receiver returns a result for them.
        registerEvent("im_event_operate_friend_request_result");
        registerEvent("qrcode_processcontent");
        registerEvent("event_pblcomponent_get_user_data");
        registerEvent("uc_register_success");
        registerEvent("event_pblcomponent_otherpage_refresh");
    }

    public TabBudgeController getBudgeController() {
        return badgeComponent.getBudgeController();
    }

    // The container asks the component itself for its tabs' badges; the badge component answers.
    @Override
    public BadgetStatus queryBadget(String pageName) {
        return badgeComponent.queryBadget(pageName);
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        badgeComponent.registerBadgetChange(pageName, listener);
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        badgeComponent.unRegisterBadgetChange(pageName, listener);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pge) {
        // Unknown page names leave the wrapper null, which is returned as is. Parameters are
        // copied into a new HashMap only when a page matched and its parameter map is non-null.
        PageWrapper pageWrapper = null;
        switch (pge.getPageName()) {
            case "sign":
                pageWrapper = new PageWrapper(PblSignActivity.class.getName());
                break;
            case "me":
                pageWrapper = new PageWrapper(PblMeActivity.class.getName());
                break;
            case "task":
                pageWrapper = new PageWrapper(PblTaskActivity.class.getName());
                break;
            case "others":
                pageWrapper = new PageWrapper(PblOthersActivity.class.getName());
                break;
            case "setting":
                pageWrapper = new PageWrapper(PblSettingActivity.class.getName());
                break;
            case "qrcode":
                pageWrapper = new PageWrapper(PblQrcodeActivity.class.getName());
                break;
            case "reward":
                pageWrapper = new PageWrapper(PblRewardActivity.class.getName());
                break;
            case "settingAvatar":
                pageWrapper = new PageWrapper(PblSettingAvatarActivity.class.getName());
                break;
        }

        if (pageWrapper != null && pge.getParam() != null) {
            HashMap<String, String> param = new HashMap<>(pge.getParam());
            pageWrapper.setParam(param);
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pge) {
        // Guests are sent to the login page with guest mode off instead of the requested page.
        if(UCManager.getInstance().isGuest()){
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }else{
            // sendflowercenter opens an H5 page under the configured host. It uses the uid
            // parameter when given and otherwise the current user's id, so uid=42 gives a URL
            // ending in &uid=42.
            if(pge.getPageName().equals("sendflowercenter")) {
                String url = PblEnv.getInstance().getH5Host() + "/sendflowercenter/?_maf_menu_ids=none&uid=";
                if(pge.getParam() != null && pge.getParam().containsKey("uid")) {
                    url += pge.getParam().get("uid");
                }else{
                    url += URLParam.getUserId();
                }
                AppFactory.instance().goPage(context, url);
                return;
            }
            // Every other page goes through the superclass navigation.
            super.goPage(context, pge);
        }
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        super.loginInEvent(param);

        // Repeats registration once after a uc_register_success event, then clears the flag so
        // later logins skip it.
        if (needRegister) {
            needRegister = false;
            UcCmd.register();
        }

        levelUpComponent.onLoginInEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the sign and reward components get destroy callbacks.
        signComponent.onDestroy();
        rewardComponent.onDestroy();
    }

    @Override
    public void onInit() {
        super.onInit();

        // The task2 receivers go to the end of the list, so they see an event only after the seven
        // built-in ones return null.
        if (getPropertyBool("use_task2", false)) {
            duplicateRewardComponent = new DuplicateRewardComponent();
            receiverList.add(duplicateRewardComponent);

            groundSwitchComponent = new GroundSwitchComponent();
            receiverList.add(groundSwitchComponent);
        }

        badgeComponent.onInit();
    }

    @Override
    protected MapScriptable receiveEvent(final Context context, String action, MapScriptable data) {
        MapScriptable ret = null;

        // The first receiver that returns a non-null map ends handling, and the local switch below
        // never runs for that event.
        for (EventReceiver r : receiverList) {
            ret = r.receiveEvent(context, action, data);
            if (ret != null) {
                return ret;
            }
        }

        // handle event local
        switch (String.valueOf(action)) {
            // String.valueOf turns a null action into the text null, so the switch does not throw
            // and falls to the default. Here registration runs now, and the flag makes the next
            // login run it again.
            case "uc_register_success": {
                UcCmd.register();
                needRegister = true;
                break;
            }
            case "qrcode_processcontent": {
                // Only contents starting with the fixed friend-link prefix are handled. The text
                // after the prefix is taken as the uid and sent as event_pblcomponent_qrcode_scan,
                // while other contents fall out with a null return.
                if (data != null && data.get("content") != null) {
                    String content = data.get("content").toString();
                    if (content.startsWith("http://im.app.example/s/friend/")) {
                        String uid = content.substring("http://im.app.example/s/friend/".length());
                        MapScriptable<String, Object> params = new MapScriptable<>();
                        params.put("uid", uid);
                        AppFactory.instance().triggerEvent(context,
                                                           "event_pblcomponent_qrcode_scan",
                                                           params);
                    }
                }
                break;
            }
            case "im_event_operate_friend_request_result": {
                // Re-posts the container event on the local EventBus under a pbl:-prefixed name
                // with the same data.
                EventBus.postEvent("pbl:im_event_operate_friend_request_result", data);
                break;
            }
            case "event_pblcomponent_otherpage_refresh": {
                EventBus.postEvent("pbl:event_pblcomponent_otherpage_refresh", data);
                break;
            }
            case "event_pblcomponent_get_user_data": {
                getUserData(context, data);
                break;
            }
            default: {
                // Events not handled locally go to the superclass, and its result is returned.
                ret = super.receiveEvent(context, action, data);
            }
        }

        return ret;
    }
}
