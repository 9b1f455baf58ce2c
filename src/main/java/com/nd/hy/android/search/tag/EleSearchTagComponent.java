/*
 * Entry point of the search-tag component. onInit picks a context, resolves the service base URL
 * and configures the network client. It then creates the module helper and registers a ready
 * observable under the "etag" channel key. getPage and goPage handle only the "main" page name,
 * which maps to TestActivity; any other name gives null or no navigation. A context set through
 * setCtx before onInit takes priority over the component's own context.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPropertyHelper;
import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import retrofit.RequestInterceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 搜索标签组件
 *
 */
public class EleSearchTagComponent extends ComponentBase {
    private static EleSearchTagComponent mInstance;
    private static String PAGE_MAIN = "main";
    private static String BASE_URL_PROPETY="host";

    private Context mCtx;

    public EleSearchTagComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instance is created on first use. The second null check inside the synchronized block
     * stops two threads from both creating one.
     */
    public static EleSearchTagComponent getInstance() {
        if (mInstance == null) {
            synchronized (EleSearchTagComponent.class) {
                if (mInstance == null) {
                    mInstance = new EleSearchTagComponent();
                }
            }
        }
        return mInstance;
    }
    /**
     * Gives EleTagClient the base URL, a UC connection client and an interceptor that adds an
     * authorization header to each request.
     */
    private void initClient(Context context,final String outBaseUrl) {
        EleTagClient.init(context, new EleTagPlatform() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                return outBaseUrl;
            }
        }, new UcUrlConnectionClient(), new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                String syncAppKey = ElearningConfigs.getSyncAppKey();
                // Without a sync app key the header carries an empty id: GAEA id="".
                String userId = syncAppKey==null?"":syncAppKey;
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + userId + "\"");
            }
        });
    }
    private void initEleSearchTagPlatform(Context context) {
        String outBaseUrl = null;
        // An existing EleSearchTagPlatform instance overrides both the base URL and the
        // component's environment. EleSearchTagPropertyHelper then combines these with the "host"
        // property.
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        EleSearchTagPlatform originInstance = EleSearchTagPlatform.getInstance();
        if (originInstance != null) {
            outBaseUrl = originInstance.getBaseUrl();
            environment = originInstance.getEnvironment();
        }
        // 覆盖elearningConfigs.init
        ElearningConfigs.init(getEnvironment());

        EleSearchTagPlatform.Builder builder = new EleSearchTagPlatform.Builder();
        EleSearchTagPlatform platform = builder
                .setBaseUrl(EleSearchTagPropertyHelper.getBaseUrl(environment,outBaseUrl,getProperty(BASE_URL_PROPETY)))
                .build();
        // The new platform replaces the old one, so a later onInit reads it back as
        // originInstance.
        EleSearchTagPlatform.setInstance(platform);
        initClient(context,EleSearchTagPropertyHelper.getBaseUrl(environment,outBaseUrl,getProperty(BASE_URL_PROPETY)));
    }

    /**
     * Emits a single true on subscription, with the work on the io scheduler and the result
     * delivered on the main thread. The defer builds a fresh observable for each subscriber.
     */
    private static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if(pageUri.getPageName().equals(PAGE_MAIN)) {
            return new PageWrapper(TestActivity.class.getName());
        }
        return null;
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if(pageUri.getPageName().equals(PAGE_MAIN)) {
            Intent intent = new Intent(context, TestActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri,
                                ICallBackListener callBackListener) {

    }

    @Override
    public void onDestroy() {
        EleSearchTagAppHelper.INSTANCE.destroy();
    }

    @Override
    public void onInit() {
        // Falls back to getContext() when setCtx was not called first.
        Context mContext;
        if(this.mCtx != null){
            mContext=mCtx;
        }else{
            mContext= this.getContext();
        }
        // The platform and client are set up before the helper is created, and the ready
        // observable is registered last, under the key that TagLaunchUtil's lazy delegates use.
        initEleSearchTagPlatform(mContext);
        //初始化组件方法
        EleSearchTagAppHelper.INSTANCE.create(mContext);
        LazyInitManager.putReadyObservable(TagLaunchUtil.KEY_E_TAG_CHANNEL_NAME, ready());
    }
    /**
     * Takes effect only if called before onInit.
     */
    public void setCtx(Context ctx) {
        this.mCtx = ctx;
    }


}
