/*
 * Developer tools screen with six text buttons, each dispatched through onClick. The buttons
 * change the log4j root level, pick the WebView engine, list component versions, and open the
 * performance list, the light-app update log list and the network monitor page. The pickers are
 * MaterialDialog lists whose callbacks write the chosen value into a global setting. The
 * component-version list is read from an asset on a background thread and handed back through
 * comVHandler. onDestroy clears and nulls comVHandler, so late results are dropped.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.component.ShowPerformListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import org.apache.log4j.Level;

/**
 * 选择日志级别设置
 * 展示组件版本
 * 展示lightupdate的过程
 */
public class DevToolActivity extends Activity implements View.OnClickListener {


    private static final String TAG = DevToolActivity.class.getSimpleName();

    private TextView mTVWebViewCore;

    private static final String X5_CORE = "x5 core";
    private static final String WEBKIT_CORE = "webkit core";

    private TextView mTVChangeLogLevel;

    private TextView mTVLightUpdateProcess;

    private TextView mTVNetMonitor;

    private static final String NET_MONITOR_URL = "cmp://com.nd.sdp.component.nd-net-monitor-component/report_forms";

    private static final String LOG_ALL = "ALL";

    private static final String LOG_DEBUG = "DEBUG";

    private static final String LOG_INFO = "INFO";

    private static final String LOG_WARN = "WARN";

    private static final String LOG_ERROR = "ERROR";

    private static final String LOG_FATAL = "FATAL";

    private static final String LOG_TRACE = "TRACE";

    private static final String LOG_OFF = "OFF";

    private TextView mTVShowComponentVersion;

    private TextView mTVPerformance;

