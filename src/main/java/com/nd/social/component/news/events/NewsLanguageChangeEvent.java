package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * The user's language changed: the open list page reloads in it.
 */
public class NewsLanguageChangeEvent implements IEvent {
}
