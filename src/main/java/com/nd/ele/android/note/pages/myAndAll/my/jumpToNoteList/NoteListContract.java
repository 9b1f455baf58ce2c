/*
 * Pairs a note list's view with its presenter. The presenter pages through notes using the view's
 * index and size, and the view is told by note id when a note is praised, unpraised or excerpted.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.base.NotePresenter;

interface NoteListContract {

    interface View {
        int getPageIndex();
        int getPageSize();
        void setViewStatusCompleted();
        void showNetError();
        void showNotes(PageResult<NoteVo> result, boolean isfirstPage);
        void showPraise(String noteId);
        void showCancelPraise(String noteId);
        void showExcerpt(String noteId);
    }

    interface Presenter extends NotePresenter {
        void start();
        void fetchNotes();
    }
}
