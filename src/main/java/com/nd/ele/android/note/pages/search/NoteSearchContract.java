/*
 * Pairs the note search view with its presenter. setKeyWord sets the keyword that fetchNotes
 * searches with, paged by the view's index and size, and the results and each praise, cancelled
 * praise or excerpt go back to the view.
 */
package com.nd.ele.android.note.pages.search;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.base.NotePresenter;

interface NoteSearchContract {

    interface View {
        int getPageIndex();
        int getPageSize();
        void setViewStatusCompleted();
        void showNetError();
        void showAllNotes(PageResult<NoteVo> searchResult, boolean isFirstPage);
        void showPraise(String noteId);
        void showCancelPraise(String noteId);
        void showExcerpt(String noteId);
    }

    interface Presenter extends NotePresenter {
        void start();
        void setKeyWord(String keyWord);
        void fetchNotes();
    }
}
