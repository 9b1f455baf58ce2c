/*
 * Loads the three parts of the "my notes" screen (note count, current user info and one page of
 * note books) from the gateway service and hands each result to the view. Each request runs
 * through the injected transformer and is subscribed separately, so their callbacks are not
 * ordered relative to each other. The page index and size are read from the view at the moment
 * fetchMyNoteBooks runs.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class MyNotePresenter implements MyNoteContract.Presenter {
    private MyNoteContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;

    {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public MyNotePresenter(MyNoteContract.View mView, Observable.Transformer mTransformer, NoteDataLayer.GateWayService gateWayService) {
        this.mView = mView;
        this.mTransformer = mTransformer;
        this.mGateWayService = gateWayService;

    }

    @Override
    public void fetchMyNoteBooks() {
        // Captured as final so onNext can tell whether this was page 0, which the view treats as a
        // replacement of the list.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();

        // defaultIfEmpty(null) makes an empty response still emit once, so the view receives a
        // null page and can stop the spinner and show the empty state.
        mGateWayService.getMyNoteBooks(pageIndex,  pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteBookVo>>() {
                    {
                        if(Boolean.FALSE){
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view shows the error toast and the list or empty state before the
                        // spinner is hidden.
                        mView.showNetError();
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(PageResult<NoteBookVo> noteBookVoPageResult) {
                        mView.showMyNoteBooks(noteBookVoPageResult,pageIndex==0);
                    }
                });
    }

    @Override
    public void fetchMyNotesNum() {
        // Requests the first page of 10 notes only to read the total from getCount; the items
        // themselves are not used.
        mGateWayService.getMyNotesNum(0, 10)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    {
                        if(Boolean.FALSE){
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view ignores -1, so a failed count keeps the previous header value
                        // and shows no error toast.
                        mView.showMyNotesNum(-1);
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        int notesNum = 0;
                        // A null result from defaultIfEmpty counts as 0, which the view also
                        // ignores.
                        if ( noteVoPageResult != null) {
                            notesNum = noteVoPageResult.getCount();
                        }
                        mView.showMyNotesNum(notesNum);
                    }
                });
    }

    @Override
    public void fetchUserInfo() {
        // Without defaultIfEmpty, an empty response reaches only onCompleted and the displayed
        // name stays unchanged.
        mGateWayService.getCurrentUserInfo()
                .compose(mTransformer)
                .subscribe(new Subscriber<UcUserDisplayFacade>() {
                    {
                        if(Boolean.FALSE){
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(UcUserDisplayFacade ucUserDisplayFacade) {
                        mView.showUserInfo(ucUserDisplayFacade);
                    }
                });
    }

    @Override
    public void start() {
        // All three requests are started without waiting for each other, so the call order here
        // does not decide the order in which results reach the view.
        fetchMyNotesNum();
        fetchUserInfo();
        fetchMyNoteBooks();
    }
}
