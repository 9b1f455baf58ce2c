/*
 * Success callback for the folded subscription delete, passing the completion value from call on
 * to onDeleteCompleted.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DeleteSuccessAction implements Action1<Void> {
    final SubPspFoldedConversation viewModel;

    DeleteSuccessAction(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        onDeleteCompleted(aVoid);
    }

    void onDeleteCompleted(Void aVoid) {

    }
}
