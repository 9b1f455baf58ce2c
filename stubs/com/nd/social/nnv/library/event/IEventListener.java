/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.event;

/** Hears the news pages' events (EventBus calls onEvent). */
public interface IEventListener<T extends IEvent> {
    void onEvent(T event);
}
