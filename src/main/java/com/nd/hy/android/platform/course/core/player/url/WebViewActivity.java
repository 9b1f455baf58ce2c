/*
 * Receives a course and one of its resources through the launch intent, titles the page with the
 * resource, and asks StudyDataManager for the resource's web address by course id and resource id.
 * The request runs on an IO thread and its answer is handled on the main thread, where the address
 * is loaded into the web view. The subscription is cancelled when the page is destroyed.
 */
package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a web page resource of a course: the platform tells its address, the page loads it.
 */
public class WebViewActivity extends FragmentActivity {
    private static final String COURSE = "course";
    private static final String RESOURCE = "resource";
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Subscription mSubscription;

    public static void start(Context context, PlatformCourseInfo courseInfo, PlatformResource resource) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(COURSE, courseInfo);
        intent.putExtra(RESOURCE, resource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_cs_activity_web_view);
        final WebView webView = (WebView) findViewById(R.id.ele_cs_web_view);
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) getIntent().getSerializableExtra(COURSE);
        PlatformResource resource = (PlatformResource) getIntent().getSerializableExtra(RESOURCE);
        setTitle(resource.getTitle());
        // Works on Schedulers.io() and delivers on the main thread, because Android web view calls
        // must be made on the main thread.
        mSubscription = new StudyDataManager().getUrl(courseInfo.getCourseId(), resource.getResourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UrlResource url) -> {
                    // A null answer leaves the page empty; errors are only printed, so the page
                    // also stays empty then.
                    if (url != null) {
                        webView.loadUrl(url.getUrl());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach the subscribe call.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
