/*
 * Reads and changes one text field of a group's detail map on the group service. The notice is the
 * default field, and the introduction subclass passes its own. Both get and modify go through
 * show, which runs the SDK observable on an I/O thread, picks the field out of the resulting map
 * on the main thread, and reports it to the view as a read or a change. All requests share one
 * composite, which cannelAll clears.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGroupMessagePresenter;

import java.util.Map;

import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A group's notice, as the group's detail on the group service holds it.
 */
public class GroupEditNoticePresenter implements IGroupMessagePresenter {
    private final IGroupMessagePresenter.View mView;
    private final long mGroupId;
    /**
     * The key looked up in the detail map and sent with a change.
     */
    private final String mField;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupEditNoticePresenter(Context context, IGroupMessagePresenter.View view, long groupId) {
        this(view, groupId, GroupDetail.FIELD_NOTICE);
    }

    /** The text of the detail under that field. */
    protected GroupEditNoticePresenter(IGroupMessagePresenter.View view, long groupId, String field) {
        mView = view;
        mGroupId = groupId;
        mField = field;
    }

    private void show(Observable<Map<String, Object>> detail, final boolean modified) {
        mSubscriptions.add(detail.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> map) {
                        // A null map or a missing key gives empty text; any other value is turned
                        // into text, so a value 12 becomes "12".
                        Object value = map == null ? null : map.get(mField);
                        String text = value == null ? "" : value.toString();
                        // A read and a change both deliver a map of the same shape; only this flag
                        // decides which callback the view gets.
                        if (modified) {
                            mView.onModifySuccess(text);
                        } else {
                            mView.onGetSuccess(text);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void get() {
        show(_IMManager.instance.getMyGroups().getDetailObservable(mGroupId), false);
    }

    @Override
    public void modify(String content) {
        // The view is shown the field as it stands in the map emitted after the change, not the
        // content that was sent.
        show(_IMManager.instance.getMyGroups().getModificationObservable(mGroupId, mField, content), true);
    }

    @Override
    public void cannelAll() {
        mSubscriptions.clear();
    }
}
