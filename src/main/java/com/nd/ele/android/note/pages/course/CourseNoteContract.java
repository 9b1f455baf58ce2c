/*
 * Pairs a course's note view with its presenter: the presenter fetches my notes or all notes one
 * page at a time, using the view's page index and size. The view then shows each page, and
 * isReplace tells it whether to replace the list.
 */
package com.nd.ele.android.note.pages.course;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.base.NotePresenter;

interface CourseNoteContract {

    interface View {
        int getPageIndex();
        int getPageSize();
        void setViewStatusCompleted();
        void showNetError();
        void showNotes(PageResult<NoteVo> noteVoPageResult, boolean isReplace);
    }

    interface Presenter extends NotePresenter {
        void start();
        void setHasStudyYet(boolean hasStudyYet);
        void getMyNotes();
        void fetchAllNotes();
    }
}
