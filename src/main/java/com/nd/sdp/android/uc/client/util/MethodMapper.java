/*
 * Maps HTTP method names to integer values and back. Two lookup tables are filled once, in a
 * static initializer, from paired arrays.
 */
package com.nd.sdp.android.uc.client.util;

import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class MethodMapper {
    private static final HashMap<String, Integer> sMethodMap = new HashMap<>();
    private static final SparseArray<String> sMethodArray = new SparseArray<>();
    static {
        // HTTP 方法名与对应的数值
        String[] methods = { "GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "TRACE", "OPTIONS" };
        // The values do not follow array order: HEAD is 4, OPTIONS 5, TRACE 6 and PATCH 7.
        int[] methodValue = { 0,     1,      2,     3,        7,       4,       6,       5 };

        // The loop counts down over the shorter array length, so arrays of unequal length cannot
        // index out of bounds.
        for (int i = Math.min(methods.length, methodValue.length); --i >= 0; ) {
            sMethodMap.put(methods[i], methodValue[i]);
            sMethodArray.put(methodValue[i], methods[i]);
        }
    }

    public MethodMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getMethodName(int method) {
        // SparseArray.get returns null for a value with no mapping, such as 8.
        return sMethodArray.get(method);
    }

    public static int getMethodValue(String method) {
        if (method == null)
            return -1;

        // Upper-casing makes the lookup case-insensitive: "patch" gives 7, while an unknown name,
        // like null, gives -1.
        Integer v = sMethodMap.get(method.toUpperCase());
        return (v != null) ? v.intValue(): -1;
    }
}
