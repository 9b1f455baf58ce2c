package com.nd.social.sblssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.service.ISLBSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.StandInServer;

/**
 * Location sharing in a group against the stand-in server, with the base URL that the lbs component
 * takes from the app's service configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationShareServiceTest {

    @Before
    public void configure() {
        StandInServer.start().clear();
        System.setProperty("sdp.user", "7");
        SLBSConfigManager.INSTANCE.setConfig(AppFactory.instance().getConfigManager()
                .getServiceBean("com.nd.social.lbs").getProperty("lbs_url", null));
    }

    @After
    public void signOut() {
        System.clearProperty("sdp.user");
    }

    @Test
    public void aMemberJoinsSendsPlacesAndWithdraws() throws Exception {
        ISLBSService service = SLBSServiceFactory.INSTANCE.getLBSService();
        ShareInfo joined = service.joinShareLocation("g1", "group", Collections.singletonList("7"),
                new LocationPoint(26.07, 119.3), true);
        assertEquals(1, joined.getCount());
        assertEquals(10, joined.getMaxMember());

        service.uploadShareLocation("g1", false, new LocationPoint(26.08, 119.31));
        ShareLocationInfo shared = service.getShareLocation("g1");
        assertEquals("7", shared.getItems().get(0).getUserId());
        assertEquals(26.08, shared.getItems().get(0).getPoint().getLat(), 1e-9);

        ShareStatus status = service.getShareStatus("g1", "group");
        assertTrue(status.isJoin());
        assertEquals(1, status.getNum());

        assertFalse(service.exitShareLocation("g1").getEnabled());
        assertEquals(0, service.getShareLocation("g1").getCount());
        assertFalse(service.getShareStatus("g1", "group").isSlbsStatus());
    }
}
