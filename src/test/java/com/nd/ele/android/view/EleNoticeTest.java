/*
 * Checks EleNotice on pages built on BaseEleCompatActivity in three cases: a direct show on a
 * resumed page, a show on a paused page, and a 403 from the business API that carries the
 * project-not-available code. Each case reads its result through dialogOf, which first runs the
 * main looper so that pending fragment work is done.
 */
package com.nd.ele.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.nd.component.R;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.sdp.android.module.mutual.manager.BaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * The e-learning notices: an e-learning page in front shows a notice once, as a confirm dialog;
 * a page behind shows none. The e-learning services raise them.
 */
@RunWith(RobolectricTestRunner.class)
public class EleNoticeTest {

    /** An e-learning page as the components' pages are. */
    public static class NoticePage extends BaseEleCompatActivity {
    }

    /**
     * Runs every task queued on the main looper so the dialog's fragment transaction has
     * committed, then looks the dialog up by its tag; null means no notice is shown.
     */
    private static CommonConfirmDialogFragment dialogOf(NoticePage page) {
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonConfirmDialogFragment) page.getSupportFragmentManager().findFragmentByTag(CommonConfirmDialogFragment.TAG);
    }

    @Test
    public void aPageInFrontShowsTheNoticeOnceAndClosesItOnConfirm() {
        NoticePage page = Robolectric.buildActivity(NoticePage.class).setup().get();

        // A null message makes the dialog use the type's own content string, as the asserts below
        // check.
        EleNotice.show(page, EleNotice.Type.PROJECT_MUST_UPGRADE, null);
        CommonConfirmDialogFragment dialog = dialogOf(page);
        assertNotNull(dialog);
        assertEquals(page.getString(R.string.ele_project_must_upgrade), dialog.getTitle());
        assertEquals(page.getString(R.string.ele_project_must_upgrade_content), dialog.getMessage());

        // A second notice while the first is open adds no dialog, so the count over all fragments
        // stays at one.
        EleNotice.show(page, EleNotice.Type.PROJECT_NOT_AVAILABLE, "Closed for the holidays");
        int dialogs = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            dialogs += fragment instanceof CommonConfirmDialogFragment ? 1 : 0;
        }
        assertEquals(1, dialogs);

        ((android.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming dismisses the dialog, so once the looper runs no fragment with the tag
        // remains.
        assertNull(dialogOf(page));
    }

    @Test
    public void aPageBehindShowsNoNotice() {
        ActivityController<NoticePage> controller = Robolectric.buildActivity(NoticePage.class).setup();
        // The page stays set up but is no longer in front, so isPageShow is false and the notice
        // is dropped.
        controller.pause();
        EleNotice.show(controller.get(), EleNotice.Type.PROJECT_NOT_AVAILABLE, "Closed");
        assertNull(dialogOf(controller.get()));
        assertFalse(controller.get().isPageShow());
    }

    @Test
    public void aProjectTheServiceSaysIsNotAvailableIsNoticedOnThePageInFront() {
        // Answers the channel request of project 19 with a 403 whose error code picks the notice
        // and whose message fills it.
        StandInServer.start().route("GET", ".*/v1/projects/19/channels",
                call -> StandInServer.error(403, "ELEARNING/PROJECT_NOT_AVAILABLE", "Closed for the holidays"));
        NoticePage page = Robolectric.buildActivity(NoticePage.class).setup().get();

        // The blocking call fails on the 403; the exception is ignored because the test checks the
        // notice, not the error.
        try {
            BaseManager.getBizApi().getChannels(19).toBlocking().first();
        } catch (RuntimeException refused) {
            // the page learns of it through the notice
        }
        CommonConfirmDialogFragment dialog = dialogOf(page);
        assertNotNull(dialog);
        assertEquals(page.getString(R.string.ele_project_not_available), dialog.getTitle());
        // The message comes from the server's error body, not from a string resource.
        assertEquals("Closed for the holidays", dialog.getMessage());
    }
}
