/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): what the page that plays a paper
 * offers its views: viewers of the paper's flow, events posted into it (an int is the quiz position) and the quiz
 * shown now.
 */
package com.nd.hy.android.problem.core.theatre;

public interface NotifyListener {

    void registerViewer(DramaViewer viewer);

    void postEvent(String name);

    void postEvent(com.nd.hy.android.problem.core.event.IEvent event);

    /** Posts the event with the position under "problem.core.QUIZ_POSITION". */
    void postEvent(String name, int quizPosition);

    int getCurrentQuizPosition();
}
