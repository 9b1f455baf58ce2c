/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a view of a paper that receives
 * every event of its flow, on the drama's ui scheduler.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;

public abstract class DramaViewer {

    private ProblemDrama mDrama;

    void attach(ProblemDrama drama) {
        mDrama = drama;
    }

    protected abstract void onReceiveEvent(ProblemContext problemContext, IEvent event);

    void receive(ProblemContext problemContext, IEvent event) {
        onReceiveEvent(problemContext, event);
    }

    protected void postEvent(IEvent event) {
        if (mDrama != null) {
            mDrama.postEvent(event);
        }
    }

    protected void postEvent(String name) {
        postEvent(FlowEvent.create(name));
    }
}
