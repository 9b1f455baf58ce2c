package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM component follows the IM SDK's connection through its connection observer, and answers
 * other components asking for it: online once the SDK reaches the IM server, offline after sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionStateTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    private static Object state() {
        Application app = RuntimeEnvironment.getApplication();
        MapScriptable result = AppFactory.instance().triggerEventSync(app, "im_event_check_im_connect_state", new MapScriptable())[0];
        return result.get("state");
    }

    @Test
    public void theConnectionStateFollowsTheImServer() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("5301");
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(state());
            }
        });
        ImTestSupport.signOut();
        assertEquals(0, state());
    }
}
