package com.nd.ele.android.note.base;

import com.nd.ele.android.note.model.NoteItemViewModel;

/**
 * What a note in a list does when tapped: praise it, take back the praise, or excerpt it.
 */
public interface NotePresenter {

    void doOrCancelPraise(NoteItemViewModel vm);

    void doPraise(String noteId);

    void cancelPraise(String noteId);

    void doNoteExcerpt(NoteItemViewModel vm);
}
