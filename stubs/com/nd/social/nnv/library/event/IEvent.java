/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.event;

/** An event of the news pages, posted on the EventBus. */
public interface IEvent {
}
