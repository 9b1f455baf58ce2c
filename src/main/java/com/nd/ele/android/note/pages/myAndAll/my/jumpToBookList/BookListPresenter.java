/*
 * Fetches one notebook with its children from the gateway service and passes the child list to the
 * view. start and fetchNoteBooks send the same request with the notebook and unit ids given at
 * construction; neither passes a page index or size. The view is told the outcome through
 * showMyNoteBooks or showNetError, each followed by setViewStatusCompleted.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BookListPresenter implements BookListContract.Presenter {
    private BookListContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;

    private String mNoteBookId;
    private String mUnitId;

    public BookListPresenter(BookListContract.View view, Observable.Transformer transformer
            , NoteDataLayer.GateWayService gateWayService, String noteBookId, String unitId) {
        mView = view;
        mTransformer = transformer;
        mGateWayService = gateWayService;
        mNoteBookId = noteBookId;
        mUnitId = unitId;
    }

    @Override
    public void fetchNoteBooks() {
        // With defaultIfEmpty(null), onNext still runs with null when the source emits nothing, so
        // the view is updated with a null list. The caller's transformer is then applied to the
        // stream.
        mGateWayService.getNoteBookAndChildren(mNoteBookId, mUnitId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteBookAndChildrenVo>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava this runs only after a normal finish, never after onError, so
                        // each successful fetch ends with this second, null append call.
                        mView.showMyNoteBooks(null, false);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error, onCompleted does not run, so the spinner is stopped here
                        // too.
                        mView.showNetError();
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NoteBookAndChildrenVo noteBookAndChildrenVo) {
                        // A null result or null children both reach the view as a null list marked
                        // successful.
                        List<NoteBookVo> list = noteBookAndChildrenVo != null
                                ? noteBookAndChildrenVo.getChildrenNoteBookVos() : null;
                        mView.showMyNoteBooks(list, true);
                    }
                });
    }

    @Override
    public void start() {
        // An initial load and a refresh go through the same request as a load-more.
        fetchNoteBooks();
    }
}
