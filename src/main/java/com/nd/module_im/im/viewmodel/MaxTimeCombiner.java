/*
 * Merges two up-time values by keeping the larger one, for example 5 and 1 give 5; equal values
 * return the second.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class MaxTimeCombiner implements Func2<Long, Long, Long> {
    final PspRecentConversation viewModel;

    MaxTimeCombiner(PspRecentConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Long time1, Long time2) {
        return time1 > time2 ? time1 : time2;
    }
}
