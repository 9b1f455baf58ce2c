/*
 * Base of the folder list presenters. A subclass picks the conversations in fold. This class turns
 * them into rows off the main thread, then replaces the contents of the view's SortedList on the
 * main thread. init follows the SDK's conversation stream and reloads on each emission after the
 * first. getFoldedConversations takes one snapshot of that stream. All subscriptions live in one
 * CompositeSubscription that quit ends.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a folder's conversations (those {@link #fold} keeps) as rows into the view's list, and
 * again when the user's conversations change.
 */
public abstract class FoldedConversationPresenter implements IFoldedConversationPresenter {
    protected final IView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The latest load. It is kept so a new load can remove it from the composite, and remove also
     * unsubscribes it, so rows from an older snapshot never reach the list.
     */
    private Subscription mLoading;

    protected FoldedConversationPresenter(IView view) {
        mView = view;
    }

    /** The folder's conversations among all of the user's. */
    protected abstract List<IConversation> fold(List<IConversation> conversations);

    @Override
    public void init() {
        // skip(1) ignores the stream's first emission, and each later one triggers a full reload.
        mSubscriptions.add(_IMManager.instance.getObservableConversations().skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> conversations) {
                        getFoldedConversations();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void getFoldedConversations() {
        if (mLoading != null) {
            mSubscriptions.remove(mLoading);
        }
        final RecentConversationFactory factory = new RecentConversationFactory();
        // first() takes a single list and completes, so a load ends on its own instead of
        // following later changes.
        mLoading = _IMManager.instance.getObservableConversations().first()
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<IConversation>, List<IRecentConversation>>() {
                    @Override
                    public List<IRecentConversation> call(List<IConversation> conversations) {
                        List<IRecentConversation> rows = new ArrayList<>();
                        for (IConversation conversation : fold(conversations)) {
                            try {
                                // A conversation the factory can't turn into a row is left out,
                                // rather than failing the whole load.
                                rows.add(factory.create(conversation));
                            } catch (RecentConversationFactory.CreateRecentConversationException ignored) {
                            }
                        }
                        return rows;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IRecentConversation>>() {
                    @Override
                    public void call(List<IRecentConversation> rows) {
                        // replaceAll swaps all rows at once and lets SortedList work out the
                        // changes. dismissProgress runs on both outcomes.
                        mView.getSortedList().replaceAll(rows);
                        mView.dismissProgress();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissProgress();
                        mView.toast(R.string.im_chat_load_conversations_failed);
                    }
                });
        mSubscriptions.add(mLoading);
    }

    @Override
    public void quit() {
        // unsubscribe, unlike clear, makes the composite refuse later additions, so a load or init
        // after quit is unsubscribed at once.
        mSubscriptions.unsubscribe();
    }
}
