/*
 * Runs note searches and praise and excerpt requests for the search screen, applies the given
 * transformer to each request and reports back through NoteSearchContract.View. fetchNotes needs
 * setKeyWord to have been called first, and it reads the page index and size from the view at the
 * moment of the call. Praise and excerpt changes switch the item model first and post an edit_note
 * change event. Only then is the request sent, and a failure undoes the change.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.text.TextUtils;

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

public class NoteSearchPresenter implements NoteSearchContract.Presenter {

    private Context mContext;
    private NoteSearchContract.View mView;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;
    /**
     * Applied with compose to every request this presenter sends.
     */
    private Observable.Transformer mTransformer;
    /**
     * Resource whose notes are searched.
     */
    private String mTargetId;
    private String mKeyWord;//搜索用到的编辑好的关键词，待搜索的词

    /**
     * @param context
     * @param view
     * @param transformer 数据的网络请求时候使用的Transformer
     */
    public NoteSearchPresenter(Context context, NoteSearchContract.View view,
                               Observable.Transformer transformer,
                               NoteDataLayer.GateWayService gateWayService,
                               NoteDataLayer.NoteService noteService,
                               String targetId) {
        this.mContext = context;
        this.mView = view;
        this.mGateWayService = gateWayService;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mTargetId = targetId;
    }

    @Override
    public void start() {

    }

    @Override
    public void fetchNotes() {
        // A null or blank keyword sends no request.
        if (mKeyWord == null || TextUtils.isEmpty(mKeyWord.trim())) {
            return;
        }
        // Page index, size and keyword are captured now, so the callback sees the values this
        // request was made with.
        final int pageIndex = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        final String keyWord = mKeyWord;
        // defaultIfEmpty(null) makes an empty source still deliver one onNext, with null, so the
        // view still gets its result call.
        NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, keyWord, 0, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(this.mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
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
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        // Results for a keyword that has since been replaced are dropped, e.g. a
                        // reply for "a" arriving after a search for "ab"; page index 0 marks the
                        // first page.
                        if (keyWord != null && keyWord.equals(mKeyWord)) {
                            mView.showAllNotes(noteVoPageResult, pageIndex == 0);
                        }
                    }
                });
    }

    @Override
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel model) {
        // A null model, or a login that CommonUtil.needLogin says is needed, means no request is
        // sent.
        if (model == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // The praise request is picked first. Then the model is switched right away, without waiting
        // for the server; a failed request switches it back.
        Observable<NotePraise> request = model.isIPraised() ? mNoteService.cancelPraise(model.getNoteId())
                : mNoteService.doPraise(model.getNoteId());
        model.switchIPraisedAndUpdateNum();
        // The edit_note event makes NoteSearchFragment's receiver redraw the item at once.
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent()
                .setNote(model.getData()).setType("ele_note_cmp.edit_note"));
        request.compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Switching a second time restores the earlier praise state and count, and
                        // a second event redraws the item.
                        model.switchIPraisedAndUpdateNum();
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent()
                                .setNote(model.getData()).setType("ele_note_cmp.edit_note"));
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    /**
     * Sends only the request: unlike doOrCancelPraise it changes no model and posts no event, and
     * an error ends with no message.
     */
    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId).compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    /**
     * Works like cancelPraise but adds the praise; doNoteExcerpt calls it for notes not yet
     * praised.
     */
    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId)
                .compose(this.mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel model) {
        // A null model, an already excerpted note or a needed login stops here before any request.
        if (model == null || model.getData().getiExcerpted() || CommonUtil.needLogin(mContext)) {
            return;
        }
        // Excerpting a note that is not yet praised also sends a praise request, but the model's
        // praise state is not switched here, and a failed excerpt does not take the praise back.
        if (!model.isIPraised()) {
            this.doPraise(model.getNoteId());
        }
        model.switchIExceptedAndUpdateUI();

        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent()
                .setNote(model.getData()).setType("ele_note_cmp.edit_note"));

        // The request is sent only after the local switch and the change event. A failure here
        // takes the excerpt back and shows a network error.
        mNoteService.doNoteExcerpt(model.getNoteId()).compose(this.mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is set to false directly rather than switched, then the model
                        // is notified so bound views update.
                        model.getData().setiExcerpted(false);
                        model.notifyPropertyChanged();
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent()
                                .setNote(model.getData()).setType("ele_note_cmp.edit_note"));
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(Note note) {
                    }
                });
    }

}
