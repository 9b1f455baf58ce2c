package com.nd.social.component.news.events;

import android.app.Activity;

/**
 * A page handed over its classifications: mJson is their list.
 */
public class ClassificationEvent {
    public String mJson;
    public Activity mActivity;
}
