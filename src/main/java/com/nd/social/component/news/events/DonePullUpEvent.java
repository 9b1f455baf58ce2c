package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * The list page finished loading more news on a pull-up; size is how many it added.
 */
public class DonePullUpEvent implements IEvent {
    public int size;
}
