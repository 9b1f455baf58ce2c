/*
 * Reads the shipped react component from the light app list on a separate thread and checks its
 * create time, its asset location, and that the update manager sees no update due on its tab. It
 * then writes a newer record for the component through the DAO, so the manager wants an update.
 * After a forced update it no longer does.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The light apps the app ships (react and local H5 components of the configuration), as the started app installs them. */
@RunWith(RobolectricTestRunner.class)
public class LightAppUpdateTest {

    @Test
    public void presetLightAppsAreInstalledAndANewerBuildIsTakenOnTheNextUpdate() throws Exception {
        // A one-slot array lets the lambda hand its result back to the test thread, since a lambda
        // cannot assign a local variable.
        final LightComponent[] rank = new LightComponent[1];
        Thread reader = new Thread(() -> rank[0] = LightAppFactory.getInstance().getLightComponentList()
                .getItem("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT));
        reader.start();
        // The join waits at most five seconds.
        reader.join(5000);
        assertEquals(1501723813874L, rank[0].getCreateTime());
        assertEquals(LightComponent.Location.ASSET, rank[0].getLocation());
        assertFalse(LightUpdateManager.getInstance().shouldUpdateOnTab("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT));

        LightComponent newer = LightComponentDao.getInstance().getItemFromDB("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT);
        // Raising the create time by 1000 and marking the location UPDATE makes the stored record
        // newer than the shipped asset build.
        newer.setCreateTime(rank[0].getCreateTime() + 1000);
        newer.setLocation(LightComponent.Location.UPDATE);
        // The record is written back so that the update manager reads the newer build.
        LightComponentDao.getInstance().update(newer);
        assertTrue(LightUpdateManager.getInstance().shouldUpdateOnTab("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT));

        // forceUpdate takes the newer build, so the tab no longer needs an update.
        LightUpdateManager.getInstance().forceUpdate("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT);
        assertFalse(LightUpdateManager.getInstance().shouldUpdateOnTab("com.nd.sdp.component.ele-rank", LightComponent.TYPE_REACT));
    }
}
