/*
 * Maps each account list from the PSP init publisher to 1 if an account matching this contact has
 * a positive weight, else 0.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Func1;

class PspWeightMapper implements Func1<List<OfficialAccountDetail>, Long> {
    final PspRecentConversation viewModel;

    PspWeightMapper(PspRecentConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(List<OfficialAccountDetail> officialAccountDetails) {
        Long r = 0L;
        for (OfficialAccountDetail detail : officialAccountDetails) {
            // getUri is turned into a string before comparing; a match with weight 0 or less keeps
            // scanning, so a later duplicate with a positive weight still yields 1.
            if (viewModel.contactId.equals(String.valueOf(detail.getUri()))) {
                if (detail.getWeight() > 0) {
                    r = 1L;
                    break;
                }
            }
        }
        return r;
    }
}
