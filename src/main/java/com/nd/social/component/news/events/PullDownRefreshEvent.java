package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * The list page finished its pull-down refresh.
 */
public class PullDownRefreshEvent implements IEvent {
}
