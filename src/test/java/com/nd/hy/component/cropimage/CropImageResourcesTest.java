/*
 * Checks under Robolectric that both crop layouts inflate with the image view and the save and
 * discard controls found by id. It also checks that a string id and a drawable id resolve to their
 * resources.
 */
package com.nd.hy.component.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageResourcesTest {

    /** The fixed ids written in the component's own R still name the crop page's resources. */
    @Test
    public void cropLayoutsInflateWithTheirFixedIds() {
        Application app = RuntimeEnvironment.getApplication();
        // Each layout is inflated without a parent, so only its own tree is searched; any of the
        // three ids missing gives null and fails.
        for (int layout : new int[] {R.layout.hy_cropimage, R.layout.hy_cropimage_2}) {
            View root = LayoutInflater.from(app).inflate(layout, null);
            assertNotNull(root.findViewById(R.id.image));
            assertNotNull(root.findViewById(R.id.save));
            assertNotNull(root.findViewById(R.id.discard));
        }
        assertEquals("hy_wallpaper", app.getResources().getResourceEntryName(R.string.hy_wallpaper));
        assertNotNull(app.getDrawable(R.drawable.hy_indicator_autocrop));
    }
}
