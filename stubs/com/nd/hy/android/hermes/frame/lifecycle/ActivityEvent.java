/*
 * Stand-in for the maker's e-learning library enum
 * com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent: not served by any registry. The stages of
 * an activity's life that a page publishes to its lifecycle subject.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
