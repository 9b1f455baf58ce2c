/*
 * Two microblog pages open the IM contact chooser for a result; both tests sign in as 6301 with
 * friends 6302 and 6303. The choose helper reads the intent the page recorded, builds the chooser
 * from it, ticks rows, confirms, and hands the result back by hand. The compose page's @ button
 * must then put the chosen friend's nick name into the text. The privacy member manager's add tile
 * must open the chooser with 6302 already ticked and return both uids in a "uids" list.
 */
package com.nd.module_im.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/**
 * The IM's contact choosers that the microblog opens for a result: the compose page's @ button
 * (contact_choose) and the privacy member manager's add tile (chose_person_groups) list the user's
 * friends, and the chosen ones come back in the form those pages read.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChooserJobTest {
    @After
    public void tearDown() {
        // The privacy config is set through a static call, so it is cleared here to keep one
        // test's config out of the next.
        PrivacyManager.setPrivacyConfig(null);
        ImTestSupport.signOut();
    }

    private static void signInWithFriends() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // Only 6302 gets a nick name, which is what the compose test looks for in the text.
        server.put("/v0.93/users/6302", StandInServer.JSON.createObjectNode().put("nick_name", "Bobby"));
        ImTestSupport.signIn("6301");
        ImTestSupport.befriend(server, "6302", "6303");
    }

    /** Ticks the friends at these rows of the chooser the page opened, confirms, and hands the page the result. */
    private static SelectMemberActivity choose(Activity caller, int... rows) {
        // Robolectric records a start-for-result instead of running it, so the chooser is built
        // here from the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        SelectMemberActivity chooser = Robolectric.buildActivity(SelectMemberActivity.class, opened.intent).setup().get();
        // This assumes a layout in which the content root's child 0 is the friend list and child 1
        // is the confirm button; reordering those views breaks the helper.
        ViewGroup content = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView friends = (ListView) content.getChildAt(0);
        for (int row : rows) {
            // Each row is clicked with no view, using the row number as both position and id.
            friends.performItemClick(null, row, row);
        }
        ((Button) content.getChildAt(1)).performClick();
        // Confirming must finish the chooser, or there is no result to pass on.
        assertTrue(chooser.isFinishing());
        // The result is delivered to the caller by hand, because activities built separately are
        // not linked for results.
        shadowOf(caller).receiveResult(opened.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }

    @Test
    public void theComposePagesAtButtonMentionsTheFriendChosen() throws Exception {
        signInWithFriends();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The compose page is opened through its component address. Idling the main looper lets
        // the start be recorded before it is read.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose");
        shadowOf(Looper.getMainLooper()).idle();
        MicroblogComposeActivity compose = Robolectric.buildActivity(MicroblogComposeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        compose.findViewById(R.id.ibAt).performClick();
        // The @ button's start of the chooser is likewise recorded only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is expected to be 6302, the only friend with the nick name Bobby.
        choose(compose, 0);
        final EditText text = (EditText) compose.findViewById(R.id.content);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().contains("Bobby");
            }
        });
    }

    @Test
    public void theMemberManagersAddTileTakesTheFriendsChosenBesideThoseThere() throws Exception {
        signInWithFriends();
        MicroblogPrivacyConfig config = new MicroblogPrivacyConfig();
        // With 6302 already forbidden, the grid shows that user before the add tile.
        config.setForbidTo(new ArrayList<>(Collections.singletonList(6302L)));
        PrivacyManager.setPrivacyConfig(config);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MicroblogPrivacyMemberManagerActivity page = Robolectric.buildActivity(MicroblogPrivacyMemberManagerActivity.class,
                new android.content.Intent(host, MicroblogPrivacyMemberManagerActivity.class)
                        .putExtra("param_friends_privacy_manager_type", PrivacyManager.FORBIT_OTHERS_VISIT)).setup().get();
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.member_group_grid);
        // The grid is measured and laid out by hand so it creates its child views; without layout,
        // getChildAt would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        grid.getChildAt(1).findViewById(R.id.function_item_container).performClick(); // the add tile
        shadowOf(Looper.getMainLooper()).idle();
        SelectMemberActivity chooser = choose(page, 1); // 6302 is ticked already: 6303 too
        assertEquals(page.getString(R.string.weibo_privacy_select_person_title), chooser.getTitle().toString());
        assertEquals(Arrays.asList("6302", "6303"), shadowOf(chooser).getResultIntent().getStringArrayListExtra("uids"));
        assertEquals(4, grid.getAdapter().getItemCount()); // the two users, the add and the delete tiles
    }
}
