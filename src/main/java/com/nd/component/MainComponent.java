package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.component.utils.ContainerHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 主组件: 页面 main(pageid 指定 tab 页的配置)由带 tab 的容器打开. 主界面已打开时, 再打开的
 * main 页面用子容器.
 */
public class MainComponent extends ComponentBase {

    private WeakReference<Activity> mMainContainer;

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        destroyContext();
    }

    /** 主界面创建时登记 */
    public void saveContext(Activity container) {
        mMainContainer = new WeakReference<Activity>(container);
    }

    /** 主界面销毁时注销 */
    public void destroyContext() {
        mMainContainer = null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        ContainerHelper helper = new ContainerHelper(uri);
        if (!helper.canSupport()) {
            return null;
        }
        boolean mainOpened = mMainContainer != null && mMainContainer.get() != null;
        PageWrapper page = new PageWrapper(mainOpened ? helper.getSubContainerClassName() : helper.getContainerClassName(), uri);
        page.setParam("key_maincomponent_id", getId());
        return page;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Intent intent = intent(context, uri);
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        Activity activity = callBackListener.getActivityContext();
        Intent intent = intent(activity, uri);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    private Intent intent(Context context, PageUri uri) {
        PageWrapper page = getPage(context, uri);
        if (page == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page.getClassName());
        for (Map.Entry<String, String> param : page.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
