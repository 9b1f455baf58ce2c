/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): runs a paper's flow. Each posted
 * event goes to the viewers (on the ui scheduler) and to the director (on the subscribe
 * scheduler); the event the director answers with is posted in turn. An error becomes the event
 * "problem.core.ON_ERROR" with a ProblemErrorEntry under "problem.core.PROBLEM_ERROR_ENTRY".
 */
package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ProblemDrama {

    public static final String ON_CREATE = "problem.core.ON_CREATE";
    public static final String ON_ERROR = "problem.core.ON_ERROR";
    public static final String PROBLEM_ERROR_ENTRY = "problem.core.PROBLEM_ERROR_ENTRY";
    public static final String PROBLEM_CONTEXT = "problem.core.PROBLEM_CONTEXT";

    private final ProblemContext mContext;
    private final DramaDirector mDirector;
    private final List<DramaViewer> mViewers = new ArrayList<>();
    private Scheduler mSubscribeScheduler = Schedulers.immediate();
    private Scheduler mUiScheduler = Schedulers.immediate();

    public ProblemDrama(ProblemContext context, DramaDirector director) {
        mContext = context;
        mDirector = director;
        director.attach(this);
    }

    public ProblemContext getProblemContext() {
        return mContext;
    }

    public void setSubscribeScheduler(Scheduler scheduler) {
        mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        mUiScheduler = scheduler;
    }

    public void registerViewer(DramaViewer viewer) {
        viewer.attach(this);
        mViewers.add(viewer);
    }

    public void unregisterViewer(DramaViewer viewer) {
        mViewers.remove(viewer);
    }

    /** Starts the flow with "problem.core.ON_CREATE". */
    public void action() {
        postEvent(FlowEvent.create(ON_CREATE));
    }

    public void postEvent(String name) {
        postEvent(FlowEvent.create(name));
    }

    public void postEvent(final IEvent event) {
        if (event == null) {
            return;
        }
        Observable.just(event).observeOn(mUiScheduler).subscribe(new Action1<IEvent>() {
            @Override
            public void call(IEvent e) {
                for (DramaViewer viewer : new ArrayList<>(mViewers)) {
                    viewer.receive(mContext, e);
                }
            }
        });
        if (ON_ERROR.equals(event.getName())) {
            return;
        }
        Observable.defer(new Func0<Observable<IEvent>>() {
            @Override
            public Observable<IEvent> call() {
                Observable<IEvent> next = mDirector.onEvent(mContext, event);
                return next == null ? Observable.<IEvent>empty() : next;
            }
        }).subscribeOn(mSubscribeScheduler).subscribe(new Action1<IEvent>() {
            @Override
            public void call(IEvent next) {
                postEvent(next);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Bundle data = new Bundle();
                data.putSerializable(PROBLEM_ERROR_ENTRY, new ProblemErrorEntry(throwable, event.getName(),
                        event.getData().getInt(QuizEvent.QUIZ_POSITION, -1)));
                postEvent(FlowEvent.create(ON_ERROR, data));
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(PROBLEM_CONTEXT, mContext);
        mDirector.onSaveInstanceState(outState);
    }
}