    /**
     * Message code shared by the loader thread and comVHandler; onDestroy removes pending messages
     * with this code.
     */
    private static final int WHAT_COMVHANDLER = 1000;

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so
     * handleMessage runs on that thread and can show a dialog.
     */
    Handler comVHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A result that arrives while the activity is finishing is dropped, so no dialog is
            // built on a closing window.
            if (isFinishing()) {
                Logger.e(TAG, "DevToolActivity is finished");
                return;
            }
            if (msg.what == WHAT_COMVHANDLER) {
                List<String> componentList = null;
                // The instanceof check turns a null or non-list payload into the empty case below.
                // An empty list, which getComponentFromCI returns when the asset cannot be read or
                // has no matching lines, is handled the same way.
                if (msg.obj instanceof List) {
                    componentList = (List<String>) msg.obj;
                }
                if (componentList == null || componentList.isEmpty()) {
                    Logger.e(TAG, "the list from ci_dependency is null");
                    return;
                }
                Logger.i(TAG, componentList.size() + "");

                new MaterialDialog.Builder(DevToolActivity.this)
                        .title(DevToolActivity.this.getString(R.string.maincomponent_devtool_component_version))
                        .items(componentList)
                        .show();
            }
        }
    };

    public DevToolActivity() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_activity_devtools);
        initView();
    }

    private void initView() {
        // Every view id found here must also be routed in onClick, which dispatches clicks by id.
        mTVChangeLogLevel = (TextView) findViewById(R.id.btn_devtool_changeLogLevel);
        mTVPerformance = (TextView) findViewById(R.id.btn_devtool_perform);
        mTVLightUpdateProcess = (TextView) findViewById(R.id.btn_devtool_showLightUpdateProcess);
        mTVShowComponentVersion = (TextView) findViewById(R.id.btn_devtool_showComponentVersion);
        mTVWebViewCore = (TextView) findViewById(R.id.btn_devtool_webview_core);
        mTVNetMonitor = (TextView) findViewById(R.id.btn_devtool_net_monitor);
        
        mTVChangeLogLevel.setOnClickListener(this);
        mTVPerformance.setOnClickListener(this);
        mTVLightUpdateProcess.setOnClickListener(this);
        mTVShowComponentVersion.setOnClickListener(this);
        mTVWebViewCore.setOnClickListener(this);
        mTVNetMonitor.setOnClickListener(this);
    }

    private void changeWebViewCore() {
        // Item order fixes the meaning of which: index 0 sets WebViewConst.isUseX5 to false and
        // index 1 sets it to true.
        final String[] coreList = new String[]{WEBKIT_CORE, X5_CORE};
        new MaterialDialog.Builder(this).title(getString(R.string.maincomponent_devtool_webview_core_select))
                .items(coreList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            WebViewConst.isUseX5 = false;
                            Toast.makeText(DevToolActivity.this, DevToolActivity.this.getString(R.string.maincomponent_devtool_webview_core_changed) + " " + coreList[which], Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            WebViewConst.isUseX5 = true;
                            Toast.makeText(DevToolActivity.this, DevToolActivity.this.getString(R.string.maincomponent_devtool_webview_core_changed) + " " + coreList[which], Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released and the handler field is nulled, so the loader thread, which re-reads
        // comVHandler, finds null and sends nothing after destruction.
        mTVChangeLogLevel = null;
        mTVLightUpdateProcess = null;
        mTVPerformance = null;
        mTVShowComponentVersion = null;
        mTVWebViewCore = null;
        mTVNetMonitor = null;

        if (comVHandler != null) {
            // Pending version results are removed before the field is cleared, so none reaches
            // this destroyed activity.
            comVHandler.removeMessages(WHAT_COMVHANDLER);
        }
        comVHandler = null;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; a null view or an unknown id does nothing.
        if (v != null) {
            int viewId = v.getId();
            if (viewId == R.id.btn_devtool_changeLogLevel) {
                changeLogLevel();
            } else if (viewId == R.id.btn_devtool_perform) {
                showPerformance();
            } else if (viewId == R.id.btn_devtool_showComponentVersion) {
                showComponentsVersion();
            } else if (viewId == R.id.btn_devtool_showLightUpdateProcess) {
                showLightAppUpdateProcess();
            } else if (viewId == R.id.btn_devtool_webview_core) {
                changeWebViewCore();
            } else if (viewId == R.id.btn_devtool_net_monitor) {
                showNetMonitorPage();
            }
        }
    }

    //进入网络监控组件页面
    private void showNetMonitorPage() {
        // Opens the network monitor through the app factory's page router using its cmp URL.
        AppFactory.instance().goPage(this, NET_MONITOR_URL);
    }

    private void showPerformance() {
        startActivity(new Intent(this, ShowPerformListActivity.class));
    }


    private void showLightAppUpdateProcess() {
        Intent intent = new Intent(this, LightAppUpdateLogActivity.class);
        startActivity(intent);
    }


    private void showComponentsVersion() {
        // Reading the asset runs on a worker thread named after this class; the result goes back
        // through comVHandler.
        Thread load = new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                List<String> componentList = DevToolActivityHelper.getComponentFromCI();
                Message message = new Message();
                message.what = WHAT_COMVHANDLER;
                message.obj = componentList;
                // Copies the field into a local so the null check and the send use the same
                // reference, even if onDestroy nulls the field in between.
                Handler handler = comVHandler;
                if (handler != null)
                    handler.sendMessage(message);
            }
        }, DevToolActivity.class.getSimpleName());
        load.start();
    }

    private void changeLogLevel() {
        // levelName and levelValue are parallel arrays, and the picked index selects both the
        // toast label and the log4j level. They must therefore keep the same order and length;
        // e.g. which 3 gives WARN and Level.WARN.
        final String[] levelName = new String[]{LOG_ALL, LOG_DEBUG, LOG_INFO, LOG_WARN, LOG_ERROR, LOG_FATAL, LOG_TRACE, LOG_OFF};
        final Level[] levelValue = new Level[]{Level.ALL, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR,
                Level.FATAL, Level.TRACE, Level.OFF};

        new MaterialDialog
                .Builder(this)
                .title(getString(R.string.maincomponent_devtool_loglevel))
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Applies the level to the root logger and reconfigures with file and
                        // logcat output enabled.
                        DevToolActivityHelper.setLogConfig(levelValue[which]);
                        Toast.makeText(DevToolActivity.this, DevToolActivity.this.getString(R.string.maincomponent_devtool_loglevel) + " " + levelName[which], Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .show();

    }

}
