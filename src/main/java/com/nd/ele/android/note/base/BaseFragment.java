/*
 * Adds injection of the note data layer and an Rx scheduling helper on top of BaseCoreFragment.
 * afterCreate asks the shared NoteAppComponent to inject this fragment, which fills
 * mNoteDataLayer, so getDataLayer returns null until afterCreate has run.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseFragment extends BaseCoreFragment {

    /**
     * Package-private so the BaseFragment_MembersInjector in this package can assign it directly.
     */
    @Inject
    NoteDataLayer mNoteDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // The base class's transformer() is applied first; subscription then runs on the
                // IO scheduler and results are delivered on the UI scheduler, both taken from the
                // SchedulerProvider singleton.
                return tObservable.compose(transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

    public NoteDataLayer getDataLayer() {
        return mNoteDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        NoteAppComponent
            .Instance
            .get()
            .inject(this);
    }
}
