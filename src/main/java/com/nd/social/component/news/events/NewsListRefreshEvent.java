package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * The news list changed: the open list page updates its read marks.
 */
public class NewsListRefreshEvent implements IEvent {
}
