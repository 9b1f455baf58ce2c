/*
 * Default row showing the author's avatar, display name and a top badge, plus a slot where the
 * caller's child view is placed. bindMicroblog shows the avatar and sets the name, directly for
 * guests or otherwise through loadNickName. loadNickName shows a cached or given name at once,
 * then loads the display name and business nickname off the main thread. The view also registers
 * as an observer of every business-nickname provider for the uid. Provider callbacks arrive in
 * onChange, which appends the business nickname to the plain name stored under the
 * nickNameLoaderId tag. Observers are removed when the view leaves the window.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;
import utils.UserInfoDisplayManager;

/**
 * 默认容器视图
 */
public class UserNormalContainerView extends LinearLayout implements View.OnClickListener,ContainerView, IKvDataObserver {
    /**
     * Tag key under which nameView keeps the plain display name without a business suffix, so
     * onChange can append a fresh suffix to it.
     */
    public static final int nickNameLoaderId = R.id.async_name_loader_nick;
    private static final String TAG = UserNormalContainerView.class.getSimpleName();
    private ImageView avatarView;
    private TextView nameView;
    private ImageView topIconView;
    private ViewGroup container;
    /**
     * True until the first bind; the child view is added to the container only once, by whichever
     * bind method runs first.
     */
    private boolean containerAdded=true;
    public UserNormalContainerView(Context context) {
        super(context);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @NonNull
    private SpannableString buildNickName(String nickName) {
        int targetHeight = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The badge size is 80% of the name text size, rounded; for example, 40px text gives a
        // 32px badge.
        int vipSize = Math.round(nameView.getTextSize()*0.8f);
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(
                getContext(),
                nickName,
                targetHeight,
                vipSize);
    }

    private void loadNickName(final long uid, String nickName) {
        // The uid string tag marks which user this view currently shows; the async result check
        // and onChange both compare against it.
        nameView.setTag("" + uid);
        // Shows a name immediately: the in-memory user if cached, otherwise the name passed in.
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if(user!=null){
            String displayName= UserHelper.getUserDisplayName(user);
            nameView.setText(displayName);
            nameView.setTag(nickNameLoaderId, displayName);
        } else {
            nameView.setText(nickName);
            nameView.setTag(nickNameLoaderId, nickName);
        }
        // Weak reference so the pending load does not keep a detached view alive.
        final WeakReference<TextView> viewRef = new WeakReference<>(nameView);
        // Snapshot of the uid tag; if the view is rebound to another user before results arrive,
        // the tags differ and the results are dropped.
        final Object tagAtStart = nameView.getTag();

        // The lookup runs on the io scheduler and the results are applied on the main thread.
        createNickNameObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        TextView view = viewRef.get();
                        if (view == null || tagAtStart != null && (view.getTag() == null || !view.getTag().equals(tagAtStart))) {
                            return;
                        }
                        // SpannableString is tested first because it is also a CharSequence; the
                        // spanned business name does not overwrite the plain-name tag, so that tag
                        // keeps only the name without a suffix.
                        if (obj instanceof SpannableString) {
                            view.setText((SpannableString) obj);
                        } else{
                            // A null emission fails this check and leaves the text unchanged.
                            if(obj instanceof CharSequence){
                                view.setText((CharSequence) obj);
                                view.setTag(nickNameLoaderId, obj);
                            }
                        }
                    }
                });

    }

    private void updateTopVisibility(MicroblogInfoExt microblogInfo,ViewConfig viewConfig){
        if(microblogInfo.isUsePartition()&&!viewConfig.isMicroblogDetail) {
            topIconView.setVisibility(View.VISIBLE);

        }else{
            topIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Emits the plain display name, then the name with its business suffix built as a spannable,
     * then completes. On a cache miss it first emits null and then loads the user synchronously; a
     * DaoException prints its trace and ends the stream through onError.
     */
    public Observable<Object> createNickNameObservable(final long uid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                User user =UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if(user!=null){
                    //内存中有nickName数据，直接显示并完成任务
                    String nickName = UserHelper.getUserDisplayName(user);
                    subscriber.onNext(nickName);
                    subscriber.onNext(buildBusinessNickName(uid, nickName));
                    subscriber.onCompleted();
                }else{
                    //内存中无nickName数据，刷新
                    subscriber.onNext(null);
                    try {
                        User  newUser=UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        String nickName = UserHelper.getUserDisplayName(newUser);
                        subscriber.onNext(nickName);
                        subscriber.onNext(buildBusinessNickName(uid, nickName));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
    @NonNull
    private SpannableString buildBusinessNickName(long uid, String nickName) {
        // Appends the business nickname looked up by the uid string, then formats the result with
        // the badge sizing from buildNickName.
        return buildNickName(nickName + BusinessNickNameHelper.getBusinessNickName(uid + ""));
    }

    private void setNickName(String nickName) {
        nameView.setText(buildNickName(nickName));
    }

    protected void init() {
        // The layout is inflated with attach set to true, so the views found below are children of
        // this row.
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_user_normal_container, this, true);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        topIconView = (ImageView) findViewById(R.id.ivTop);
        container=(ViewGroup)findViewById(R.id.llContainer);
        this.setOrientation(HORIZONTAL);
        String languageType = AppFactory.instance().getAppLanguageType();
        if (languageType.equals("default")) {
            languageType = getResources().getConfiguration().locale.getLanguage();
        }

        Bitmap b0 = languageType.contains("zh")?
                BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top):
                BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        // The badge is scaled to the name's text height, unlike the component container, which
        // uses the theme's medium font size.
        Bitmap b1= ImageUtils.scaleBitmapByHeight(b0, nameView.getTextSize());
        Drawable d = new BitmapDrawable(getResources(), b1);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        topIconView.setImageDrawable(d);
    }

    @Override
    public void bindMicroblog(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View childView) {
        //add child view
        if(containerAdded) {
            containerAdded=false;
            if (childView != null) {
                // The child view gets a small top margin when bindMicroblog adds it;
                // bindInteraction adds it without layout params.
                LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small), 0, 0);
                container.addView(childView,layoutParams);
            }
        }
        long uid = microblogInfo.getUid();
        LogUtils.d(TAG, "uid: " + uid);
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        // A click opens the author's home page using the uid tag set below; when clicking is
        // disabled, the listener is cleared so one from an earlier bind does not remain.
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);
        } else {
            avatarView.setOnClickListener(null);
        }

        avatarView.setTag(uid);
        LogUtils.d(TAG, "nickName: " + microblogInfo.getmDisplayName());
        // Guests skip the user-cache lookup: the name comes from the post's user object, or is the
        // bare uid when there is none.
        if(WeiboEnvironment.isGuestUser()){
            if(microblogInfo.getUser()!=null) {
                nameView.setText(microblogInfo.getUser().getNickname());
            }else{
                nameView.setText(""+uid);
            }
        }else {
            loadNickName(uid, microblogInfo.getmDisplayName());
        }
        // Registers under the uid string so that onChange can match the callback key against
        // nameView's tag.
        List<IKvDataProvider> kvDataProviders=BusinessNickNameHelper.getBusinessNickNameProvider();

        if(kvDataProviders!=null) {

            for (IKvDataProvider kvDataProvider : kvDataProviders) {
                kvDataProvider.addObserver("" + uid, this);
            }
        }


        updateTopVisibility(microblogInfo,viewConfig);
    }

    @Override
    public void bindInteraction(MicroblogInterActionExt microblogInterAction, ViewConfig viewConfig, View childView) {
        if(containerAdded) {
            containerAdded=false;
            if (childView != null) {
                container.addView(childView);
            }
        }
        long uid = microblogInterAction.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);
        } else {
            avatarView.setOnClickListener(null);
        }

        avatarView.setTag(uid);
        nameView.setTag(uid);
        // Name display is handed to UserInfoDisplayManager; no business-nickname observer is
        // registered on this path.
        UserInfoDisplayManager.getInstance().displayUserName(nameView, uid);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String s, String businessNickName) {

        WeiboLog.info(TAG,"回调uid的值为:" + s + "业务昵称的值为:" + businessNickName);

        // Applies the update only when it belongs to the user currently shown, by comparing the
        // callback key with nameView's tag.
        if(businessNickName != null && nameView.getTag() !=null && nameView.getTag().equals(s)) {
            // Rebuilds from the stored plain name so suffixes do not pile up; a stored name N with
            // suffix S shows N followed directly by S.
            setNickName(nameView.getTag(nickNameLoaderId) + businessNickName);
        }

    }


    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            // The tag holds the Long uid set in the bind methods.
            WeiboNavigator.openMicroblogHomePage(getContext(), (Long) v.getTag());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each provider drops this observer for all uids, so no callbacks reach the view after it
        // is detached.
        List<IKvDataProvider> kvDataProviders=BusinessNickNameHelper.getBusinessNickNameProvider();

        if(kvDataProviders!=null) {

            for (IKvDataProvider kvDataProvider : kvDataProviders) {
                kvDataProvider.removeObserver(this);

            }
        }
    }
}
