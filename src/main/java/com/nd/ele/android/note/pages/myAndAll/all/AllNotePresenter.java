/*
 * Fetches pages of notes for one target in the chosen order, and toggles praise and excerpt on
 * list items for the view. Every request passes through mTransformer before subscribing. Item
 * changes are applied to the view model first and broadcast as edit_note on EVENT_NOTE_CHANGE, so
 * listening screens refresh the item; on failure the change is undone and broadcast again.
 * setFilteringType must be called before start, and fetchAllNotes reads the page index and size
 * from the view at call time.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;

import com.nd.ele.android.note.NoteHelper;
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
 * 全部笔记的Presenter
 */
public class AllNotePresenter implements AllNoteContract.Presenter {
    private AllNoteContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;
    private String mTargetId;
    private Context mContext;
    /**
     * 0 until setFilteringType runs; each fetch captures it and compares it again when results
     * arrive, to drop stale pages.
     */
    private int mFilterType = 0;

    public AllNotePresenter(Context context, AllNoteContract.View view, Observable.Transformer transformer,
                            NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService, String targetId) {
        mContext = context;
        mView = view;
        mGateWayService = gateWayService;
        mNoteService = noteService;
        mTransformer = transformer;
        mTargetId = targetId;
    }

    @Override
    public void cancelPraise(String noteId) {
        // The subscriber ignores success and failure alike.
        mNoteService.cancelPraise(noteId).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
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
    public void doNoteExcerpt(final NoteItemViewModel vm) {
        // Does nothing for a null item, an item already excerpted, or when CommonUtil.needLogin
        // returns true.
        if (vm == null || vm.getData().getiExcerpted() || CommonUtil.needLogin(mContext)) {
            return;
        }
        if (!vm.getData().getiPraised()) {
            doPraise(vm.getNoteId()); // 摘录就一定要点赞
        }
        // The item and the broadcast change before the server call. The subscriber ignores the
        // result and undoes both on error.
        vm.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(vm.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(vm.getNoteId()).compose(mTransformer).subscribe(new Subscriber<Note>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the excerpt flag is set back to false directly, not toggled, and the
                // item is refreshed and broadcast again.
                vm.getData().setiExcerpted(false);
                vm.notifyPropertyChanged();
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(vm.getData()).setType("ele_note_cmp.edit_note"));
            }

            @Override
            public void onNext(Note note) {

            }
        });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel vm) {
        if (vm == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // The request is chosen from the state captured before the toggle below.
        final boolean praised = vm.isIPraised();
        vm.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(vm.getData()).setType("ele_note_cmp.edit_note"));
        if (praised) {
            mNoteService.cancelPraise(vm.getNoteId()).compose(mTransformer).subscribe(revertPraiseOnError(vm));
        } else {
            mNoteService.doPraise(vm.getNoteId()).compose(mTransformer).subscribe(revertPraiseOnError(vm));
        }
    }

    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
            @Override
            public void onCompleted() {
                // Completion only stops the view's spinner; failures are ignored, so a praise made
                // for an excerpt stays on the item either way.
                mView.setViewStatusCompleted();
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
     * Builds the subscriber shared by both praise requests; on error it calls the same switch
     * again to restore the earlier state and broadcasts the item.
     */
    private Subscriber<NotePraise> revertPraiseOnError(final NoteItemViewModel vm) {
        return new Subscriber<NotePraise>() {
            @Override
            public void onCompleted() {
                mView.setViewStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                vm.switchIPraisedAndUpdateNum();
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(vm.getData()).setType("ele_note_cmp.edit_note"));
            }

            @Override
            public void onNext(NotePraise notePraise) {

            }
        };
    }

    @Override
    public void fetchAllNotes() {
        // Filter and page are captured at call time, so the result can be checked against a newer
        // filter and marked as replace or append.
        final int orderBy = this.mFilterType;
        final int pageIndex = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        // defaultIfEmpty(null) makes an empty response still reach onNext, with a null page.
        NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, null, orderBy, pageIndex, pageSize) // 请求数据
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped before the error state is shown.
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> NoteVoPageResult) {
                        // Results for an outdated sort are dropped; for example, a request made
                        // with order 0 returns after a switch to 1 and is ignored.
                        if (orderBy == mFilterType) {
                            // Page index 0 means a full reload, so the view replaces its data; any
                            // other index appends.
                            mView.showAllNotes(NoteVoPageResult, pageIndex == 0); // pageIndex 不等于 0 是加载更多
                        }
                    }
                });
    }

    @Override
    public void setFilteringType(int type) {
        mFilterType = type;
    }

    @Override
    public void start() {
        // Fetches from the view's current page index, so callers reset the adapter page to 0
        // before calling this to get a full reload.
        fetchAllNotes();
    }
}
