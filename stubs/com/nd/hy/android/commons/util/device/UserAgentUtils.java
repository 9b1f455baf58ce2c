/*
 * Stand-in for the maker's e-learning commons library (not served): the app's HTTP User-Agent.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** "package/version (Android release; model)" followed by the products put in, one per name. */
public class UserAgentUtils {
    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();

    /** A User-Agent product: "name/version (comment)", or a text given whole. */
    public static class Product {
        private final String mName;
        private final String mText;

        public Product(String name, String version, String comment) {
            mName = name;
            mText = name + "/" + version + (comment == null || comment.isEmpty() ? "" : " " + comment);
        }

        public Product(String text) {
            mName = text;
            mText = text;
        }
    }

    /** Adds a product to every later User-Agent; one of the same name replaces it. */
    public static synchronized void putProduct(Product product) {
        PRODUCTS.put(product.mName, product);
    }

    public static synchronized String get(Context context) {
        String version = "0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // no package information: version 0
        }
        StringBuilder sb = new StringBuilder(context.getPackageName()).append('/').append(version)
                .append(" (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(')');
        for (Product product : PRODUCTS.values()) {
            sb.append(' ').append(product.mText);
        }
        return sb.toString();
    }
}
