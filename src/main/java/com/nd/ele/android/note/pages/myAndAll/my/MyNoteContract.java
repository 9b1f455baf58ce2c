/*
 * Pairs the my-notes tab's view with its presenter. There are three separate fetches, for the note
 * books, the number of notes and the user's info, and each result goes to its own show method,
 * with showNetError for failures.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

interface MyNoteContract {

    interface View {
        int getPageIndex();
        int getPageSize();
        void setViewStatusCompleted();
        void showNetError();
        void showMyNoteBooks(PageResult<NoteBookVo> result, boolean isReplace);
        void showMyNotesNum(int num);
        void showUserInfo(UcUserDisplayFacade userInfo);
    }

    interface Presenter {
        void start();
        void fetchMyNoteBooks();
        void fetchMyNotesNum();
        void fetchUserInfo();
    }
}
