/*
 * Fetches a notebook's notes page by page and sends praise and excerpt requests for notes in the
 * list. Every request is wrapped in the transformer supplied by the fragment, and results go back
 * through the view contract. fetchNotes reads the page index and size from the view when it runs,
 * and start only calls it. Praise and excerpt changes are applied to the item's view model and
 * posted at once as edit events on the note change bus, which the fragment turns into row
 * refreshes; a failed request puts the state back.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;

import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 笔记列表Presenter
 */

public class NoteListPresenter implements NoteListContract.Presenter {
    private Context mContext;
    private NoteListContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private String mNoteBookId;


    public NoteListPresenter(Context context, NoteListContract.View view, Observable.Transformer transformer,
                             NoteDataLayer.NoteService noteService,
                             NoteDataLayer.GateWayService gateWayService,
                             String noteBookId) {
        this.mContext = context;
        this.mView = view;
        this.mTransformer = transformer;
        this.mNoteService = noteService;
        this.mGateWayService = gateWayService;
        this.mNoteBookId = noteBookId;
    }

    @Override
    public void fetchNotes() {
        // pageIndex is captured when the request starts, so isFirstPage in onNext reflects the
        // page that was asked for.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // defaultIfEmpty(null) turns a response with no items into a single null result, so onNext
        // and showNotes still run.
        mGateWayService.getNotesByNoteBookId(mNoteBookId, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(this.mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner stops and the network error is shown;
                        // showNetError also clears the adaptor's refreshing flag.
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> result) {
                        mView.showNotes(result, pageIndex == 0);
                    }
                });
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel viewModel) {
        // Does nothing for a null model or when login is needed. The branch reads the praise state
        // before switchIPraisedAndUpdateNum flips it. The count and the edit event update at once,
        // without waiting for the request; a failed request switches them back.
        if (viewModel == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        Observable<NotePraise> request = viewModel.isIPraised() ? mNoteService.cancelPraise(viewModel.getNoteId())
                : mNoteService.doPraise(viewModel.getNoteId());
        viewModel.switchIPraisedAndUpdateNum();
        // The edit event reaches the fragment's receiver, which refreshes that note's row.
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
        request.compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewModel.switchIPraisedAndUpdateNum();
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    /**
     * Sends the praise request only; its result and any error are ignored, and no local state or
     * event changes.
     */
    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId)
                .compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    /**
     * Like doPraise, sends the cancel request and ignores its outcome.
     */
    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId)
                .compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel viewModel) {
        // Nothing happens for a null model, for a note already excerpted, or when login is needed.
        if (viewModel == null || viewModel.getData().getiExcerpted() || CommonUtil.needLogin(mContext)) {
            return;
        }
        // 摘录时若尚未点赞，则同时点赞
        if (!viewModel.getData().getiPraised()) {
            // Uses the fire-and-forget doPraise, so the model's praise state is not switched and
            // no event is posted for the praise.
            doPraise(viewModel.getNoteId());
        }
        // Local state and the edit event change before the request is sent; a failed request
        // reverts them.
        viewModel.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(viewModel.getNoteId())
                .compose(this.mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The rollback sets the excerpt flag to false directly and refreshes the
                        // model; the praise sent earlier is left as is.
                        viewModel.getData().setiExcerpted(false);
                        viewModel.notifyPropertyChanged();
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
                    }

                    @Override
                    public void onNext(Note note) {
                    }
                });
    }

    /**
     * Both the first load and pull-to-refresh come here; the page fetched depends on the page
     * index the view reports.
     */
    @Override
    public void start() {
        fetchNotes();
    }
}
