/*
 * Drives the search component as the app factory builds it, by class name; it is then initialised
 * and opened by page URI. The intent it starts is built into the search activity, where a keyword
 * is typed into the search view. Three resources are loaded on the server first. The main looper
 * is polled until the result list shows the Java matches with their channel names and not the
 * unmatched one. The private helpers walk view trees: one finds the first search view, one gathers
 * visible texts, and one lays out each visible fragment's result list before gathering its texts.
 */
package com.nd.hy.ele.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The e-learning search as the app factory creates its component: its search page registers the
 * aggregated channel provider with the search widget, and a keyword lists the channels' matching
 * resources from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EleSearchJobTest {

    /**
     * Gathers text depth-first in child order; a visible TextView adds its text, a hidden one adds
     * nothing, and any other view without children is skipped.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first SearchView in depth-first order, or null when the tree holds none; for a
     * view that is not a group the loop condition stops at once.
     */
    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A fragment's list is read only if its view exists, holds the result list by id and the
     * fragment is visible. The list is measured and laid out at 480 by 4000 so the RecyclerView
     * binds rows before their texts are read.
     */
    private static List<String> shown(SearchActivity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View list = f.getView() == null ? null : f.getView().findViewById(
                    com.nd.sdp.android.common.search_widget.R.id.search_widget_rv_result);
            if (list instanceof RecyclerView && f.isVisible()) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                texts(list, out);
            }
        }
        return out;
    }

    @Test
    public void searchPageRegistersTheChannelProviderAndAKeywordListsTheMatchingResources() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        server.add("/v1/channels/resources", resource("c1", "Recommended", "Java basics", "business_course"));
        server.add("/v1/channels/resources", resource("c1", "Recommended", "Cooking", "business_course"));
        server.add("/v1/channels/resources", resource("c2", "Exams", "Java exam", "online_exam"));
        UCManager.getInstance().login("42", "");
        Application app = RuntimeEnvironment.getApplication();
        ComponentBase component = new PrivateMethodForAppFactory()
                .getComponentInstance("com.nd.hy.ele.android.search.EleSearchComponent");
        assertTrue(component instanceof EleSearchComponent);
        component.setId("com.nd.sdp.component.elearning-search");
        component.setContext(app);
        component.onInit();
        // The manager instance may be set only later, so the main looper is idled up to 300
        // rounds, 10 ms apart, until it is non-null.
        for (int i = 0; i < 300 && EleSearchManagerComponent.Instance.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        component.goPage(caller, new PageUri("cmp://com.nd.sdp.component.elearning-search/" + BundleKey.EL_SEARCH));
        // The provider class must be registered under this id once goPage has run.
        assertEquals(AllChannelSearchProvider.class, SearchManager.INSTANCE.getSearchProviderMap().get("ele_all_provider_id"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        SearchView searchView = null;
        // The search view may not be in the tree right after setup, so the looper is idled in the
        // same bounded loop until find returns one.
        for (int i = 0; i < 300 && searchView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            searchView = find(activity.getWindow().getDecorView());
            Thread.sleep(10);
        }
        // Passing true submits the query as well as setting it.
        searchView.setQuery("Java", true);
        // Results arrive later, so this polls up to 300 times, 20 ms apart. It passes once "Java
        // exam" shows, then also needs both channel names and "Java basics", and requires that
        // "Cooking", which lacks the keyword, is absent.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> shown = shown(activity);
            if (shown.contains("Java exam")) {
                assertTrue(shown.toString(), shown.contains("Recommended") && shown.contains("Java basics")
                        && shown.contains("Exams") && !shown.contains("Cooking"));
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the loop runs out; the message lists whatever texts were shown then.
        fail("no results shown: " + shown(activity));
    }

    /**
     * Builds one resource with the channel id and name, title and type, an empty description, a
     * user count of 3 and an extra object holding a period of 2.
     */
    private static ObjectNode resource(String channelId, String channelName, String title, String type) {
        ObjectNode resource = StandInServer.JSON.createObjectNode().put("channel_id", channelId)
                .put("channel_name", channelName).put("title", title).put("type", type).put("description", "")
                .put("user_count", 3);
        resource.putObject("extra").put("period", 2);
        return resource;
    }
}
