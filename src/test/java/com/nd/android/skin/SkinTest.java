/*
 * Loads a skin package from the test resources through Skin and checks that views registered
 * against a colour resource take the package's colour. Skin.init runs first. changeSkin then
 * reports start and either success or failure through ILoaderListener, with delivery that needs
 * the main looper pumped. Once two events are in, a Skin created for the activity registers a
 * plain View and a TextView under primary_material_dark, and both must show GREEN.
 */
package com.nd.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.listener.ILoaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * The colour green.skin is expected to give primary_material_dark.
     */
    private static final int GREEN = 0xff2e7d32;

    @Test
    public void aLoadedSkinPackageGivesViewsItsColours() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Skin.init(activity, new SkinConfig());
        final List<String> events = new ArrayList<>();
        String skinPath = new File(getClass().getResource("/skin/green.skin").toURI()).getPath();

        Skin.changeSkin(activity, skinPath, new ILoaderListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        // At most 300 rounds of 10 ms sleep plus a main-looper idle, about 3 seconds, stopping at
        // two events. A failed load shows up as ["start", "failed"].
        for (int i = 0; i < 300 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("start", "success"), events);
        // isDefault is false only once the loaded package has replaced the default skin.
        assertTrue(!Skin.isDefault());

        Skin skin = Skin.create(activity);
        View panel = new View(activity);
        TextView label = new TextView(activity);
        // The registration applies the current skin at once, since the assertions follow with
        // nothing in between. The attribute name picks the property: "background" yields a
        // ColorDrawable, "textColor" the text colour.
        skin.addSkinChangeableView(activity, panel, "background", android.support.v7.appcompat.R.color.primary_material_dark);
        skin.addSkinChangeableView(activity, label, "textColor", android.support.v7.appcompat.R.color.primary_material_dark);

        assertEquals(GREEN, ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(GREEN, label.getCurrentTextColor());
    }
}
