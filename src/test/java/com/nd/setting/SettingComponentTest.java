/*
 * Robolectric tests of the settings component as registered in the app factory. They cover its
 * page and item list, its cache manager, which sums and clears the folders other components report
 * through a cache-info event, and its folder filtering. They also cover its language page and the
 * login and logout broadcasts it sends. CacheOwner is a test component whose static dir the cache
 * test sets before registering it. signOut runs after each test so no user stays signed in.
 */
package com.nd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnerel.nd.social.settingui.R;
import com.nd.component.AppFactoryStartTest;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.activity.LanguageActivity;
import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The settings component as the running app creates it: its page and its cache manager. */
@RunWith(RobolectricTestRunner.class)
public class SettingComponentTest {

    /** A component that answers the cache question with one folder of its own. */
    public static class CacheOwner extends AppFactoryStartTest.PingComponent {
        /**
         * Static because cacheInfo reads it; it must be set before the event fires.
         */
        static File dir;

        @Override
        public void onInit() {
            // Binds the cache-info event to this component's id and its cacheInfo method, so getId
            // must already be set.
            AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "cacheInfo", false);
        }

        /**
         * Reports one entry of type 0 whose paths list holds only dir's absolute path.
         */
        public MapScriptable cacheInfo(Context context, MapScriptable param) throws Exception {
            MapScriptable<String, Object> result = new MapScriptable<String, Object>();
            result.put("cache_info", new JSONArray().put(new JSONObject().put("type", 0)
                    .put("paths", new JSONArray().put(dir.getAbsolutePath()))));
            return result;
        }
    }

    @After
    public void signOut() {
        // Signing out and clearing the property keeps a user from this test out of later ones.
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    @Test
    public void settingsPageOpensFromTheRunningAppWithTheConfiguredItems() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.appsetting") instanceof SettingComponent);
        // The property names user 7, and initCurrentUserFromDBIfExisted signs that user in before
        // the page opens.
        System.setProperty(UCManager.USER_PROPERTY, "7");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().goPage(activity, "cmp://com.nd.social.appsetting/appsetting");
        // goPage starts the activity through posted work, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // No back-button extra is set when the page is opened this way.
        assertNull(started.getStringExtra("key_needbackbtn"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // The list is the first child of the content view, and only the clear-cache item is
        // configured.
        ListView list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith(settings.getString(R.string.setting_clear_cache)));
    }

    @Test
    public void cacheSizeComesFromTheComponentsThatOwnCacheAndClearingDeletesIt() throws Exception {
        CacheOwner.dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "owner");
        CacheOwner.dir.mkdirs();
        // 1234 bytes is the size the event's answer must report.
        try (FileOutputStream out = new FileOutputStream(new File(CacheOwner.dir, "a.bin"))) {
            out.write(new byte[1234]);
        }
        CacheOwner owner = new CacheOwner();
        owner.setId("test.cache");
        owner.setContext(RuntimeEnvironment.getApplication());
        ((ComponentManager) AppFactory.instance().getProtocol("cmp")).registerComponent("test.cache", owner);
        // onInit is called by hand after registration so the handler exists when the event is
        // triggered.
        owner.onInit();

        // One answer comes back, from CacheOwner, with the size summed over its folder and the set
        // of paths it reported.
        MapScriptable[] info = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                SettingComponent.EVENT_CACHE_INFO, new MapScriptable());
        assertEquals(1, info.length);
        assertEquals(1234L, info[0].get("settingCacheSize"));
        assertTrue(((Set<?>) info[0].get("pathsSet")).contains(CacheOwner.dir.getAbsolutePath()));

        CacheManager.getInstance().clearCache(RuntimeEnvironment.getApplication());
        assertFalse(new File(CacheOwner.dir, "a.bin").exists());
        // After clearing, the file is deleted and the cached size reads 0.
        assertEquals(0L, CacheManager.getInstance().getCacheSize());
    }

    /** A cache folder whose path starts with another's name but lies outside it is counted and cleared too. */
    @Test
    public void aCacheFolderNamedLikeTheStartOfAnotherIsKept() {
        File base = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(base, "image");
        // "images" begins with the string "image" but is not inside it, so neither folder counts
        // as nested.
        File thumbs = new File(base, "images/thumbs");
        image.mkdirs();
        thumbs.mkdirs();
        Set<String> dirs = CacheUtils.filterNestedDirs(new HashSet<String>(Arrays.asList(image.getPath(), thumbs.getPath())));
        // The filter returns absolute paths, which is why the expected set uses getAbsolutePath.
        assertEquals(new HashSet<String>(Arrays.asList(image.getAbsolutePath(), thumbs.getAbsolutePath())), dirs);
    }

    /** The language page lists the languages the app's configuration and resources give; one chosen becomes the app's. */
    @Test
    public void theLanguagePageListsTheAppsLanguagesAndSetsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(activity, "cmp://com.nd.social.appsetting/language");
        shadowOf(Looper.getMainLooper()).idle();
        LanguageActivity page = Robolectric.buildActivity(LanguageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Only one language is configured, shown with its display name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("中文 (中国)", list.getAdapter().getItem(0));
        try {
            // Clicking position 0 chooses that language; finally resets it so other tests run with
            // no language set.
            list.performItemClick(null, 0, 0);
            assertEquals("zh-CN", AppFactory.instance().getAppLanguageType());
        } finally {
            AppFactory.instance().setAppLanguageType(null);
        }
    }

    /** The settings component overrides the old entries (loginInEvent, logOutEvent): sign-in and sign-out reach them. */
    @Test
    public void signInAndSignOutReachTheSettingsComponentsOwnEntries() {
        // Logging in sends the login broadcast, and no logout has been sent yet.
        UCManager.getInstance().login("8", "any");
        assertTrue(broadcasts().contains("setting_event_user_login"));
        assertFalse(broadcasts().contains("setting_event_user_logout"));
        UCManager.getInstance().logout();
        assertTrue(broadcasts().contains("setting_event_user_logout"));
    }

    /**
     * Returns the action of every broadcast the application has sent so far in this test, in the
     * order sent.
     */
    private static java.util.List<String> broadcasts() {
        java.util.List<String> actions = new java.util.ArrayList<String>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        return actions;
    }
}
