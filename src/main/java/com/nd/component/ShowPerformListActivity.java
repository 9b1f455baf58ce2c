/*
 * Shows recorded startup-time records in a list and lets the user open one record, wipe all
 * records, upload unsent records, or write the records as JSON files to the app's SD card folder.
 * onResume reloads the data on the shared AppFactory executor, then refills mMainBeans on the UI
 * thread. The adapter wraps that same list, so it is changed only there. Upload runs on a plain
 * background thread and reports its result through MyHandler messages, which show toasts on the
 * main thread. JSON generation and clearing run directly on the UI thread and act on mMainBeans as
 * currently displayed.
 */
package com.nd.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.upload.StartTimeJsonBean;
import com.nd.component.upload.StartTimeJsonBeanGenerator;
import com.nd.component.upload.StartTimeUploadUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 性能测试：主 Activity,展示性能列表，提供性能统计入口和性能上云入口
 */
public class ShowPerformListActivity extends CommonBaseCompatActivity {
    private final static String TAG = "ShowPerformListActivity";

    /**
     * Backing list held by reference by listAdapter; every change is made on the UI thread and
     * followed by notifyDataSetChanged, or the ListView would show stale rows.
     */
    private List<StartTimeUploadUtils.MainBean> mMainBeans = new ArrayList<StartTimeUploadUtils.MainBean>();

    /**
     * Set in onCreate before any button exists, so uploadToServer can post to it without a null
     * check.
     */
    private MyHandler mHandler;

    /**
     * Message codes posted by uploadToServer and switched on in MyHandler.handleMessage; the three
     * values must stay distinct.
     */
    private final static int UPLOAD_SUCCESS = 0;//上传成功
    private final static int UPLOAD_LIST_NULL = 1;//上传列表为空
    private final static int UPLOAD_FAIL = 2;//上传失败

    private ArrayAdapter listAdapter;//数据加载适配器

