package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.common.ListenersManager;

import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.search_v2.search_widget_provider.providers.ContactSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.providers.GroupSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.providers.MessageSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.providers.OrgSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The IM component the app factory creates (com.nd.social.im). It starts the IM SDK for the
 * signed-in user when the app starts with one, or when a user signs in, and stops it on sign-out.
 */
public class IMComponent extends ComponentBase {
    /** The IM connection's state as the component last told it: 1 online, 0 offline, 2 forced offline. */
    private static volatile int imConnectState;
    private final ConnectionObserver connectionObserver = new ConnectionObserver(this);
    private final ChatSkinLifeCycle chatSkinLifeCycle = new ChatSkinLifeCycle();

    @Override
    public void onInit() {
        OrgConfig.setOrgConfigProvider(new OrgConfigProvider(this));
        ListenersManager.getInstance().setListener(new OrgTreeUserListener());
        IMComponentInstance.INSTANCE.setIMComponent(this);
        _IMManager.instance.addIMObserver(connectionObserver);
        _IMManager.instance.setCreateThumbCallback(new ThumbCreator(this));
        chatSkinLifeCycle.context = getContext();
        chatSkinLifeCycle.onInit(this);
        ReceiveEventFactory.getInstance().registerDefaultEvent(getContext(), getId());
        SearchManager.INSTANCE.registerSearchProvider("im_group", GroupSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_chat", MessageSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_contact", ContactSearchProvider.class);
        if (CompPage_OrgTree.isOrgSearchAvailable()) {
            SearchManager.INSTANCE.registerSearchProvider("im_org_node", OrgSearchProvider.class);
        }
        if (!UCManager.getInstance().isGuest()) {
            successLogin(System.currentTimeMillis());
        }
    }

    @Override
    public void afterInit() {
        chatSkinLifeCycle.afterInit(this);
    }

    /** Tells the app of the IM connection's state: 1 online, 0 offline, 2 forced offline. */
    static void notifyImConnectState(Context context, int state) {
        imConnectState = state;
    }

    /** The IM connection's state as last told. */
    public static int getImConnectState() {
        return imConnectState;
    }

    /** The IM server took the user's connection for another device: IM stops here. */
    void notifyOffline(Context context) {
        _IMManager.instance.logout();
    }

    /** Starts the IM SDK for the user signed in now. */
    public void successLogin(long loginTime) {
        _IMManager.instance.login(getContext(), String.valueOf(UCManager.getInstance().getCurrentUserId()));
    }

    @Override
    public void loginEvent(MapScriptable param) {
        Observable.create(new LoginOnSubscribe(this, System.currentTimeMillis())).subscribeOn(Schedulers.io()).subscribe();
        chatSkinLifeCycle.loginEvent(this, param);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        // The names cached for the user who leaves are not shown to the next one.
        ContactCacheManagerProxy.getInstance().clear();
        BusinessNickNameCacheManager.getInstance().clear();
        chatSkinLifeCycle.logoutEvent(this, param);
        _IMManager.instance.logout();
    }

    @Override
    public void onDestroy() {
        _IMManager.instance.removeIMObserver(connectionObserver);
        chatSkinLifeCycle.onDestory(this);
        _IMManager.instance.logout();
        IMComponentInstance.INSTANCE.setIMComponent(null);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CompPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CompPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CompPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
    }

    /** The events subscribed by {@link ReceiveEventFactory} come back here under their method names. */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {
        return ReceiveEventFactory.getInstance().onReceiveEvent(context, methodName, params);
    }
}
