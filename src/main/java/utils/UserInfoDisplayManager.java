/*
 * Shows user names and other user data on Android views. It reads an in-memory user cache first
 * and falls back to a blocking lookup run on an IO thread. getUserInfoObservable yields the cached
 * user, or on a miss yields null and then the loaded user. The display methods fill a view at once
 * from the cache or with a default, then apply the loaded result on the main thread. Each view is
 * tagged with the requested uid under one key, so a late result for a view now used for another
 * uid is dropped.
 */
package utils;

import android.view.View;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息加载类
 *
 */
public class UserInfoDisplayManager {
    /**
     * Tag key under which the requested uid is stored on a view; async callbacks compare against
     * it to tell whether the view still belongs to the same uid.
     */
    private static final int COMMON_RESOURCE_TAG_KEY_NICK_NAME = R.id.common_resource_async_name_loader_nick;

    /**
     * Eagerly created shared instance; the class keeps no mutable state, so callers can share it
     * freely.
     */
    private static UserInfoDisplayManager ourInstance = new UserInfoDisplayManager();

    private UserInfoDisplayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserInfoDisplayManager getInstance() {
        return ourInstance;
    }

    /**
     * On a cache hit it emits the user and completes. On a miss it first emits null so subscribers
     * can show a placeholder, then emits the result of the synchronous lookup, or passes a
     * DaoException to onError. The lookup blocks, so callers subscribe on Schedulers.io().
     */
    public static Observable<User> getUserInfoObservable(final long uid) {
        return Observable.create(new Observable.OnSubscribe<User>() {

            @Override
            public void call(Subscriber<? super User> subscriber) {
                User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if (user != null){
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                }else{
                    subscriber.onNext(null);
                    try {
                        user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }

            }
        });
    }

    /**
     * Returns without touching tv when no listener is given. On a cache hit the name is set at
     * once; otherwise defaultDisplay is shown and a background lookup updates tv later.
     */
    public void displayUserInfo(
            final TextView tv,
            final long uid,
            final String defaultDisplay,
            final OnShowUserDisplayNameListener OnShowUserDisplayNameListener) {

        if (OnShowUserDisplayNameListener == null) {
            return;
        }

        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (user != null) {
            //用户信息缓存中有
            tv.setTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME, uid);
            tv.setText(OnShowUserDisplayNameListener.getDisplayName(user));
        } else {
            tv.setTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME, uid);
            tv.setText(defaultDisplay);
            // Held weakly so the pending subscription does not keep the view alive.
            final WeakReference<TextView> wrTextView = new WeakReference<TextView>(tv);
            final Object tag = tv.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME);

            Subscriber<User> subscriber = new Subscriber<User>() {
                @Override
                public void onCompleted() {

                }

                // Lookup errors are ignored, leaving defaultDisplay on screen.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(User user) {
                    TextView textView = wrTextView.get();
                    if (textView==null){
                        return;
                    }
                    Object oTag = textView.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME);
                    // Drops the result once the view is retagged, e.g. a reused row now tagged uid
                    // 7 while the lookup for uid 5 finishes.
                    if (oTag == null || !oTag.equals(tag)) {
                        return;
                    }

                    // The null emitted first on every cache miss lands here and reapplies the
                    // default text.
                    if (user == null) {
                        textView.setText(defaultDisplay);
                    } else {
                        textView.setText(OnShowUserDisplayNameListener.getDisplayName(user));
                    }
                }
            };

            getUserInfoObservable(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Same flow as displayUserInfo, but it hands the User to the listener. v may be null, in which
     * case no tag is set and every non-null result is delivered.
     */
    public void displayUserMoreInfo(final View v, final long id, final OnGetUserInfoListener OnGetUserInfoListener) {

        if (OnGetUserInfoListener == null) {
            return;
        }

        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(id);
        if (v != null) {
            v.setTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME, id);
        }
        if (user != null) {
            //用户信息缓存中有
            OnGetUserInfoListener.getUserInfo(v, user);
        } else {
            OnGetUserInfoListener.setDefaultDisplay(v);

            Subscriber<User> subscriber = new Subscriber<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(User user) {
                    // The null from a cache miss is ignored because setDefaultDisplay already ran.
                    // A result is applied only while v, if given, is still tagged with this id.
                    if (user != null && (v == null || Long.valueOf(id).equals(v.getTag(COMMON_RESOURCE_TAG_KEY_NICK_NAME)))) {
                        OnGetUserInfoListener.getUserInfo(v, user);
                    }
                }
            };

            getUserInfoObservable(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void displayUserName(TextView tv, final long uid) {
        // The default text is the uid in decimal, e.g. uid 1001 shows "1001" until the name loads.
        displayUserName(tv, uid, "" + uid);
    }

    public void displayUserName(TextView tv, final long uid, final String defaultDisplay) {
        displayUserInfo(tv, uid, defaultDisplay, new OnShowUserDisplayNameListener() {
            @Override
            public String getDisplayName(User user) {
                return user!=null?UserHelper.getUserDisplayName(user):defaultDisplay;
            }
        });
    }


    /**
     * setDefaultDisplay runs on a cache miss before loading starts. getUserInfo receives a
     * non-null user, on the caller's thread for a hit or on the main thread after loading.
     */
    public interface OnGetUserInfoListener {
        void getUserInfo(View v, User user);

        void setDefaultDisplay(View v);
    }

    /**
     * Maps a loaded user to the text put into the TextView.
     */
    public interface OnShowUserDisplayNameListener {
        String getDisplayName(User user);
    }
}
