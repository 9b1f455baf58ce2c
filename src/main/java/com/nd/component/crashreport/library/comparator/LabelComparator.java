/*
 * Orders label strings for a TreeMap, treating two labels as equal when one contains the other, so
 * "net" and "network" compare as 0. Unrelated labels such as "ab" and "cd" fall back to compareTo,
 * and a null argument yields 1.
 */
package com.nd.component.crashreport.library.comparator;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

//按照 Label 互相包含的规则比较，相等或互相包含时视为相同
public class LabelComparator implements Comparator {

    public LabelComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareStrings((String) object1, (String) object2);
    }

    public int compareStrings(String lhs, String rhs) {
        if (lhs != null && rhs != null) {
            if (!lhs.equals(rhs) && !lhs.contains(rhs) && !rhs.contains(lhs)) {
                return lhs.compareTo(rhs);
            } else {
                return 0;
            }
        } else {
            return 1;
        }

    }
}
