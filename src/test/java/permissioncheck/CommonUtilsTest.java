/*
 * Sets Build.BRAND through Robolectric's ShadowBuild and checks that
 * CommonUtils.isContainExceptionBrand matches the brand case-sensitively: "Xiaomi" counts and
 * "xiaomi" does not.
 */
package permissioncheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void onlyTheXiaomiBrandCountsAsExceptional() {
        ShadowBuild.setBrand("Xiaomi");
        assertTrue(CommonUtils.isContainExceptionBrand());
        ShadowBuild.setBrand("xiaomi");
        assertFalse(CommonUtils.isContainExceptionBrand());
    }
}
