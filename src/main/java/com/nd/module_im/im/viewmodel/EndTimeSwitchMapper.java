/*
 * Inside the provider's switchMap, turns each conversation list into a stream that emits the list
 * at once and then, for every conversation with a positive end time, a freshly read list once that
 * time passes, after EndTimeClearMapper drops its extra; a newer list cancels the timers still
 * pending.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.functions.Func1;

/**
 * 视乎endTime的时效性来决定更新，将endTime超时的conv extra清除
 */
class EndTimeSwitchMapper implements Func1<List<IConversation>, Observable<List<IConversation>>> {
    final RecentConversationProvider provider;

    EndTimeSwitchMapper(RecentConversationProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将一系列的会话的endTime到时后逐一进行切换
     *
     * @param iConversations 会话列表
     * @return 返回一个新的Observable, 当会话的endTime超时后返回一个通知更新的Observable，在新的Observable中，此conv对应的extra报废
     */
    @Override
    public Observable<List<IConversation>> call(List<IConversation> iConversations) {
        Observable<List<IConversation>> candidate = Observable.just(iConversations);
        for (IConversation iConversation : iConversations) {
            IConversationExt_EndTime exMsg = iConversation.getExtraInfo(IConversationExt_EndTime.class);
            if (exMsg != null && exMsg.getEndTime() > 0) {
                long currentTime = _IMManager.instance.getServerTime();
                // Server time is multiplied by 1000 and so is treated as seconds against a
                // millisecond end time; an end time of 10000500 with server time 10000 gives 501
                // ms, the extra millisecond landing just after expiry.
                long relativeTime = exMsg.getEndTime() - currentTime * 1000 + 1;
                final String cid = iConversation.getConversationId();
                candidate = candidate.mergeWith(Observable.timer(
                        relativeTime, TimeUnit.MILLISECONDS)
                        .map(new EndTimeClearMapper(this, cid)));
            }
        }
        return candidate;
    }
}