    public ShowPerformListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        DataCollection.stopAllMethodTracing();
        // Created on the UI thread, so the handler runs its messages on the main looper even when
        // they are sent from the upload thread.
        mHandler = new MyHandler(this);
        initView();
    }

    /**
     * 初始化 ListView,和清除、上传、生成 Json 文件三个按钮
     */
    private void initView() {
        //初始化 ListView
        ListView listView = (ListView) findViewById(R.id.myListView);
        // ArrayAdapter shows each MainBean's toString() in android.R.id.text1 of the item layout.
        listAdapter = new ArrayAdapter(this,
                R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans);
        listView.setAdapter(listAdapter);
        //跳转到展示性能详情的界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Bounds check covers a click that arrives after onResume or the clear button has
                // emptied the list.
                if (position >= 0 && position < mMainBeans.size()) {
                    StartTimeUploadUtils.MainBean mainBean = mMainBeans.get(position);
                    // Records with an empty id are not opened; the id is the only extra handed to
                    // ShowPerformActivity.
                    if (mainBean != null && !mainBean.getId().isEmpty()) {
                        Intent intent = new Intent(ShowPerformListActivity.this, ShowPerformActivity.class);
                        intent.putExtra("appfactory_per@@", mainBean.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        //清除按钮
        Button button = (Button) this.findViewById(R.id.clearBenchMarks);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The list is emptied only when cleanAllData reports success; on failure the rows
                // stay as they were.
                if (MainComponentUtils.cleanAllData()) {
                    mMainBeans.clear();
                    listAdapter.notifyDataSetChanged();
                    Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //上传按钮
        Button uploadButton = (Button) this.findViewById(R.id.uploadToServer);
        uploadButton.setVisibility(View.VISIBLE);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Upload is kept off the UI thread; its result comes back only through mHandler
                // messages.
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        uploadToServer();
                    }
                }).start();
            }
        });

        //生成 Json 文件按钮
        Button generateButton = (Button) this.findViewById(R.id.generateJsonFiles);
        generateButton.setVisibility(View.VISIBLE);
        generateButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Runs on the UI thread, so file writing blocks until all beans are written or one
                // write fails.
                generateJsonFiles();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //1.每次进入该页面，先清理旧的数据
        //2.查询新的数据，将其显示到界面上
        Runnable task = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            //清理旧的数据
            @Override
            public void run() {
                // Cleaning and querying run on the executor thread; only the list swap below
                // touches the UI.
                MainComponentUtils.cleanPreData();
                final List<StartTimeUploadUtils.MainBean> mainBeanList = StartTimeUploadUtils.getValidData();
                //刷新
                runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The list is refilled and the adapter notified on the UI thread.
                        mMainBeans.clear();
                        // A null or empty result leaves the list empty, because it was cleared
                        // just above.
                        if (mainBeanList != null && mainBeanList.size() != 0) {
                            mMainBeans.addAll(mainBeanList);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        //放入线程池中执行
        AppFactory.instance().getExecutor()
                .execute(task);
    }


    /**
     * 生成Json文件，写入到本地sd卡
     */
    private void generateJsonFiles() {
        // Works from the records loaded by the last onResume; with none, a toast is shown and
        // nothing is written.
        if (mMainBeans == null || mMainBeans.size() == 0) {
            Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail_no_record), Toast.LENGTH_SHORT).show();
            return;
        }

        List<StartTimeJsonBean> beanList = StartTimeJsonBeanGenerator.generateJsonBeans(mMainBeans);
        if (beanList == null || beanList.size() == 0) {
            Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail_no_record), Toast.LENGTH_SHORT).show();
            return;
        }

        String filePath = AppFactory.instance().getAppRootSdCardDir(this);
        File jsonFile;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fileName;
        for (StartTimeJsonBean jsonBean : beanList) {
            // Each bean's time tag is read as milliseconds and formatted, so a name shaped
            // yyyy-MM-dd HH:mm:ss.json becomes yyyy_MM_dd_HH_mm_ss.json after replaceBlank.
            fileName = sdf.format(Long.valueOf(jsonBean.getTimeTag())) + ".json";
            fileName = replaceBlank(fileName);
            jsonFile = new File(filePath + File.separator + fileName);
            //同名文件已存在时，先将旧文件改名
            if (jsonFile.exists()) {
                // An existing file with the same name is renamed to the current millisecond count
                // with no extension, so its contents are kept before the new write.
                jsonFile.renameTo(new File(filePath + File.separator + System.currentTimeMillis()));
            }

            List<String> contentLine = new ArrayList<String>();
            contentLine.add(jsonBean.toString());

            try {
                // append is false, so the file holds exactly one line: the bean's toString().
                FileUtils.writeLines(jsonFile, contentLine, false);
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
                Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_fail), Toast.LENGTH_SHORT).show();
                // The first failed write ends the loop; files written before it remain on disk.
                return;
            }
        }
        Toast.makeText(this, getString(R.string.maincomponent_start_time_generate_success) + filePath, Toast.LENGTH_LONG).show();
    }


    /**
     * 将空格、冒号和短横线替换为下划线
     *
     * @param str 原字符串
     * @return 替换后的字符串，str 为 null 时返回 ""
     */
    public String replaceBlank(String str) {
        // Example: "a b:c-d" becomes "a_b_c_d".
        if (str != null) {
            return str.replace(" ", "_").replace(":", "_").replace("-", "_");
        }
        return "";
    }

    private void uploadToServer() {
        // If the host cannot be set up, nothing is sent and no message is posted, so the user sees
        // no toast.
        boolean result = StartTimeUploadUtils.initUploadHost();
        if (!result) {
            Logger.e(TAG, "初始化 uploadHost 失败!!");
            return;
        }
        // The time of the last successful upload is used with getUnUploadData to narrow the valid
        // records down to those still to send.
        long lastStartUploadTime = MainComponentUtils.getLastStartUploadTime();
        //获得所有可用数据
        List<StartTimeUploadUtils.MainBean> mainBeans = StartTimeUploadUtils.getValidData();
        //获得需要上传的数据
        mainBeans = StartTimeUploadUtils.getUnUploadData(mainBeans, lastStartUploadTime);

        // With nothing left to send, UPLOAD_LIST_NULL is posted instead of calling upload.
        if (mainBeans == null || mainBeans.size() == 0) {
            Message message = Message.obtain();
            message.what = UPLOAD_LIST_NULL;
            mHandler.sendMessage(message);
            return;
        }

        //生成 json 数据
        List<StartTimeJsonBean> jsonBeans = StartTimeJsonBeanGenerator.generateJsonBeans(mainBeans);

        //上传数据到服务器
        long startUploadTime = StartTimeUploadUtils.upload(jsonBeans);
        // Any positive return counts as success; the stored mark is the current clock time, not
        // the returned value.
        if (startUploadTime > 0) {
            MainComponentUtils.setLastStartUploadTime(System.currentTimeMillis());
            Message message = Message.obtain();
            message.what = UPLOAD_SUCCESS;
            mHandler.sendMessage(message);
            Logger.i(TAG, "成功上传数据到服务器!");
        } else {
            Message message = Message.obtain();
            message.what = UPLOAD_FAIL;
            mHandler.sendMessage(message);
            Logger.i(TAG, "上传数据到服务器失败!");
        }

    }

    /**
     * 解决内存泄露
     */
    static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while an upload thread still holds the
         * handler; messages after that are dropped.
         */
        private WeakReference<ShowPerformListActivity> mActivity;

        MyHandler(ShowPerformListActivity activity) {
            mActivity = new WeakReference<ShowPerformListActivity>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShowPerformListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPLOAD_SUCCESS://上传成功
                    Toast.makeText(activity, activity.getString(R.string.maincomponent_start_time_upload_success), Toast.LENGTH_SHORT).show();
                    break;
                case UPLOAD_LIST_NULL://上传列表为空
                    Toast.makeText(activity, activity.getString(R.string.maincomponent_start_time_upload_already), Toast.LENGTH_SHORT).show();
                    break;
                case UPLOAD_FAIL://上传失败
                    Toast.makeText(activity, activity.getString(R.string.maincomponent_start_time_upload_fail), Toast.LENGTH_SHORT).show();
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }
}
