/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): decides, for each event of a paper's
 * flow, the work to do and the event that follows (null for none).
 */
package com.nd.hy.android.problem.core.theatre.director;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;

import rx.Observable;

public abstract class DramaDirector {

    private ProblemDrama mDrama;

    public void attach(ProblemDrama drama) {
        mDrama = drama;
    }

    public abstract Observable<IEvent> onEvent(ProblemContext context, IEvent event);

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Starts another event through the drama this director runs. */
    protected void postEvent(IEvent event) {
        if (mDrama != null) {
            mDrama.postEvent(event);
        }
    }
}
