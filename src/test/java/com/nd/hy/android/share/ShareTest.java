package com.nd.hy.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hy.android.share.model.ShareInfo;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing an e-learning page: the share helper set up as the course and exam components do it,
 * then the chooser with the page's text and link, only while a share platform is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOpensTheChooserOnlyWhileAPlatformIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        EleShareAppHelper helper = EleShareAppHelper.getInstance();
        helper.init(app, ProtocolConstant.ENV_TYPE.FORMAL);
        helper.afterInit();
        ShareInfo info = new ShareInfo();
        info.setShareTitle("Course");
        info.setShareContent("Learn Java");
        info.setShareWeblink("http://course.example/1");

        helper.setSharePlatform(false, false, false, false);
        ShareManager.instance().share(app, info);
        assertNull(shadowOf(app).getNextStartedActivity());

        helper.setSharePlatform(true, false, false, false);
        ShareManager.instance().share(app, info);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Learn Java\nhttp://course.example/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
