/*
 * Base presenter for a PK result page that decides whether sharing is offered and builds what gets
 * shared. The constructor takes the gateway and PK services from the data layer and opens a
 * CompositeSubscription that requests are added to. getShareSetting fetches module settings for
 * the project. Only when a share platform exists and the "share" type is open does it also fetch
 * the share link, store it in mShareLink, and then call the subclass's showShareBtn.
 * handleClickShareBtn reads that stored link later, so the web link is attached only if the link
 * request finished first.
 */
package com.nd.ele.android.exp.pk.vp.result.base;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * PK 结果页的基类 Presenter
 */
public abstract class PkBaseResultPresenter {

    public static final String TAG  = "PkBaseResultPresenter";

    protected final DataLayer.PkGatewayService mPkGatewayService;

    protected final DataLayer.PkService mPkService;

    protected final BaseSchedulerProvider mSchedulerProvider;

    protected CompositeSubscription mSubscriptions;

    /**
     * Written only by the share-link request inside getShareSetting and read by
     * handleClickShareBtn; it stays null until that request succeeds.
     */
    private ShareLink mShareLink;

    public PkBaseResultPresenter(DataLayer dataLayer, BaseSchedulerProvider schedulerProvider) {
        this.mPkGatewayService = dataLayer.getPkGatewayService();
        this.mPkService = dataLayer.getPkService();
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Both conditions must hold: a share platform must be available, and the settings must be
     * non-null with the "share" type open. A null settings object therefore yields false.
     */
    private boolean isShowShare(ModuleSettings modulesettings) {
        return ShareManager.instance().isAnySharePlatform() && (modulesettings != null && modulesettings.isTypeStatusOpen("share"));
    }

    /**
     * 格式化用户最后一次答题/PK时间
     *
     * @param latestAnswerTimeStr 最后一次答题/PK时间字符串
     * @return 最后一次答题/PK时间
     */
    protected Long formatUserLatestAnswerTimeStr(String latestAnswerTimeStr) {
        // Returns null instead of throwing when the input is null or does not parse as a long. For
        // example, "1700" gives 1700L, while "abc" logs the NumberFormatException and gives null.
        Long userLatestAnswerTime = null;
        if (latestAnswerTimeStr == null) {
            ExpLog.w("PkBaseResultPresenter#formatUserLatestAnswerTimeStr()", "latestAnswerTimeStr is null.");
        } else {
            try {
                userLatestAnswerTime = Long.valueOf(latestAnswerTimeStr);
            } catch (NumberFormatException e) {
                ExpLog.e("PkBaseResultPresenter#formatUserLatestAnswerTimeStr()", e.getMessage());
            }
        }
        return userLatestAnswerTime;
    }

    protected void getShareSetting(final String pkId) {
        // A project id that is not an integer falls back to 0, so the settings request is still
        // sent.
        int pId;
        try {
            pId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            pId = 0;
            ExpLog.w(TAG, e.getMessage());
        }
        Subscription s = mPkGatewayService.getModuleSettings(pId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<ModuleSettings, Observable<ModuleSettings>>() {
                    @Override
                    public Observable<ModuleSettings> call(final ModuleSettings moduleSettings) {
                        // With sharing off, null is emitted, and the subscriber's
                        // isShowShare(null) is false, so no button appears. With sharing on, the
                        // link is stored and the same settings are re-emitted for the subscriber
                        // to check again.
                        return isShowShare(moduleSettings) ? mPkService.getPkShareLink(pkId).map(new Func1<ShareLink, ModuleSettings>() {
                            @Override
                            public ModuleSettings call(ShareLink shareLink) {
                                mShareLink = shareLink;
                                return moduleSettings;
                            }
                        }) : Observable.just(null);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings modulesettings) {
                        // The check is re-run on the UI thread before the button is shown, so
                        // platform availability is tested a second time.
                        if (isShowShare(modulesettings)) {
                            showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in either request is only logged, and the share button stays
                        // hidden.
                        ExpLog.w(TAG, throwable.getMessage());
                    }
                });
        // Kept in mSubscriptions so this request can be cancelled together with the page's other
        // requests.
        mSubscriptions.add(s);
    }

    /**
     * 展示分享按钮
     */
    protected abstract void showShareBtn();

    protected void handleClickShareBtn(Context ctx, String pkId, String tName) {
        ShareInfo info = new ShareInfo();
        info.setShareTitle("");
        info.setShareContent(ctx.getString(R.string.ele_exp_pk_share_info, tName));
        info.setImgUrl("");
        info.setComponent_url(PkGoPageHelper.generatePkPrepare(pkId));
        info.setSource(ApplicationUtil.getApplicationName(ctx));
        // Without a fetched link, the share carries only the content text and the component URL,
        // with no web link.
        if (mShareLink != null) {
            info.setShareWeblink(mShareLink.getWebLink());
        }
        ShareManager.instance().share(ctx, info);
    }
}
