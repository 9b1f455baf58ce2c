/*
 * Loads a course's notes a page at a time and sends praise and excerpt requests for list items,
 * passing results to the view and posting note-change events on the event bus. start chooses the
 * user's own notes when mHasStudyYet is set and all notes otherwise, so setHasStudyYet must be
 * called before start for that choice to take effect. Each fetch reads page index and size from
 * the view at call time, and every request goes through the injected transformer before it is
 * subscribed. Praise and excerpt on a list item change the item and post the event before the
 * server answers, and undo the change on error.
 */
package com.nd.ele.android.note.pages.course;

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
 * 课程笔记主控器
 */
public class CourseNotePresenter implements CourseNoteContract.Presenter {


	private NoteDataLayer.GateWayService mGateWayService;
	private NoteDataLayer.NoteService mNoteService;
	private CourseNoteContract.View mView;
	/**
	 * Applied with compose to every request in this class before subscribing.
	 */
	private Observable.Transformer mTransformer;
	private Context mContext;
	private String mTargetId;
	private boolean mHasStudyYet;

	public CourseNotePresenter(Context context, CourseNoteContract.View view, Observable.Transformer transformer,
							   NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService, String targetId) {
		mContext = context;
		mView = view;
		mGateWayService = gateWayService;
		mNoteService = noteService;
		mTransformer = transformer;
		mTargetId = targetId;
	}

	/**
	 * Sends the cancel request and ignores its result and errors; no view model or view is
	 * touched.
	 */
	@Override
	public void cancelPraise(String noteId) {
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
	public void doNoteExcerpt(final NoteItemViewModel viewModel) {
		// Returns silently when a login is needed, before the item is even checked.
		if (CommonUtil.needLogin(mContext)) {
			return;
		}

		if (viewModel != null && !viewModel.getData().getiExcerpted()) {
			// An item being excerpted is also praised when the user has not yet praised it; that
			// request's result is ignored and this method does not itself switch the item's praise
			// state.
			if (!viewModel.isIPraised()) {
				doPraise(viewModel.getNoteId());
			}
			// Local state is switched and the change event posted before the request is sent,
			// without waiting for its result; a failed request takes the excerpt back.
			viewModel.switchIExceptedAndUpdateUI();
			EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));

			mNoteService.doNoteExcerpt(viewModel.getNoteId()).compose(mTransformer).subscribe(new Subscriber<Note>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// Sets the flag to false rather than switching it, which restores the state
					// the guard above required before the excerpt.
					viewModel.getData().setiExcerpted(false);
					viewModel.notifyPropertyChanged();
					EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
				}

				@Override
				public void onNext(Note note) {

				}
			});
		}

	}

	@Override
	public void doOrCancelPraise(final NoteItemViewModel viewModel) {

		if (viewModel == null) {
			return;
		}
		if (CommonUtil.needLogin(mContext)) {
			return;
		}


		// The current praise state picks the request, so the switch below must come after this
		// call, or the opposite request would be sent. A failed request switches back.
		Observable<NotePraise> request = viewModel.isIPraised() ? mNoteService.cancelPraise(viewModel.getNoteId())
				: mNoteService.doPraise(viewModel.getNoteId());
		viewModel.switchIPraisedAndUpdateNum();
		EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
				new NoteEvent().setNote(viewModel.getData()).setType("ele_note_cmp.edit_note"));
		request.compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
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

	@Override
	public void doPraise(String noteId) {
		mNoteService.doPraise(noteId).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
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
	public void fetchAllNotes() {
		// Kept final for the subscriber, where page index 0 is passed to showNotes as true.
		final int pageIndex = mView.getPageIndex();
		int pageSize = mView.getPageSize();
		// defaultIfEmpty(null) makes a response with no page still reach onNext, so showNotes can
		// receive null; onError and onCompleted each end the view's loading state because only one
		// of them runs.
		NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, "", 1, pageIndex, pageSize).defaultIfEmpty(null)
				.compose(mTransformer)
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
						mView.showNotes(noteVoPageResult, pageIndex == 0);
					}
				});
	}

	@Override
	public void getMyNotes() {
		final int pageIndex = mView.getPageIndex();
		int pageSize = mView.getPageSize();
		// Same flow as fetchAllNotes, but asks for the user's own notes and passes no search
		// arguments.
		NoteHelper.getObservableMyNotes(mGateWayService, mTargetId, pageIndex, pageSize).defaultIfEmpty(null)
				.compose(mTransformer)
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
						mView.showNotes(noteVoPageResult, pageIndex == 0);
					}
				});
	}

	@Override
	public void setHasStudyYet(boolean hasStudyYet) {
		mHasStudyYet = hasStudyYet;
	}

	/**
	 * Reads mHasStudyYet at call time, so calling start again after setHasStudyYet fetches from
	 * the other source.
	 */
	@Override
	public void start() {
		if (mHasStudyYet) {
			getMyNotes();
		} else {
			fetchAllNotes();
		}

	}
}
