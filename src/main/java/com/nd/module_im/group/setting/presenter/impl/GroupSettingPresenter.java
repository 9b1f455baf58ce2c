/*
 * Loads the detail map shown by the group settings view and keeps it current. The constructor
 * registers group, member and level observers. fetchDetail runs the full fetch, and group change
 * events call loadDetail. Both pass the map through the same chain: MemberDetailFunc adds the
 * current user's member record, then RoleFetchFunc adds that member's role info and converts the
 * policy values. detach must be called to unregister the observers, cancel both streams and drop
 * the view.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.module_im.group.setting.presenter.GroupSettingContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupSettingPresenter implements GroupSettingContract {
    GroupSettingContract.View view;
    long groupId;
    private IGroupChangedObserver groupObserver = new GroupChangeObserver(this);
    private IGroupMemberChangedObserver memberObserver = new GroupMemberChangeObserver(this);
    private IGroupLevelFunctionListener levelObserver = new LevelChangeObserver(this);
    /**
     * Tracks the in-flight full fetch, and null means none is running. It is package-visible
     * because DetailLoadAction and DetailErrorAction reset it to null.
     */
    Subscription subscription;
    /**
     * Tracks the change-driven reload separately from subscription, so a change neither blocks nor
     * cancels a full fetch.
     */
    private Subscription detailSubscription;

    public GroupSettingPresenter(GroupSettingContract.View view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this.groupObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this.memberObserver);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(this.levelObserver);
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void loadDetail(Map<String, Object> detail) {
        // Only the newest change is processed: a reload still running is cancelled before the next
        // one starts.
        if (this.detailSubscription != null && !this.detailSubscription.isUnsubscribed()) {
            this.detailSubscription.unsubscribe();
        }

        // Errors here are dropped by DetailIgnoreErrorAction, so a failed change reload neither
        // hides loading nor resets subscription.
        this.detailSubscription = Observable.just(detail).flatMap(this.createMemberFunc()).flatMap(this.createRoleFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailNextAction(this), new DetailIgnoreErrorAction(this));
    }

    private Func1<Map<String, Object>, Observable<Map<String, Object>>> createMemberFunc() {
        return new MemberDetailFunc(this);
    }

    private Func1<Map<String, Object>, Observable<Map<String, Object>>> createRoleFunc() {
        return new RoleFetchFunc( this);
    }

    final Func1<Map<String, Object>, Map<String, Object>> createPolicyFunc() {
        return new PolicyMapFunc(this);
    }

    @Override
    public void detach() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(this.groupObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(this.memberObserver);
        GroupManager.getInstance().getLevelFunction().removeFunctionChangedListener(this.levelObserver);
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }

        if (this.detailSubscription != null && !this.detailSubscription.isUnsubscribed()) {
            this.detailSubscription.unsubscribe();
        }

        this.view = null;
    }

    @Override
    public void fetchDetail(boolean showLoading) {
        // A call made while a fetch is in flight does nothing, not even show the loading
        // indicator. For example, two quick calls start only one fetch.
        if (this.subscription == null) {
            if (showLoading) {
                this.view.showLoading();
            }

            this.subscription = MyGroups.INSTANCE.getDetailObservable(this.groupId).flatMap(this.createMemberFunc()).flatMap(this.createRoleFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailLoadAction( this), new DetailErrorAction( this), new DetailCompleteAction( this));
        }
    }
}
