/*
 * Pairs a note book list's view with its presenter. Unlike the other lists, the books arrive as a
 * plain list with a success flag, not as a page result.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookVo;
import java.util.List;

interface BookListContract {

    interface View {
        void showMyNoteBooks(List<NoteBookVo> noteBookVos, boolean isSuccess);
        void setViewStatusCompleted();
        void showNetError();
        int getPageIndex();
        int getPageSize();
    }

    interface Presenter {
        void start();
        void fetchNoteBooks();
    }
}
