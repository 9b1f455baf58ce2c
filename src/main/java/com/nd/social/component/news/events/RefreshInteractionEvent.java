package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * A news item's comments or praises changed: the open list page updates them.
 */
public class RefreshInteractionEvent implements IEvent {
}
