/*
 * Compares two lists element by element in order, leaving the per-element test to subclasses.
 */
package com.nd.sdp.android.ele.banner.util;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class ListComparator<T> {
    public ListComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEqual(@NonNull List<T> b1, @NonNull List<T> b2) {
        boolean res = true;
        // Lists of different sizes are unequal; two empty lists skip the loop and count as equal.
        if (b1.isEmpty() && !b2.isEmpty() || !b1.isEmpty() && b2.isEmpty() || b1.size() != b2.size()) {
            return false;
        }
        for (int i = 0; i < b1.size(); i++) {
            // Stops at the first mismatching pair, so later elements are not tested.
            res = isEqual(b1.get(i), b2.get(i));
            if (!res) {
                break;
            }
        }
        return res;
    }

    public abstract boolean isEqual(T t1, T t2);
}
