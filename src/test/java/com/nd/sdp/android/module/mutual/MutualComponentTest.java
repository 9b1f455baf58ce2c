/*
 * Drives the e-learning mutual component through the app factory: page URIs are resolved or
 * started from a host activity, and the started intent is used to build the target page. Tests
 * sign in with UCManager where a user is needed, and the @After signs out so no user carries into
 * the next test. Other tests check that app key change events are passed on to the EventBus, and
 * that ReactCmpView shows whatever view a registered component's event returns. waitFor polls a
 * condition while idling the main looper.
 */
package com.nd.sdp.android.module.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.component.AppFactoryStartTest;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.view.base.webview.EleWebviewActivity;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.android.module.mutual.view.widget.react.cmpview.ReactCmpView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The e-learning mutual component as the running app creates it: its pages, the pages of its
 * channels, and the events it hands on to the e-learning pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualComponentTest {

    @After
    public void signOut() {
        // UCManager is reached through getInstance, so a signed-in user would otherwise stay
        // signed in for later tests.
        UCManager.getInstance().logout();
    }

    @Test
    public void theWebPageLoadsItsAddressWithTheSignedInUsersToken() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.hy.elearning") instanceof MutualComponent);
        UCManager.getInstance().login("4242", "any");
        // The token is read after login so that the expected URL below can be built from it.
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The load_url is URL-encoded and carries a ${token} placeholder, which the page is
        // expected to replace with the signed-in user's access token.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/webview?title=Help&load_url="
                + URLEncoder.encode("http://127.0.0.1/help?token=${token}", "UTF-8"));
        // The main looper is idled so the page start has happened before the host's next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EleWebviewActivity.class.getName(), started.getComponent().getClassName());

        // The page is built from the started intent so that it gets the title and load_url
        // parameters.
        final EleWebviewActivity page = Robolectric.buildActivity(EleWebviewActivity.class, started).setup().get();
        // The web view and its first load may come later than setup, so this waits for both.
        waitFor(() -> page.findViewById(R.id.webView) != null
                && shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1/help?token=" + token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.tv_header_center)).getText().toString());
        // the header is a bar at the top with its title in it, and the web page takes the rest below it (a WebView
        // gets no frame here, so its measured height is read)
        View header = page.findViewById(R.id.simple_header);
        View title = page.findViewById(R.id.tv_header_center);
        View root = (View) header.getParent();
        // The header must sit at the top, have a height, and take less than a quarter of the
        // root's height.
        assertTrue(header.getTop() == 0 && header.getHeight() > 0 && header.getHeight() < root.getHeight() / 4);
        assertTrue(title.getHeight() > 0 && title.getBottom() <= header.getHeight());
        assertTrue(page.findViewById(R.id.webView).getMeasuredHeight() > root.getHeight() / 2);
        // the header's back shows its arrow and closes the page
        TextView back = page.findViewById(R.id.tv_header_left);
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the drawable left of the text.
        assertTrue(back.getCompoundDrawables()[0] != null);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void studyPagesAreTheStudyPageOfTheirKindAndOtherPagesComeFromTheChannels() {
        UCManager.getInstance().login("4242", "any");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getPage only resolves the URI to its activity class; it does not start the activity.
        assertEquals(EleStudyActivity.class.getName(), AppFactory.instance()
                .getPage(host, new PageUri("cmp://com.nd.hy.elearning/forcestudy")).getClassName());
        // Resolving the forcestudy page leaves the static Config.sPageType at the compulsory-study
        // constant, and that value is shared by every test in the JVM.
        assertEquals(MutualComponent.MUTUAL_COMPONENT_COMPULSORY_STUDY, Config.sPageType);
        // the collection channel's own pages
        assertEquals(SampleContainerActivity.class.getName(), AppFactory.instance()
                .getPage(host, new PageUri("cmp://com.nd.hy.elearning/sample_collection_test")).getClassName());
        // collection_list is started through goPage instead, and its activity is read back as the
        // host's next started activity.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/collection_list");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCollectionListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewAppKeyReachesTheStudyPagesAndAnEmptyOneDoesNot() {
        final List<Object> keys = new ArrayList<>();
        // The receiver collects each data object delivered under the app key change name.
        EventReceiver<Object> receiver = (name, data) -> keys.add(data);
        EventBus.registerReceiver(receiver, "ele_mf_app_key_change");
        try {
            MapScriptable<String, Object> empty = new MapScriptable<>();
            empty.put("appKey", "");
            // The empty key is sent first, and the size check below expects it to be dropped.
            AppFactory.instance().triggerEventSync(null, MutualComponent.NOTIFY_APP_KEY_CHANGE, empty);
            MapScriptable<String, Object> key = new MapScriptable<>();
            key.put("appKey", "9:3:k1");
            AppFactory.instance().triggerEventSync(null, MutualComponent.NOTIFY_APP_KEY_CHANGE, key);
            // Idling the main looper lets any delivery posted to it reach the receiver before the
            // keys are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, keys.size());
            assertEquals("9:3:k1", keys.get(0));
        } finally {
            // Unregistering the receiver and clearing the sticky events under this name keep this
            // key from reaching receivers in later tests.
            EventBus.unregisterReceiver(receiver);
            EventBus.clearStickyEvents("ele_mf_app_key_change");
        }
    }

    @Test
    public void theComponentViewShowsThePageItsComponentAnswersAndAnEmptyViewOtherwise() {
        // An anonymous PingComponent whose onInit registers the event test.cards/card to its card
        // method. That method returns a TextView showing the name parameter, under
        // ReactCmpView.RET_PAGE.
        AppFactoryStartTest.PingComponent cards = new AppFactoryStartTest.PingComponent() {
            @Override
            public void onInit() {
                AppFactory.instance().registerEvent(getContext(), "test.cards/card", getId(), "card", false);
            }

            public MapScriptable card(Context context, MapScriptable param) {
                TextView card = new TextView(context);
                card.setText(String.valueOf(param.get("name")));
                MapScriptable<String, Object> result = new MapScriptable<>();
                result.put(ReactCmpView.RET_PAGE, card);
                return result;
            }
        };
        // The id set here is the same one the component is registered under with the cmp
        // protocol's ComponentManager.
        cards.setId("test.cards");
        cards.setContext(RuntimeEnvironment.getApplication());
        ((ComponentManager) AppFactory.instance().getProtocol("cmp")).registerComponent("test.cards", cards);
        // onInit is called by hand after registration, so the event exists before the view asks
        // for it.
        cards.onInit();

        ReactCmpView view = new ReactCmpView(Robolectric.buildActivity(Activity.class).setup().get());
        // A URI whose event answers with a page puts that page in as the view's first child.
        view.setCmp("cmp://test.cards/card?name=Ann");
        assertEquals("Ann", ((TextView) view.getChildAt(0)).getText().toString());
        // A URI that no component answers shows the empty text view instead.
        view.setCmp("cmp://test.cards/none");
        assertEquals("Nothing here yet", ((TextView) view.getChildAt(0)).getText().toString());
    }

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper each time, for roughly three
     * seconds. It then asserts the condition once more, so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
