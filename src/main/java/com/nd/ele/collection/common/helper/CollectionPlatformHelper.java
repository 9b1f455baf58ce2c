/*
 * Process-wide singleton that does the collection module's real work behind both the component and
 * the channel adapter. onInit builds the data configuration with a base URL for the component and
 * environment, publishes it, then sets up the app config and app helper, at most once. getPage and
 * goPage map page names to screens, and onDestroy tears down the app helper.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 集合平台聚合
 */

public class CollectionPlatformHelper implements CollectionPlatform {

    /**
     * Host component; afterInit sets it only while empty, whereas onInit always replaces it.
     */
    private ComponentBase mComponent;
    private static CollectionPlatformHelper mInstance = null;
    private boolean mHasInit;

    /**
     * Created lazily on the first call, with creation done under the class lock.
     */
    public static CollectionPlatform getInstance() {
        if (mInstance == null) {
            synchronized (CollectionPlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new CollectionPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        if (mComponent == null) {
            mComponent = componentBase;
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper result = null;
        String pageName = pageUri.getPageName();
        // A null page name gives null; only "sample_collection_test" maps to a wrapper naming the
        // sample container activity, and any other name also gives null.
        if (pageName == null) {
            return result;
        }
        switch (pageName) {
            case "sample_collection_test":
                result = new PageWrapper(SampleContainerActivity.class.getName());
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns true only for "collection_list", which starts the list screen; a null URI, an empty
     * page name or any other name returns false without navigating.
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        boolean result = false;
        if (pageUri == null) {
            Ln.e("pageUri is null.");
        } else {
            Ln.d("pageUrl: " + pageUri.getPageUrl());
            String pageName = pageUri.getPageName();
            if (TextUtils.isEmpty(pageName)) {
                return result;
            }
            switch (pageName) {
                case "collection_list":
                    MyCollectionListActivity.launch(context);
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        CollectionAppHelper.getInstance().destroy();
    }

    @Override
    public synchronized void onInit(ComponentBase componentBase) {
        if (!mHasInit) {
            if (componentBase == null) {
                Ln.e("componentBase is null.");
            } else {
                mComponent = componentBase;
                ProtocolConstant.ENV_TYPE environment = mComponent.getEnvironment();
                Context context = mComponent.getContext();
                CollectionDataConfig config = new CollectionDataConfig.Builder()
                        .setBaseUrl(SdpPropertyHelper.getBaseUrl(mComponent.getId(), environment))
                        .build();
                // The data config is published before the app config and app helper are set up,
                // and mHasInit is set only after all three steps finish.
                CollectionDataConfig.setInstance(config);
                EleCollectionConfig.getInstance().init(mComponent);
                CollectionAppHelper.getInstance().create(context);
                mHasInit = true;
            }
        }
    }

    @Override
    public void receiveEvent(Context context, String type, MapScriptable data) {
    }
}
