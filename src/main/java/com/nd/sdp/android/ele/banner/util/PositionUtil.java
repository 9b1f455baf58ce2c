/*
 * Converts a page position into an item index, sending the first page to count minus three and the
 * last page to zero.
 */
package com.nd.sdp.android.ele.banner.util;

import com.nd.sdp.imapp.fix.Hack;

public class PositionUtil {
    public PositionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getRealPosition(int position, int count) {
        // Example with count 5: position 0 gives 2, position 4 gives 0, and position 2 gives 1;
        // position 0 with a count under 3 gives a negative result.
        int realPosition = count - 1;
        if (position == 0) {
            realPosition -= 2;
        } else if (position == realPosition) {
            realPosition = 0;
        } else {
            realPosition = position - 1;
        }
        return realPosition;
    }
}
