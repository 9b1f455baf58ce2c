/*
 * Drives the note detail screen: start loads the note whose id is held by the view model given at
 * construction, and the other methods each send one add, update, delete, report, praise or excerpt
 * request and hand its outcome to the view. The constructor's view model supplies only the context
 * for login checks and the id for start; praise and excerpt act on the view model passed to them.
 * Add, delete, excerpt, fetch, report and update return silently when a login is needed, while the
 * praise methods skip that check. No local state is changed before a server answer.
 */
package com.nd.ele.android.note.pages.detail;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 笔记详情主控器
 */
public class NoteDetailPresenter implements NoteDetailContract.Presenter {


	private NoteDataLayer.NoteService mNoteService;
	private NoteDataLayer.GateWayService mGateWayService;
	private NoteDetailContract.View mView;
	private Observable.Transformer mTransformer;
	private NoteItemViewModel mViewModel;

	public NoteDetailPresenter(NoteItemViewModel viewModel, @NonNull NoteDataLayer.NoteService noteService, @NonNull NoteDataLayer.GateWayService gateWayService,
							 @NonNull Observable.Transformer transformer, @NonNull NoteDetailContract.View view) {
		mViewModel = viewModel;
		mNoteService = noteService;
		mGateWayService = gateWayService;
		mTransformer = transformer;
		mView = view;
	}

	@Override
	public void addNote(NoteForCreate noteForCreate) {
		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}
		// defaultIfEmpty(null) means both an empty response and an error reach
		// showAddOrUpdateResult with null; true marks an add, while updateNote passes false.
		mNoteService.addNote(noteForCreate).defaultIfEmpty(null).compose(mTransformer).subscribe(new Subscriber<Note>() {
			@Override
			public void onCompleted() {
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.showAddOrUpdateResult(null, true);
				mView.setViewStatusCompleted();
			}

			@Override
			public void onNext(Note note) {
				mView.showAddOrUpdateResult(note, true);
			}
		});
	}

	@Override
	public void cancelPraise(NoteItemViewModel viewModel) {
		// An unpraised note sends nothing, and the view hears nothing.
		if (viewModel == null || !viewModel.isIPraised()) {
			return;
		}
		mNoteService.cancelPraise(viewModel.getData().getId()).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
			@Override
			public void onCompleted() {
				// Success is reported on completion, not on the emitted item.
				mView.showCancelPraiseResult(true);
			}

			@Override
			public void onError(Throwable e) {
				mView.showCancelPraiseResult(false);
			}

			@Override
			public void onNext(NotePraise notePraise) {
			}
		});

	}

	@Override
	public void deleteNote(String noteId) {

		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}
		// Because an empty response emits null, onNext still runs and reports a successful delete;
		// only an error reports failure.
		mNoteService.deleteNote(noteId).defaultIfEmpty(null).compose(mTransformer).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.showDeleteResult(false);
				mView.setViewStatusCompleted();
			}

			@Override
			public void onNext(String noteId) {
				mView.showDeleteResult(true);
			}
		});

	}

	@Override
	public void doNoteExcerpt(NoteItemViewModel viewModel) {
		// An already-excerpted note returns before the login check is made.
		if (viewModel == null || viewModel.getData().getiExcerpted()) {
			return;
		}
		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}

		// Praising goes through doPraise, so the view also gets a separate showPraiseResult.
		if (!viewModel.isIPraised()) {
			doPraise(viewModel);
		}

		// No defaultIfEmpty here: a response that emits nothing leaves showExcerptResult uncalled,
		// while an error passes null.
		mNoteService.doNoteExcerpt(viewModel.getData().getId()).compose(mTransformer)
				.subscribe(new Subscriber<Note>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						mView.showExcerptResult(null);
					}

					@Override
					public void onNext(Note note) {
						mView.showExcerptResult(note);
					}
				});


	}

	@Override
	public void doOrCancelPraise(NoteItemViewModel viewModel) {
		if (viewModel == null) {
			return;
		}

		// Only the chosen branch runs, and each branch re-checks the praise state it needs.
		if (viewModel.isIPraised()) {
			cancelPraise(viewModel);
		} else {
			doPraise(viewModel);
		}

	}

	@Override
	public void doPraise(NoteItemViewModel viewModel) {
		if (viewModel == null || viewModel.isIPraised()) {
			return;
		}
		mNoteService.doPraise(viewModel.getData().getId()).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
			@Override
			public void onCompleted() {
				mView.showPraiseResult(true);
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.setViewStatusCompleted();
				mView.showPraiseResult(false);
			}

			@Override
			public void onNext(NotePraise notePraise) {
			}
		});
	}

	@Override
	public void getNoteByNoteId(String noteId) {
		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}
		// An error and an empty response both reach showFetchDetailResult as null, so the view
		// cannot tell them apart.
		mGateWayService.getNoteByNoteId(noteId).defaultIfEmpty(null).compose(mTransformer).subscribe(new Subscriber<NoteVo>() {
			@Override
			public void onCompleted() {
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.setViewStatusCompleted();
				mView.showFetchDetailResult(null);
			}

			@Override
			public void onNext(NoteVo noteVo) {
				mView.showFetchDetailResult(noteVo);
			}
		});
	}

	@Override
	public void report(String noteId) {
		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}
		// An emitted NoteReport reports true only when it is non-null; if no item is emitted, only
		// the loading state is ended.
		mNoteService.reportNote(noteId).compose(mTransformer).subscribe(new Subscriber<NoteReport>() {
			@Override
			public void onCompleted() {
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.setViewStatusCompleted();
				mView.showReportResult(false);
			}

			@Override
			public void onNext(NoteReport noteReport) {
				mView.showReportResult(noteReport != null);
			}
		});

	}

	@Override
	public void start() {
		// Uses the constructor's view model, not one passed in by the view.
		getNoteByNoteId(mViewModel.getNoteId());
	}

	@Override
	public void updateNote(String noteId, NoteForUpdate update) {
		if (CommonUtil.needLogin(mViewModel.getContext())) {
			return;
		}
		// Mirrors addNote, passing false where addNote passes true.
		mNoteService.updateNote(noteId, update).defaultIfEmpty(null).compose(mTransformer).subscribe(new Subscriber<Note>() {
			@Override
			public void onCompleted() {
				mView.setViewStatusCompleted();
			}

			@Override
			public void onError(Throwable e) {
				mView.showAddOrUpdateResult(null, false);
				mView.setViewStatusCompleted();
			}

			@Override
			public void onNext(Note note) {
				mView.showAddOrUpdateResult(note, false);
			}
		});


	}
}
