/*
 * Pairs the note detail view with its presenter. Each presenter action on a note (add, update,
 * delete, report, fetch, praise, excerpt) has a show method on the view that gets either a success
 * flag or the note the server returned, and showNetError covers network failures.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteVo;

public interface NoteDetailContract {

    public interface View {
        void setViewStatusCompleted();
        /**
         * One method serves both addNote and updateNote results; isAdd tells the two apart.
         */
        void showAddOrUpdateResult(Note note, boolean isAdd);
        void showCancelPraiseResult(boolean success);
        void showDeleteResult(boolean success);
        void showExcerptResult(Note note);
        void showPraiseResult(boolean success);
        void showFetchDetailResult(NoteVo note);
        void showReportResult(boolean success);
        void showNetError();
    }

    public interface Presenter {
        void start();
        void report(String noteId);
        void deleteNote(String noteId);
        void addNote(NoteForCreate noteForCreate);
        void updateNote(String noteId, NoteForUpdate update);
        void getNoteByNoteId(String noteId);
        /**
         * Unlike NotePresenter's doPraise and cancelPraise, which take a note id, these take the
         * note's view model.
         */
        void cancelPraise(NoteItemViewModel viewModel);
        void doNoteExcerpt(NoteItemViewModel viewModel);
        void doOrCancelPraise(NoteItemViewModel viewModel);
        void doPraise(NoteItemViewModel viewModel);
    }
}
