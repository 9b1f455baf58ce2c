/*
 * Pairs the all-notes tab's view with its presenter. The presenter fetches notes of the type set
 * through setFilteringType, paged by the view's index and size, and tells the view by note id when
 * a note is praised, unpraised or excerpted.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.base.NotePresenter;

interface AllNoteContract {

    interface View {
        void setViewStatusCompleted();
        int getPageIndex();
        int getPageSize();
        void showNetError();
        void showAllNotes(PageResult<NoteVo> NoteVoPageResult, boolean replace);
        void showPraise(String noteId);
        void showCancelPraise(String noteId);
        void showExcerpt(String noteId);
    }

    interface Presenter extends NotePresenter {
        void start();
        void setFilteringType(int type);
        void fetchAllNotes();
    }
}
