/*
 * Turns one display name into a stream that emits that name at once. After AgentUserManager's
 * first init-finish notification, it emits a further value built on the main thread by
 * DisplayNameResolver and filtered by NonEmptyCharSequenceFilter.
 */
package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.core.agent.AgentUserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

class InitFinishMergeFunc implements Func1<CharSequence, Observable<CharSequence>>
{
    @Override
    public Observable<CharSequence> call(CharSequence name) {
        return Observable.merge(Observable.just(name),
                AgentUserManager.getInitFinishNotifyObservable()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new DisplayNameResolver(this, name))
                        .filter(new NonEmptyCharSequenceFilter(this))
        );
    }

    /**
     * Set only by the constructor, while the helper objects above receive this function instance
     * itself.
     */
    final AppAgentRecentConversation conversation;

    InitFinishMergeFunc(AppAgentRecentConversation conversation){
        this.conversation = conversation;
    }
}
