/*
 * Runs when an end-time timer fires: it reads every conversation from the IM manager again,
 * deletes the end-time extra from the one whose id equals cid, and returns the whole list as the
 * next emission.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.functions.Func1;

class EndTimeClearMapper implements Func1<Long, List<IConversation>> {
    final EndTimeSwitchMapper switchMapper;
    final String cid;

    EndTimeClearMapper(EndTimeSwitchMapper switchMapper, String cid) {
        this.switchMapper = switchMapper;
        this.cid = cid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IConversation> call(Long aLong) {
        // The timer's tick value is ignored; the list is fetched anew so the emission carries the
        // conversations as they are when the timer fires.
        List<IConversation> vessel = _IMManager.instance.getAllConversations();
        for (IConversation iConversation : vessel) {
            if(iConversation.getConversationId().equals(cid)) {
                IConversationExt_EndTime exMsg = iConversation.getExtraInfo(IConversationExt_EndTime.class);
                // A conversation that no longer has the extra is left as it is, so a repeated tick
                // changes nothing.
                if(exMsg != null)
                    iConversation.deleteExtraInfo(exMsg);
            }
        }
        return vessel;
    }
}
