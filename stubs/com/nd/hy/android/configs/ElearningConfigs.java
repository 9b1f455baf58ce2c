/*
 * Stand-in for the class the maker's build generates with the app's built-in e-learning project
 * key. This app is built without one, so the key comes from the user's organization's project.
 */
package com.nd.hy.android.configs;

public class ElearningConfigs {

    public static String getAppKey() {
        return "";
    }
}
