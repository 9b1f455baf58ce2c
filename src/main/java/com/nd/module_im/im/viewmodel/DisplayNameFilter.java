/*
 * Filter used by the subtitle lookup when the context need not be kept: a cached display name
 * passes only when its NameValue boolean first field is true.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class DisplayNameFilter implements Func1<NameValue,Boolean> {
    final PspRecentConversation viewModel;

    DisplayNameFilter(PspRecentConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(NameValue nameValue) {
        return nameValue.first;
    }
}
