/*
 * List item view for a folded group of microblogs. It shows the avatar and display name of the
 * fold's user, plus a hint with a count taken from the fold. setMicroblog fills the views from the
 * microblog's fold info. The name comes from the in-memory user cache when present; otherwise a
 * placeholder is shown while RxJava loads the user on an io thread and applies it on the main
 * thread. Clicking the avatar opens that user's home page when the view config allows it, and
 * clicking the container opens the fold list.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FoldWeiboView extends RelativeLayout implements View.OnClickListener, MicroblogViewFactory.MicroblogItemView {

    private ImageView avatarView;
    private TextView nameView;
    private TextView hintView;
    private Context context;
    private RelativeLayout container;

    /**
     * Set by setMicroblog and read by onClick, so clicks rely on a microblog with fold info having
     * been bound.
     */
    MicroblogInfoExt microblog;
    MicroblogFoldInfo foldInfo;
    ViewConfig config;


    public FoldWeiboView(Context context, ViewConfig viewConfig) {
        super(context);
        this.context = context;
        config = viewConfig;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initViews() {
        // Inflated with attach set to true, so the children found below are descendants of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.weibo_item_fold_info, this, true);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        hintView = (TextView) findViewById(R.id.tvHint);
        container = (RelativeLayout) findViewById(R.id.fold_container);

        // Both views route to onClick, which tells them apart by id.
        avatarView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onItemAction(int actionCode, int position) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivAvatar) {
            // Avatar clicks do nothing unless the view config allows them.
            if (config.isCanClickAvatar) {
                WeiboNavigator.openMicroblogHomePage(context, microblog.getFold().getUid());
            }
        } else if (id == R.id.fold_container) {
            // Opens the fold list with the bound microblog's current scope and its fold info.
            WeiboNavigator.openFoldActivity(context,microblog.getCurrentScope(),foldInfo);
        }
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblogInfo) {

        // A null microblog, or one without fold info, leaves every view showing whatever it showed
        // before.
        if (microblogInfo == null || microblogInfo.getFold() == null) {
            return;
        }
        microblog = microblogInfo;
        foldInfo = microblogInfo.getFold();
        final long uid = foldInfo.getUid();
        // The uid is stored as the name view's tag, so the async result can check that this view
        // still shows the same user.
        nameView.setTag(uid);
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (user == null) {
            // A placeholder built from the uid alone is shown at once while the full user loads.
            nameView.setText(UserHelper.getUserDisplayName(new User(uid)));
            Observable.create(new Observable.OnSubscribe<User>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void subscribeUser(Subscriber<? super User> subscriber) {
                    User user;
                    try {
                        // Synchronous lookup, run on an io thread by subscribeOn. On DaoException
                        // nothing is emitted, so the placeholder name stays.
                        user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void call(Subscriber<? super User> subscriber) {
                    subscribeUser(subscriber);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<User>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(User user) {
                            onUserLoaded(user);
                        }

                        public void onUserLoaded(User user) {
                            // If the view was rebound to another uid before the load finished, the
                            // tag no longer matches and the stale name is dropped.
                            if (nameView.getTag() != null &&
                                    (long) nameView.getTag() == uid) {
                                nameView.setText(UserHelper.getUserDisplayName(user));
                            }
                        }
                    });
        } else {
            nameView.setText(UserHelper.getUserDisplayName(user));
        }
        // The hint uses one less than the fold's count. A count of 8 shows "7", and any count of
        // 21 or more (remainder above 19) shows "19+".
        int count = foldInfo.getCount() - 1;
        if (count > 19) {
            hintView.setText(context.getResources().getString(R.string.weibo_item_fold_hint, "19+"));
        } else {
            hintView.setText(context.getResources().getString(R.string.weibo_item_fold_hint, String.valueOf(count)));
        }
    }
}
