/*
 * Holds process-wide share settings in a lazily created singleton: four flags choosing which share
 * targets are offered, and the base host used by the share data module. On its first call, init
 * builds the Dagger component, resolves the host and sets up SD card storage, guarded by isInit.
 * afterInit overwrites the flags from the component's configuration, and setSharePlatform or the
 * setters can replace them at any time. The host comes from the component config first, then from
 * the service bean property, and finally from a fixed mapping of the environment type.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.hy.android.share.util.sdcard.SdCardUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleShareAppHelper extends HermesAppHelper {

	public static final String LOG = "shareComponet";

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile EleShareAppHelper instance = null;
    /**
     * Set after the first init call; later calls to either init overload do nothing.
     */
    private boolean isInit = false;

    /**
     * 是否分享到微博
     */
    private boolean isShareWeibo = true;
    /**
     * 是否分享到im
     */
    private boolean isShareIm = true;
    /**
     * 是否自己显示二维码
     */
    private boolean isShareQrcode = false;

    /**
     * 是否直接调用其他程序分享出去
     */
    private boolean isShareMore = false;


    /**
     * 获取实例
     *
     * @return
     */
    public  static EleShareAppHelper getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (EleShareAppHelper.class) {
                if (instance == null) {
                    instance = new EleShareAppHelper();
                }
            }
        }

        return instance;
    }

    @Override
    protected void afterCreate() {



	}


	/**
	 * 初始化
	 *
	 * @param context
	 * @param envType
	 */
	public void init(Context context, ProtocolConstant.ENV_TYPE envType) {
		if (!isInit) {
			onComponentInit(context);
            // This overload uses the fixed share component key and resolves the host before SD
            // card setup, while the keyed overload does these two steps in the opposite order.
            initPlatUrl(envType,"com.nd.sdp.component.elearning-share");
            SdCardUtil.init(context,"eLearning");
            isInit = true;

		}
    }

    /**
     * 初始化,需要组件号
     *
     * @param context
     * @param envType
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE envType, String componentKey) {
        if (!isInit) {
            onComponentInit(context);
            SdCardUtil.init(context,"eLearning");
            // Same steps as the two-argument init, except that the host lookup uses the given
            // componentKey.
            initPlatUrl(envType,componentKey);
            isInit = true;

        }
    }

	//从组件的配置文件中获取分享组件的url
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType, String componentKey) {
        // Each later source is consulted only when the earlier result is empty: first the
        // 'einteract' host in the component config, then the 'ele_share_host' service bean
        // property, then the environment default.
        String url = EleConfigPropertyUtils.getServerHost(componentKey, "einteract", "host");
        if (url.isEmpty()) {
            url = AppFactory.instance().getConfigManager().getServiceBean(componentKey).getProperty("ele_share_host", "");
        }
        if (url.isEmpty()) {//如果组件里面没有则获取默认的
            url = getUrlFromPlatform(envType);
        }
        EleShareDataModule.setPlatformUrl(url);
    }

    /**
     * 从平台获取url
     *
     * @param envType
     * @return
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType){
        String baseUrl = "";
        // The three test-type environments map to TEST and the three production variants to
        // RELEASE; unlisted types fall back to DEV.
        switch (envType) {
            case BOE:
                baseUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case BOE_CHINA_MOBILE:
                baseUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case IDC50:
                baseUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;
            case PRE:
                baseUrl = EleUrlSharePlatform.PRE_FORMAL.getBaseUrl();
                break;
            case PRO_CHINA_MOBILE:
                baseUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case PRO:
                baseUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case PRO_V2:
                baseUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case AWS:
                baseUrl = EleUrlSharePlatform.AWS.getBaseUrl();
                break;
            case YEJIA:
                baseUrl = EleUrlSharePlatform.DYEJIA.getBaseUrl();
                break;
            default:
                baseUrl = EleUrlSharePlatform.DEV.getBaseUrl();
        }

        return baseUrl;
    }

    @Deprecated
    public void initPlatUrl(ProtocolConstant.ENV_TYPE envType){
        // Sets the platform enum instead of a URL, with the same mapping as getUrlFromPlatform
        // except that unlisted types default to RELEASE rather than DEV.
        switch (envType) {
            case BOE:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case BOE_CHINA_MOBILE:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case IDC50:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case DEV:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DEV);
                break;
            case PRE:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.PRE_FORMAL);
                break;
            case PRO_CHINA_MOBILE:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case PRO:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case PRO_V2:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case AWS:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.AWS);
                break;
            case YEJIA:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DYEJIA);
                break;
            default:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
        }
    }

	/**
     * 是否分享到微博
     *
     * @return
     */
    public boolean isShareWeibo() {
        return isShareWeibo;
    }

    public void setShareWeibo(boolean shareWeibo) {
        this.isShareWeibo = shareWeibo;
    }
	/**
     * 是否分享到im
     *
     * @return
     */
    public boolean isShareIm() {
        return isShareIm;
    }

    public void setShareIm(boolean shareIm) {
        this.isShareIm = shareIm;
    }
    /**
     * 是否使用自己的二维码
     *
     * @return
     */
    public boolean isShareQrcode() {
        return isShareQrcode;
    }

    public void setShareQrcode(boolean shareQrcode) {
        this.isShareQrcode = shareQrcode;
    }

    /**
     * 是否直接调用其他程序分享出去
     *
     * @return
     */
    public boolean isShareMore() {
        return isShareMore;
    }

    public void setShareMore(boolean shareMore) {
        this.isShareMore = shareMore;
    }
    
    /**
     * 读取分享组件的配置
     */
    private void initSharePlatform() {
        // If the fixed share component is absent, the current flag values are kept; each missing
        // property falls back to the same default as the field's initial value.
        ComponentBase componentBean = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        if (componentBean == null) {
            return;
        }
        // 获取组件配置
        // 是否分享到微博
        isShareWeibo = componentBean.getPropertyBool("flag_weibo", true);
        // 是否分享到im
        isShareIm = componentBean.getPropertyBool("flag_im", true);
        // 是否自己显示二维码
        isShareQrcode = componentBean.getPropertyBool("flag_qrcode", false);
        // 是否直接调用其他程序分享出去
        isShareMore = componentBean.getPropertyBool("flag_more", false);

    }

    public void afterInit(){
        // Overwrites any flag values set earlier through setSharePlatform or the setters.
        initSharePlatform();
    }

    /**
     * 设置平台，包含设置是否分享到im,是否分享到微博，是否要自己显示二维码
     *
     * @param weibo 是否分享到微博
     * @param im    是否分享到im
     * @param qrcode 自己显示二维码
     * @param more 其他程序
     */
    public void setSharePlatform(boolean weibo, boolean im, boolean qrcode, boolean more) {
        // Replaces all four flags at once; a later afterInit call would replace them again from
        // configuration.
        this.isShareMore = more;
        this.isShareQrcode = qrcode;
        this.isShareIm = im;
        this.isShareWeibo = weibo;

    }

    @Override
    protected void onDestroy() {
        
    }

	public void onDestroy(Context context) {
    }

    public void onComponentInit(Context context) {
        // Builds the Dagger component around a data module made with this context and a new
        // UcClient, and stores it in EleShareManagerComponent.Instance; each init overload calls
        // this on its first run.
        EleShareManagerComponent.Instance.init(  DaggerProEleShareComponent.builder()
                .eleShareDataModule(new EleShareDataModule(context,new UcClient()))
                .build() );

    }
}
