/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): an event of the problem flow: a
 * name and its data.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public interface IEvent {

    String getName();

    /** The event's data; empty, never null, when it has none. */
    Bundle getData();
}
