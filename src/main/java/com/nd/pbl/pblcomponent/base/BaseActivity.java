/*
 * The base of the PBL pages. onCreate runs super, builds the analytics helper, then calls
 * onBasicCreate and afterCreate in that order. DataAnalytics turns each user action into a string
 * map, adds the page name, wraps it in a MapScriptable and fires it through AppFactory. The helper
 * is an inner class, so the page it reports is the concrete subclass.
 */
package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * The PBL pages: onBasicCreate sets the content and finds the views, afterCreate starts the page,
 * loadData (re)loads what it shows.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected DataAnalytics dataAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before both hooks, so subclasses may send events from either of them.
        dataAnalytics = new DataAnalytics();
        onBasicCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    public abstract void loadData();

    /**
     * Only forwards to findViewById, so callers still cast the result.
     */
    protected View findView(int id) {
        return findViewById(id);
    }

    /** Tells the app's data analytics (the app factory's analytics event) what the user did here. */
    protected class DataAnalytics {

        public void sendButtonClickEvent(String label, String buttonId) {
            Map<String, String> param = new HashMap<>();
            param.put("button", buttonId);
            param.put("label", label);
            send(param);
        }

        public void sendLinkOpenEvent(String title, String url) {
            Map<String, String> param = new HashMap<>();
            param.put("title", title);
            param.put("url", url);
            send(param);
        }

        private void send(Map<String, String> param) {
            // Added after the caller's keys under a key they never set, e.g. a subclass named
            // SignActivity gives page "SignActivity".
            param.put("page", BaseActivity.this.getClass().getSimpleName());
            MapScriptable event = new MapScriptable();
            event.put("operate_name", "onEvent");
            event.put("operate_param", param);
            // The event wraps the map as operate_param with operate_name "onEvent", under the app
            // factory's analytics event name.
            AppFactory.instance().triggerEvent(BaseActivity.this, "appfactory_data_analytics_event", event);
        }
    }
}
