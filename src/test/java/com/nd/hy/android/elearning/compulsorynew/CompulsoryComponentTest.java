package com.nd.hy.android.elearning.compulsorynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The compulsory learning component as the app factory creates it from the configuration: its data
 * layer is built on the service host its settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class CompulsoryComponentTest {

    @Test
    public void appFactoryStartsTheComponentAndItsDataLayer() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-compulsory-learning-business")
                instanceof CompulsoryComponent);
        assertEquals("http://auxo-forcestudy2-gateway.edu.web.platform.example",
                AppFactoryConfWrapper.getInstance().getHost());
        BaseManager manager = new BaseManager();
        assertNotNull(manager.getApiV2());
        assertNotNull(manager.getEleApi());
    }
}
