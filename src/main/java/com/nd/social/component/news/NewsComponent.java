/*
 * Registers the news actions for plug-in calls and listens on the default EventBus while the
 * component is alive. Opening newsHomePage builds a wrapper for CategoryNewsActivity with the news
 * base URL and the configured title; any other page gives null, and goPage then does nothing.
 * Category and multi-category events parse one category from JSON and open its list.
 * Classification events parse a list and open the activity under the component's title. Bad JSON
 * is logged and the event is dropped.
 */
package com.nd.social.component.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.sdp.cordova.lib.ServiceFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.social.component.news.action.CategoryAction;
import com.nd.social.component.news.action.ClassificationAction;
import com.nd.social.component.news.action.MulCategoryAction;
import com.nd.social.component.news.activity.CategoryNewsActivity;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.events.ClassificationEvent;
import com.nd.social.component.news.events.MulCategoryEvent;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.util.Utils;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The news component (com.nd.social.news): its home page lists the news categories, each with its
 * news list; the news pages' plug-in actions ask it to open a category or classifications.
 */
public class NewsComponent extends ComponentBase {
    private static final String COMPONENT_ID = "com.nd.social.news";
    private static final String PAGE_HOME = "newsHomePage";
    /** The plug-in service name the news pages call their actions under. */
    public static final String SERVICE = "news";

    public static String getComponentId() {
        return COMPONENT_ID;
    }

    @Override
    public void onInit() {
        // All three actions share the service name news; the second argument tells them apart.
        ServiceFactory.register(SERVICE, "category", new CategoryAction());
        ServiceFactory.register(SERVICE, "classification", new ClassificationAction());
        ServiceFactory.register(SERVICE, "mulCategory", new MulCategoryAction());
        // Guards against a repeated onInit, since EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // After this the onEvent methods no longer receive events.
        EventBus.getDefault().unregister(this);
    }

    /** The news pages' address, "%s" standing for the page's file, in the user's language. */
    String newsBaseUrl() {
        // Rebuilt on each call, so it follows the current news_url argument and language. The
        // argument with %s appended goes through the client redirect, and then the language is
        // added.
        return Utils.addLanguage(ClientResource.redirect(GlobalHttpConfig.getArgument("news_url") + "%s"));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the home page is handled. pageUri must not be null, since its page name is read
        // first.
        if (!PAGE_HOME.equals(pageUri.getPageName())) {
            return null;
        }
        // The address's parameters are copied first, so the two extras set below replace any
        // parameters of the same name.
        PageWrapper wrapper = new PageWrapper(CategoryNewsActivity.class.getName(), pageUri);
        wrapper.setParam("extra_news_base_url", newsBaseUrl());
        // The title comes from the component property title, or empty text when it is unset.
        wrapper.setParam("extra_title", getProperty("title", ""));
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper != null) {
            Intent intent = wrapper.getIntent(context);
            // Needed when the context is not an activity, as when starting from an application
            // context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * EventBus chooses which onEvent method to call by the posted event's type.
     */
    public void onEvent(CategoryEvent event) {
        openCategory(event.activity, event.menuJson);
    }

    public void onEvent(MulCategoryEvent event) {
        openCategory(event.getActivity(), event.getJson());
    }

    public void onEvent(ClassificationEvent event) {
        try {
            // The anonymous TypeReference keeps the element type, so Jackson builds
            // ClassificationInfo objects rather than maps.
            List<ClassificationInfo> classifications = Json2Std.getObectMapper().readValue(event.mJson,
                    new TypeReference<List<ClassificationInfo>>() {
                    });
            // Uses the component title instead of a category name, and passes no single category.
            CategoryNewsActivity.start(event.mActivity, newsBaseUrl(), getProperty("title", ""), classifications);
        } catch (IOException e) {
            // Jackson's parse errors are IOExceptions, so malformed JSON ends here.
            Logger.w(COMPONENT_ID, "not classifications: " + event.mJson);
        }
    }

    private void openCategory(Activity activity, String json) {
        try {
            CategoryInfo category = Json2Std.getObectMapper().readValue(json, CategoryInfo.class);
            // The category's name becomes the activity title, and no classification list is given.
            CategoryNewsActivity.start(activity, newsBaseUrl(), category.getName(), null, category);
        } catch (IOException e) {
            // Logs the JSON text that failed to parse as a category.
            Logger.w(COMPONENT_ID, "not a category: " + json);
        }
    }
}
