package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

import javax.inject.Inject;

/**
 * A note page that gets the note data layer once it is created.
 */
public abstract class BaseCompatActivity extends BaseEleCompatActivity {

    @Inject
    NoteDataLayer mNoteDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        NoteAppComponent.Instance.get().inject(this);
    }

    public NoteDataLayer getDataLayer() {
        return mNoteDataLayer;
    }
}
