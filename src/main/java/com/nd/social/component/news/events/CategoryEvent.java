package com.nd.social.component.news.events;

import android.app.Activity;

/**
 * A page asked to open a category: menuJson is the category (as the category service gives it).
 */
public class CategoryEvent {
    public String menuJson;
    public Activity activity;
}
