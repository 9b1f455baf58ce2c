/*
 * Error callback for the folded subscription delete: call hands the throwable to onDeleteError,
 * which only prints its stack trace, so a failed delete is not reported to the user here.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DeleteErrorAction implements Action1<Throwable> {
    final SubPspFoldedConversation viewModel;

    DeleteErrorAction(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onDeleteError(throwable);
    }

    void onDeleteError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
